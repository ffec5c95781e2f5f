/*
 * Charging battery info view that passes each level color straight to its battery icon. It adds no
 * scaling or text styling of its own.
 */
package com.samsung.android.uniform.widget.battery;

import android.content.Context;
import android.util.AttributeSet;

import battery.ui.BatteryLevelView;

public class ChargingBatteryInfoView extends BatteryLevelView {
    @Override
    public final void onLevelChanged(final int chargeColor) {
        this.batteryIcon.setChargeColor(chargeColor);
    }

    public ChargingBatteryInfoView(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
