/*
 * Plays an AnimationDrawable shown by the image only while the view is attached and visible. Every
 * image change runs updateAnimation, which stops the old animation and starts the new one if the
 * view is shown. Attach and visibility callbacks start or stop it, and detaching stops it. The
 * attached flag and the cached animationDrawable are the state these callbacks share.
 */
package com.samsung.android.uniform.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {

    /**
     * Cached animation from the current drawable, or null when the drawable is not an
     * AnimationDrawable.
     */
    public AnimationDrawable animationDrawable;
    public boolean attached;

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateAnimation() {
        Drawable drawable = getDrawable();
        // Stops the outgoing animation, but only once the view is attached.
        if (attached && animationDrawable != null) {
            animationDrawable.stop();
        }
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
            if (isShown()) {
                animationDrawable.start();
            }
        } else {
            animationDrawable = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        attached = false;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (animationDrawable != null) {
            if (isShown()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateAnimation();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateAnimation();
    }
}
