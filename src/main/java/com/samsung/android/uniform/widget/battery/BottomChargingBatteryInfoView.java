/*
 * Charging battery info view that tints its icon with the level color. It rescales the icon by
 * font scale and screen density when views are bound and again on every configuration change.
 */
package com.samsung.android.uniform.widget.battery;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import app.util.ClockPackUtils;

import battery.ui.BatteryLevelView;

import aod.common.AodCommonUtils;

public final class BottomChargingBatteryInfoView extends BatteryLevelView {
    @Override
    public final void bindViews() {
        super.bindViews();
        this.applyFontScale();
    }

    @Override
    public final void onLevelChanged(final int chargeColor) {
        this.batteryIcon.setChargeColor(chargeColor);
    }

    public BottomChargingBatteryInfoView(final Context context, final AttributeSet set) {
        super(context, set);
    }

    /**
     * The font scale is clamped to [1.0, 1.2] before multiplying by the density rate. Examples:
     * 1.3 gives 1.2, 0.85 gives 1.0, and 1.1 stays 1.1.
     */
    public final void applyFontScale() {
        final float fontScale = this.getContext().getResources().getConfiguration().fontScale;
        // Keep the font scale within [1.0, 1.2]
        float clampedScale = fontScale;
        if (!(1.2f > fontScale)) {
            clampedScale = 1.2f;
        }
        float scale = clampedScale;
        if (!(1.0f < clampedScale)) {
            scale = 1.0f;
        }
        AodCommonUtils.scaleView(scale * ClockPackUtils.getScreenDensityRate(this.batteryIcon.getContext()), this.batteryIcon, false);
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.applyFontScale();
    }
}
