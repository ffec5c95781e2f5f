/*
 * Declares the always-on-display clock settings, each a SettingData given this object, a value
 * type, a key and usually a default. The defaults for clock type and palette index come from
 * ClockInfoManager and PaletteControllerImpl for the AOD category, so a Context is needed. The two
 * version entries are constructed but not kept in fields.
 */
package velmeria;

import android.content.Context;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;

import app.clock.widget.ClockInfoManager;
import app.palette2.PaletteControllerImpl;

public final class AodClockSettingData extends AbstractSettingData {

    public AodClockSettingData(Context context) {
        super(null);
        this.selectedCustomColor = new SettingData(this, 0, Integer.class,
                "SELECTED_CUSTOM_COLOR_AOD", -3355444);
        this.recentlyUsedColors = new SettingData(this, 0, String.class,
                "RECENTLY_USED_COLORS_AOD", "");
        this.selectedThemeClockType = new SettingData(this, 0, Integer.class,
                "SELECTED_THEME_CLOCK_TYPE", 0);
        // These entries are built for their side effects only; no field refers to them.
        new SettingData(this, 0, Integer.class, "CLOCK_VERSION", -1);
        new SettingData(this, 0, Integer.class, "PALETTE_VERSION", -1);
        this.clockFontType = new SettingData(this, 0, Integer.class, "aod_clock_font_type", 0);
        this.showLockscreenWallpaper = new SettingData(this, 0, Integer.class,
                "aod_show_lockscreen_wallpaper", 1);
        SettingData clockType = new SettingData(this, 0, Integer.class,
                "SELECTED_CLOCK_TYPE",
                ClockInfoManager.getInstance(context).getDefaultClockType(Category.AOD));
        // Only clock type and palette index receive sync keys, and only clock type also gets an
        // alternate key.
        clockType.syncKey = "1011";
        clockType.syncAltKey = "1012";
        this.selectedClockType = clockType;
        SettingData paletteIndex = new SettingData(this, 0, Integer.class,
                "SELECTED_PALETTE_INDEX",
                PaletteControllerImpl.getInstance(context).getDefaultPaletteIndex(PaletteCode.PALETTE_AOD));
        paletteIndex.syncKey = "1021";
        this.selectedPaletteIndex = paletteIndex;
    }

    public final SettingData selectedCustomColor;
    public final SettingData recentlyUsedColors;
    public final SettingData selectedThemeClockType;
    public final SettingData clockFontType;
    public final SettingData showLockscreenWallpaper;
    public final SettingData selectedClockType;
    public final SettingData selectedPaletteIndex;
}
