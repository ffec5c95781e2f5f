/*
 * A horizontal digital clock with an extra split divider image, which is tinted with the same
 * color as the rest of the clock.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.ClockPackUtils;

import com.samsung.android.app.clockpack.R;

public class DigitalFriendsHorizontalSplitClockView extends DigitalHorizontalClockView {
    public ImageView splitDivider;

    public DigitalFriendsHorizontalSplitClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    @Override
    public final void applyColor(int color) {
        super.applyColor(color);
        // The tint is applied after super. splitDivider is set only in onFinishInflate, so a call
        // made before inflation passes null.
        ClockPackUtils.setImageTint(color, splitDivider);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        splitDivider = findViewById(
                R.id.common_clock_friends_horizontal_split_time_divider_view);
    }
}
