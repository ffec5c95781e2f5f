/*
 * Declares the sub-launcher group of setting entries: widget lists, clock, palette, frame, color,
 * tip and layout values. Every entry is created with 8, the number saveData sends to saveToRemote,
 * except lock_adaptive_color_sub, which uses 3 and so needs a context when saved. Most entries
 * live only through construction; twelve are exposed as fields, and three of the widget lists back
 * the SettingListProvider getters. Five entries get sync keys, and one feature flag swaps three
 * defaults between a preset set and the usual ones.
 */
package velmeria;

import android.content.Context;

import app.clock.widget.ClockInfoManager;

import com.samsung.android.clockpack.plugins.Category;

import com.samsung.android.uniform.feature.FeatureFlags;

public final class SubLauncherSettingData extends AbstractSettingData implements SettingListProvider {

    public final SettingData subLauncherNotificationType;
    public final SettingData subLauncherBatteryVisibility;
    public final SettingData subLauncherShortcut;
    public final SettingData selectedClockType;
    public final SettingData lockClockFontType;
    public final SettingData subLauncherRoamingTestMode;
    public final SettingData selectedPaletteIndex;
    public final SettingData subLauncherFrameId;

    public final SettingData enableWidgetsList;
    public final SettingData allWidgetsList;
    public final SettingData visibleWidgetsList;
    public final SettingData enableWidgetsIdList;

    public SubLauncherSettingData(Context context) {
        super(context);
        // Defaults to the empty string here, while LockScreenSettingData registers profile_id with
        // "0".
        new SettingData(this, 8, String.class, "profile_id", "");
        new SettingData(this, 8, String.class, "focused_profile_id", "");
        new SettingData(this, 8, String.class, "PROFILE_USES_THEME_CLOCK", "");
        SettingData frameId = new SettingData(this, 8, Integer.class, "sub_launcher_frame_id", -1);
        // The sync key is attached before the instance is published through the final field.
        frameId.syncKey = "CVSS1540";
        this.subLauncherFrameId = frameId;
        // Like the other unstored entries, this object reaches nothing here except through its
        // constructor's use of this holder.
        new SettingData(this, 8, Integer.class, "sub_launcher_frame_custom_color", -16777216);
        new SettingData(this, 8, Integer.class, "sub_launcher_frame_palette_index", 0);
        new SettingData(this, 8, Float.class, "sub_launcher_frame_alpha", Float.valueOf(1.0f));
        // The lock_clock_visibility, scale rate, font type and font path keys repeat
        // LockScreenSettingData's, but with 8 rather than 1.
        new SettingData(this, 8, Integer.class, "lock_clock_visibility", 0);
        new SettingData(this, 8, Float.class, "lock_clock_scale_rate", Float.valueOf(1.0f));
        // The only entry here with 3, which saveData routes to saveSystemSetting; saving it while
        // it is loaded throws if the context is null.
        new SettingData(this, 3, Integer.class, "lock_adaptive_color_sub", 0);
        this.lockClockFontType = new SettingData(this, 8, Integer.class, "lock_clock_font_type", 0);
        new SettingData(this, 8, String.class, "lock_clock_font_path", "");
        SettingData shortcut = new SettingData(this, 8, String.class, "sub_launcher_shortcut", "");
        shortcut.syncKey = "CVSS1535";
        this.subLauncherShortcut = shortcut;
        // Built with the four-argument constructor, so, like the next entry, it gets no default
        // value.
        new SettingData(this, 8, String.class, "SELECTED_IMAGE_CONTENT_TYPE");
        new SettingData(this, 8, String.class, "sub_launcher_selected_image_rect_info");
        new SettingData(this, 8, Long.class, "sub_launcher_selected_image_updated_time", 0L);
        new SettingData(this, 8, String.class, "sub_launcher_selected_image_data", "");
        new SettingData(this, 8, Integer.class, "sub_clock_custom_info", -1);
        new SettingData(this, 8, Integer.class, "sub_home_page_provide_count", 0);
        new SettingData(this, 8, Integer.class, "sub_home_editor_add_item_guide_count", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_clock_edit_guide_count", 0);
        // Of these four list fields, three back the SettingListProvider getters.
        // visibleWidgetsList is reachable only as a field, and new_widgets_list below through no
        // field at all.
        this.enableWidgetsList = new SettingData(this, 8, String.class, "enable_widgets_list", "");
        this.allWidgetsList = new SettingData(this, 8, String.class, "all_widgets_list", "");
        this.visibleWidgetsList = new SettingData(this, 8, String.class, "visible_widgets_list", "");
        this.enableWidgetsIdList = new SettingData(this, 8, String.class, "enable_widgets_id_list", "");
        new SettingData(this, 8, String.class, "new_widgets_list", "");
        SettingData notificationType = new SettingData(this, 8, Integer.class, "sub_launcher_notification_type", 3);
        notificationType.syncKey = "CVSS1530";
        this.subLauncherNotificationType = notificationType;
        SettingData batteryVisibility = new SettingData(this, 8, Integer.class, "sub_launcher_battery_visibility", 8);
        batteryVisibility.syncKey = "CVSS1531";
        this.subLauncherBatteryVisibility = batteryVisibility;
        new SettingData(this, 8, Integer.class, "sub_launcher_font_color_rgb_status_bar", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_status_bar_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_body_top_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_body_mid_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_body_bottom_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_navi_bar_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_background_color_type", 0);
        new SettingData(this, 8, Integer.class, "sub_launcher_clock_adaptive_color_frame", 0);
        new SettingData(this, 8, String.class, "sub_launcher_world_clock_list", "");
        new SettingData(this, 8, String.class, "sub_launcher_wallpaper_override_areas", "");
        // Boolean.TYPE marks a primitive boolean; this is the only boolean entry here that
        // defaults to true.
        new SettingData(this, 8, Boolean.TYPE, "sub_launcher_show_wallpaper_on_clockface", true);
        new SettingData(this, 8, Boolean.TYPE, "cover_screen_home_gesture_tip_provided", false);
        new SettingData(this, 8, Boolean.TYPE, "cover_screen_change_cover_tip_provided", false);
        new SettingData(this, 8, Boolean.TYPE, "multi_widget_view_tip_provided", false);
        new SettingData(this, 8, Boolean.TYPE, "sub_launcher_smart_cover_enabled", false);
        this.subLauncherRoamingTestMode = new SettingData(this, 8, Integer.class, "sub_launcher_roaming_test_mode", 0);
        new SettingData(this, 8, Float.class, "clock_top_margin_ratio", Float.valueOf(0.0f));
        new SettingData(this, 8, Float.class, "clock_horizontal_margin_ratio", Float.valueOf(0.0f));
        new SettingData(this, 8, Integer.class, "clock_gravity", 0);
        new SettingData(this, 8, String.class, "clock_position_data", "");
        new SettingData(this, 8, Integer.class, "clock_show_weather_info", 0);
        // Read once into a local, so the clock type, palette index and custom color defaults below
        // all follow the same flag value.
        boolean presetDefaults = FeatureFlags.SUB_LAUNCHER_PRESET_DEFAULTS;
        // With presets on, the default is 2 and ClockInfoManager is never called, since the
        // conditional evaluates only the chosen branch; otherwise the SUB_LAUNCHER default is
        // looked up.
        SettingData clockType = new SettingData(this, 8, Integer.class, "SELECTED_CLOCK_TYPE", Integer.valueOf(presetDefaults ? 2 : ClockInfoManager.getInstance(context).getDefaultClockType(Category.SUB_LAUNCHER)));
        clockType.syncKey = "CVSS1532";
        this.selectedClockType = clockType;
        // The palette default is 10 with presets and 0 without. For example, a false flag gives
        // index 0 and custom color -328966, the same as LockScreenSettingData.
        this.selectedPaletteIndex = new SettingData(this, 8, Integer.class, "SELECTED_PALETTE_INDEX", Integer.valueOf(presetDefaults ? 10 : 0));
        new SettingData(this, 8, Integer.class, "SELECTED_CUSTOM_COLOR", Integer.valueOf(presetDefaults ? -15545101 : -328966));
    }

    /**
     * Returns enableWidgetsIdList, built with 8 and an empty-string default, unlike
     * SubHomeSettingData's entry for this key, which has no default.
     */
    @Override
    public final SettingData getEnabledIdList() {
        return this.enableWidgetsIdList;
    }

    @Override
    public final SettingData getAllList() {
        return this.allWidgetsList;
    }

    @Override
    public final SettingData getEnabledList() {
        return this.enableWidgetsList;
    }
}
