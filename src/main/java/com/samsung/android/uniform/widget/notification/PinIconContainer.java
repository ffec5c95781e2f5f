/*
 * Frame that inflates the pin-icon layout and keeps its image view. When the sub-display feature
 * flag is set and displayDeviceType is 5, the constructor resizes the pin icon and a background
 * image from the same layout to the winner-sub icon dimensions. Otherwise the layout's own sizes
 * are kept. Touch bounds come from the icon alone, and the touch action reported is a click.
 */
package com.samsung.android.uniform.widget.notification;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.solution.tsp.TouchAction;

public class PinIconContainer extends FrameLayout {

    public final ImageView pinIcon;

    public PinIconContainer(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        LayoutInflater.from(getContext())
                .inflate(R.layout.common_layout_pin_icon_container, this);
        pinIcon = findViewById(R.id.common_pin_icon_image);

        boolean isWinnerSub = FeatureFlags.subDisplaySupported && ClockPackUtils.displayDeviceType == 5;
        if (isWinnerSub) {
            // The background is looked up by the notification items' background id and may be
            // absent; in that case only the icon is resized.
            ImageView background = findViewById(R.id.common_notification_item_background);
            if (pinIcon != null) {
                int size = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_size_winner_sub);
                LayoutParams params = (LayoutParams) pinIcon.getLayoutParams();
                params.width = size;
                params.height = size;
                pinIcon.setLayoutParams(params);
            }

            if (background != null) {
                int size = getResources().getDimensionPixelOffset(R.dimen.common_notifications_icon_bg_size_winner_sub);
                LayoutParams params = (LayoutParams) background.getLayoutParams();
                params.width = size;
                params.height = size;
                background.setLayoutParams(params);
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Uses the icon's visible bounds rather than the frame's, so the touch area is the icon
     * itself.
     */
    public Rect getTouchableRect() {
        Rect rect = new Rect();
        pinIcon.getGlobalVisibleRect(rect);
        return rect;
    }

    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_PERFORM_CLICK;
    }
}
