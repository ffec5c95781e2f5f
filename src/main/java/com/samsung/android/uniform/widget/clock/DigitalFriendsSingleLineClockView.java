package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ClockPackUtils;

import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

public class DigitalFriendsSingleLineClockView extends DigitalHorizontalClockView {

    public DigitalFriendsSingleLineClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    /**
     * Super runs first, then the shadow is removed from the digits and colons, so only other
     * styled views keep it.
     */
    @Override
    public final void applyShadowStyle(ShadowStyle style) {
        super.applyShadowStyle(style);
        ClockPackUtils.clearShadow(hourView, colonView, minuteView, secColonView);
    }
}
