/*
 * Declares the lock-screen group of setting entries, each with its key, value type and default.
 * All but one are created with 1, the number saveData sends to saveToAppPrefs. Only the selected
 * clock type's default is computed, by asking ClockInfoManager for the lock-screen category at
 * construction time. The constructor itself does not call loadData.
 */
package velmeria;

import android.content.Context;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;

public final class LockScreenSettingData extends AbstractSettingData {

    public final SettingData selectedClockType;
    public final SettingData selectedPaletteIndex;
    public final SettingData selectedCustomColor;
    public final SettingData recentlyUsedColors;
    public final SettingData lockClockFontType;
    public final SettingData lockClockFontPath;
    public final SettingData lockClockVisibility;
    public final SettingData lockClockScaleRate;
    public final SettingData lockAdaptiveColor;
    public final SettingData lockThemeClockPackage;
    public final SettingData lockThemeClockTrialPackage;
    public final SettingData lockThemeClockPackageSettings;
    public final SettingData lockThemeClockRestorePendingPackage;
    public final SettingData profileId;
    public final SettingData smartCardProfileIdList;
    public final SettingData clockVersion;
    public final SettingData paletteVersion;

    public final SettingData clockGravity;
    public final SettingData clockBottomMarginRatio;
    public final SettingData clockHorizontalMarginRatio;
    public final SettingData clockShowWeatherInfo;

    public final SettingData lockWorldClockCityList;
    public final SettingData brariRioAlways;

    public LockScreenSettingData(Context context) {
        super(context);
        this.selectedPaletteIndex = new SettingData(this, 1, Integer.class, "SELECTED_PALETTE_INDEX", 0);
        // -328966 is the same default custom color used by SubHomeSettingData, and by
        // SubLauncherSettingData when presets are off.
        this.selectedCustomColor = new SettingData(this, 1, Integer.class, "SELECTED_CUSTOM_COLOR", Integer.valueOf(-328966));
        this.recentlyUsedColors = new SettingData(this, 1, String.class, "RECENTLY_USED_COLORS", "");
        this.lockThemeClockPackage = new SettingData(this, 1, String.class, "lock_theme_clock_package", "");
        this.lockThemeClockTrialPackage = new SettingData(this, 1, String.class, "lock_theme_clock_trial_package", "");
        this.lockThemeClockPackageSettings = new SettingData(this, 1, String.class, "lock_theme_clock_package_settings", "");
        this.lockThemeClockRestorePendingPackage = new SettingData(this, 1, String.class, "lock_theme_clock_restore_pending_package", "");
        // Created with 3, which saveData routes to saveSystemSetting, so saving this entry while
        // it is loaded needs a non-null context.
        this.lockAdaptiveColor = new SettingData(this, 3, Integer.class, "lock_adaptive_color", 1);
        this.clockVersion = new SettingData(this, 1, Integer.class, "CLOCK_VERSION", -1);
        this.paletteVersion = new SettingData(this, 1, Integer.class, "PALETTE_VERSION", -1);
        this.lockClockScaleRate = new SettingData(this, 1, Float.class, "lock_clock_scale_rate", Float.valueOf(1.0f));
        this.lockClockFontType = new SettingData(this, 1, Integer.class, "lock_clock_font_type", 0);
        this.lockClockFontPath = new SettingData(this, 1, String.class, "lock_clock_font_path", "");
        this.lockClockVisibility = new SettingData(this, 1, Integer.class, "lock_clock_visibility", 0);
        // String.valueOf(0L) gives the default "0"; SubLauncherSettingData registers the same key
        // with an empty-string default instead.
        this.profileId = new SettingData(this, 1, String.class, "profile_id", String.valueOf(0L));
        this.smartCardProfileIdList = new SettingData(this, 1, String.class, "smart_card_profile_id_list", "");
        this.clockGravity = new SettingData(this, 1, Integer.class, "clock_gravity", 0);
        this.clockBottomMarginRatio = new SettingData(this, 1, Float.class, "clock_bottom_margin_ratio", Float.valueOf(0.0f));
        // The horizontal margin ratio, gravity and weather entries share their keys with
        // SubLauncherSettingData, which builds them with 8 instead of 1.
        this.clockHorizontalMarginRatio = new SettingData(this, 1, Float.class, "clock_horizontal_margin_ratio", Float.valueOf(0.0f));
        this.clockShowWeatherInfo = new SettingData(this, 1, Integer.class, "clock_show_weather_info", 0);
        this.lockWorldClockCityList = new SettingData(this, 1, String.class, "lock_world_clock_city_list", "");
        // The field name and the key differ here: the entry is keyed charging_info_always and
        // defaults to 2.
        this.brariRioAlways = new SettingData(this, 1, Integer.class, "charging_info_always", 2);
        // The default comes from ClockInfoManager.getInstance(context) for Category.LOCK_SCREEN
        // and is evaluated once, here, then passed in as a fixed Integer.
        this.selectedClockType = new SettingData(this, 1, Integer.class, "SELECTED_CLOCK_TYPE", Integer.valueOf(ClockInfoManager.getInstance(context).getDefaultClockType(Category.LOCK_SCREEN)));
    }
}
