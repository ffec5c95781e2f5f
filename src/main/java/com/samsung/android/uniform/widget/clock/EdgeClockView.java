/*
 * A horizontal digital clock that forwards its card color and category to the battery level view
 * whenever one exists.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;

import com.samsung.android.clockpack.plugins.Category;

import battery.ui.BatteryLevelView;

public class EdgeClockView extends DigitalHorizontalClockView {
    public EdgeClockView(final Context context, final AttributeSet set) {
        super(context, set, 0, 0);
    }

    @Override
    public final void applyColor(int cardColor) {
        super.applyColor(cardColor);
        final BatteryLevelView batteryView = this.batteryView;
        if (batteryView != null) {
            batteryView.onLevelChanged(cardColor);
        }
    }

    @Override
    public void setCategory(final Category category) {
        super.setCategory(category);
        final BatteryLevelView batteryView = this.batteryView;
        if (batteryView != null) {
            batteryView.setCategory(category);
        }
    }
}
