/*
 * While touches are allowed, a press scales every child up to the maximum icon scale, and a
 * release or cancel scales them back to 1. While they are not, the view returns false and takes no
 * part in the gesture. The background is tinted black on a white wallpaper and white otherwise.
 */
package com.samsung.android.app.aodservice.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A round shortcut button: its content grows while pressed, up to the maximum icon scale, its
 * background follows the wallpaper (dark on a white one), and it takes touches only when allowed.
 */
public class CircleAffordanceView extends FrameLayout {
    /**
     * At the default 1.0 a press shows no growth until a larger amount is set.
     */
    private float maxIconScaleAmount = 1.0f;
    private boolean touchAllowed = true;

    public CircleAffordanceView(Context context) {
        this(context, null);
    }

    public CircleAffordanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxIconScaleAmount(float amount) {
        maxIconScaleAmount = amount;
    }

    public void setIsWhiteBg(boolean isWhite) {
        Drawable background = getBackground();
        // A view without a background has nothing to tint, so the call is skipped.
        if (background != null) {
            background.setTint(isWhite ? Color.BLACK : Color.WHITE);
        }
    }

    public void setTouchAllowed(boolean allowed) {
        touchAllowed = allowed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchAllowed) {
            // Returning before super also skips the normal click and press handling.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setIconScale(maxIconScaleAmount);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setIconScale(1.0f);
                break;
            default:
                break;
        }
        // The scale is applied first; super's result decides whether the event is consumed.
        return super.onTouchEvent(event);
    }

    /**
     * Only the children are scaled, so the round background keeps its size.
     */
    private void setIconScale(float scale) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setScaleX(scale);
            getChildAt(i).setScaleY(scale);
        }
    }
}
