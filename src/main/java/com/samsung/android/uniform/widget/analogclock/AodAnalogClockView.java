/*
 * Analog clock glow layer. Its light and dark modes and whether it hides outside AOD come from the
 * component's glow parameters, and its offset is pinned at zero.
 */
package com.samsung.android.uniform.widget.analogclock;

import com.samsung.android.clockpack.plugins.Category;

public final class AodAnalogClockView extends GradientBitmapLayer {
    public boolean hideOutsideAod = false;

    @Override
    public final float getOffset(final OffsetPoint offset) {
        return 0.0f;
    }

    @Override
    public final void setClockCategoryInternal(final Category category) {
        if (category == null) {
            return;
        }
        super.setClockCategoryInternal(category);
        // The parent applies the category first, so this hiding overrides whatever visibility it
        // set. A null category is ignored entirely, leaving the previous state in place.
        if (hideOutsideAod && category != Category.AOD) {
            info.visible = false;
        }
    }

    public AodAnalogClockView(final ClockComponentInfo info, final ClockLayer layer) {
        super(info, layer);
        hideOutsideAod = info.getGlowParams().enabled;
        lightMode = info.getGlowParams().lightMode;
        darkMode = info.getGlowParams().darkMode;
    }
}
