/*
 * Battery info view for the clock that applies each level color to both its text and its icon, so
 * the two always share a color.
 */
package com.samsung.android.uniform.widget.battery;

import android.content.Context;
import android.util.AttributeSet;

import app.util.ClockPackUtils;

import battery.ui.BatteryLevelView;

public class ClockBatteryInfoView extends BatteryLevelView {
    @Override
    public final void onLevelChanged(final int color) {
        ClockPackUtils.setTextColorAll(color, this.batteryText);
        this.batteryIcon.setChargeColor(color);
    }

    public ClockBatteryInfoView(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
