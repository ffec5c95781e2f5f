/*
 * Horizontal digital clock variant that reads white-wallpaper state from a system setting and
 * reports no default preset palette; layout and time handling come from
 * DigitalHorizontalClockView.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;

import com.samsung.android.clockpack.plugins.Category;

public class DigitalHorizontalDexClockView extends DigitalHorizontalClockView {

    public DigitalHorizontalDexClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
    }

    @Override
    public final boolean isWhiteWallpaper(Context context) {
        Context context2 = this.getContext();
        // Uses the view's own context; a missing setting reads as 0, so only a stored value of 1
        // counts as white.
        return context2 != null && Settings.System.getInt(context2.getContentResolver(), "white_lockscreen_wallpaper_for_dex", 0) == 1;
    }

    @Override
    public final boolean isPresetPaletteDefault() {
        return false;
    }


}
