package com.samsung.android.app.aodservice.common.utils.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.b_2;

import aod.settings.SettingObserver;
import aod.settings.SettingsEntry;

import app.util.ClockPackUtils;

import com.bumptech.glide.manager.l_2;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The app-wide cache of the device settings that the lock screen and always-on screen read. Each
 * setting is a SettingsEntry in settingsMap; one content observer marks an entry stale when its
 * setting changes, reloads it and tells the callbacks registered for its URI. Page switches are
 * tracked by their own SettingObservers, their states kept in enabledStates.
 */
public final class SettingsHelper {
    /** Callers log the values they read only when this is on. */
    public static final boolean DEBUG = ClockPackUtils.isProductDev();
    /** Whether the battery level is shown as a number. */
    public static final String SETTINGS_KEY = "display_battery_percentage";
    public static final String HIGH_TEXT_CONTRAST_KEY = "high_text_contrast_enabled";
    /** The secure setting that shows notifications on the lock screen. */
    public static final String secureSettingKey = "lock_screen_show_notifications_on_keyguard";

    public interface OnChangedCallback {
        void onChanged(Uri uri);
    }

    public final Context context;
    public final ContentResolver contentResolver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Kind 16: the setting entries, keyed by setting name. */
    public final l_2 settingsMap = new l_2(16);
    public final SettingsObserver settingsObserver;
    public final ConcurrentHashMap<OnChangedCallback, List<Uri>> callbacks = new ConcurrentHashMap<>();
    /** The URIs settingsObserver is registered for (cached settings and callback URIs); each is registered once. */
    public final Set<Uri> observedUris = ConcurrentHashMap.newKeySet();
    /** Page switches by their preference key. */
    public final HashMap<String, Boolean> enabledStates = new HashMap<>();
    /** Page switch observers by their preference key. */
    public final HashMap<String, SettingObserver> observed = new HashMap<>();
    /** Told the preference key of a page switch that changed; optional. */
    public Consumer<String> settingChangedListener;

    public SettingsHelper(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
        this.settingsObserver = new SettingsObserver(this, handler);
        add("System", "aod_mode", "Int", 0);
        add("System", "aod_tap_to_show_mode", "Int", 0);
        add("System", "aod_show_state", "Int", 0);
        add("System", "emergency_mode", "Int", 0);
        add("System", "ultra_powersaving_mode", "Int", 0);
        add("System", "minimal_battery_use", "Int", 0);
        add("Global", "low_power", "Int", 0);
        add("Secure", secureSettingKey, "Int", 1);
        add("System", "lockscreen_minimizing_notification", "Int", 0);
        add("System", "lock_noticard_opacity", "Int", 0);
        add("System", "lock_noticard_opacity_dark_mode", "Int", 0);
        add("System", "dualclock_menu_settings", "Int", 0);
        add("System", "homecity_timezone", "String", null);
        add("System", "add_info_music_control", "Int", 1);
        add("System", "add_info_today_schedule", "Int", 0);
        add("System", "allow_to_use_calendar_reminder_data", "Int", 0);
        add("System", "face_widget_order", "String", null);
        add("System", "face_widgets_cover", "String", null);
        add("System", "lockscreen_wallpaper_transparent", "Int", 0);
        add("System", "current_sec_active_themepackage", "String", null);
        add("System", "aod_context_fence_not_working", "Int", 0);
        add("System", "clock_weather_location_exist", "Int", 0);
        add("System", "clock_weather_temperature", "String", null);
        add("System", SETTINGS_KEY, "Int", 0);
        add("Secure", HIGH_TEXT_CONTRAST_KEY, "Int", 0);
        add("System", "reduce_animations", "Int", 0);
        add("System", "time_12_24", "String", null);
        add("System", "aod_show_lockscreen_wallpaper", "Int", 0);
        add("System", "welvavik_music_transparency", "Int", 100);
        add("System", "welvavik_music_transparency_dark_mode", "Int", 100);
        add("System", "easy_mode_switch", "Int", 1);
        // The built-in pages' switches, with the defaults the face-widget settings list shows
        // (music and alarm on, today's schedule off); other apps' pages come from their meta-data.
        addSettingsObserver("servicebox_music", "add_info_music_control", !FeatureFlags.MUSIC_WIDGET_DEFAULT_DISABLED);
        addSettingsObserver("servicebox_calendar", "add_info_today_schedule", false);
        addSettingsObserver("servicebox_alarm", "add_info_alarm", true);
    }

    private void add(String type, String key, String dataType, Integer defaultValue) {
        settingsMap.registerSetting(new SettingsEntry(this, type, key, dataType, defaultValue, true));
    }

    /** Loads every entry and observes their settings, off the main thread. */
    public final void init() {
        new Thread(new b_2(17, this), "VelmeRiaHelper").start();
    }

    /** Marks every entry stale; each reloads when next read. */
    public final void refresh() {
        for (Object entry : ((ConcurrentHashMap) settingsMap.target).values()) {
            ((SettingsEntry) entry).loaded = false;
        }
    }

    public final SettingsEntry getSetting(String key) {
        return settingsMap.getSetting(key);
    }

    private int getInt(String key) {
        return getSetting(key).getIntValue();
    }

    private String getString(String key) {
        SettingsEntry entry = getSetting(key);
        if (!entry.loaded) {
            entry.loadValue(contentResolver);
        }
        return entry.stringValue;
    }

    /** Reloads the entry whose setting changed and tells the callbacks registered for its URI. */
    public final void handleSettingChange(Uri uri) {
        for (Object o : ((ConcurrentHashMap) settingsMap.target).values()) {
            SettingsEntry entry = (SettingsEntry) o;
            if (uri != null && uri.equals(entry.getUriFor(entry.settingKey))) {
                entry.loadValue(contentResolver);
            }
        }
        for (Map.Entry<OnChangedCallback, List<Uri>> e : callbacks.entrySet()) {
            if (e.getValue().contains(uri)) {
                e.getKey().onChanged(uri);
            }
        }
    }

    /** The callback hears of changes to any of the URIs, each observed through settingsObserver. */
    public final void registerCallback(OnChangedCallback callback, Uri... uris) {
        List<Uri> list = callbacks.computeIfAbsent(callback, k -> new CopyOnWriteArrayList<>());
        for (Uri uri : uris) {
            if (!list.contains(uri)) {
                list.add(uri);
                if (observedUris.add(uri)) {
                    contentResolver.registerContentObserver(uri, false, settingsObserver, -2);
                }
            }
        }
    }

    public final void unregisterCallback(OnChangedCallback callback) {
        callbacks.remove(callback);
    }

    /** Whether the setting, read as System int with the given default, is 1. */
    public final boolean isEnabled(int defaultValue, String key) {
        return Settings.System.getInt(contentResolver, key, defaultValue) == 1;
    }

    /** Observes a page switch: its state goes to enabledStates under prefKey. */
    public final void addSettingsObserver(String prefKey, String settingKey, boolean defaultEnabled) {
        SettingObserver observer = new SettingObserver(this, handler, settingKey, defaultEnabled, prefKey);
        observed.put(prefKey, observer);
        enabledStates.put(prefKey, isEnabled(defaultEnabled ? 1 : 0, settingKey));
        contentResolver.registerContentObserver(Settings.System.getUriFor(settingKey), false, observer, -2);
    }

    public final void removeSettingsObserver(String prefKey) {
        SettingObserver observer = observed.remove(prefKey);
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer);
        }
        enabledStates.remove(prefKey);
    }

    public final boolean isPageEnabled(String prefKey) {
        Boolean enabled = enabledStates.get(prefKey);
        return enabled != null && enabled;
    }

    public final boolean containsSetting(String key) {
        return Settings.System.getString(contentResolver, key) != null;
    }

    public final void putSettingEnabled(String key, boolean enabled) {
        Settings.System.putInt(contentResolver, key, enabled ? 1 : 0);
    }

    public final void putSettingInt(int value, String key) {
        Settings.System.putInt(contentResolver, key, value);
    }

    /** Sets the cached value without writing the setting. */
    public final void updateIntValue(int value, String key) {
        SettingsEntry entry = getSetting(key);
        entry.intValue = value;
        entry.loaded = true;
    }

    public final void setHomeCityTimeZone(String id) {
        Settings.System.putString(contentResolver, "homecity_timezone", id);
        getSetting("homecity_timezone").stringValue = id;
    }

    public final void setServiceBoxItems(String items) {
        Settings.System.putString(contentResolver, "face_widget_order", items);
        getSetting("face_widget_order").loaded = false;
    }

    public final boolean isAodEnabled() {
        return getInt("aod_mode") == 1;
    }

    public final boolean isAODEnabled() {
        return isAodEnabled();
    }

    /** Whether the always-on screen is showing now. */
    public final boolean isAodActive() {
        return getInt("aod_show_state") == 1;
    }

    public final boolean isEmergencyMode() {
        return getInt("emergency_mode") == 1;
    }

    public final boolean isUltraPowerSaving() {
        return getInt("ultra_powersaving_mode") == 1;
    }

    public final boolean isLowPowerMode() {
        return getInt("low_power") == 1;
    }

    public final boolean isMinimalBatteryUse() {
        return getInt("minimal_battery_use") == 1;
    }

    public final boolean isShowNotificationOnLockScreen() {
        return getInt(secureSettingKey) == 1;
    }

    public final boolean isNotificationShown() {
        return isShowNotificationOnLockScreen();
    }

    public final boolean isLockscreenNotificationsEnabled() {
        return isShowNotificationOnLockScreen();
    }

    /** Notifications on the lock screen as icons only. */
    public final boolean isNotificationIconOnlyMode() {
        return getInt("lockscreen_minimizing_notification") == 1;
    }

    public final boolean isNotificationMinimized() {
        return isNotificationIconOnlyMode();
    }

    public final boolean isMinimizingNotificationEnabled() {
        return isNotificationIconOnlyMode();
    }

    public final boolean isNioEnabled() {
        return isNotificationIconOnlyMode();
    }

    public final int getNotificationTransparency() {
        return getInt("lock_noticard_opacity");
    }

    public final int getNotificationTransparencyDarkMode() {
        return getInt("lock_noticard_opacity_dark_mode");
    }

    public final boolean isDualClockEnabled() {
        return getInt("dualclock_menu_settings") == 1;
    }

    /** The dual clock is hidden while no home city is set. */
    public final boolean isDualClockHidden() {
        return TextUtils.isEmpty(getHomeCityTimeZone());
    }

    public final boolean isRoamingClockEnabled() {
        return isDualClockEnabled();
    }

    public final String getHomeCityTimeZone() {
        return getString("homecity_timezone");
    }

    public final String getHomeTimeZone() {
        return getHomeCityTimeZone();
    }

    public final boolean isEasyModeEnabled() {
        return getInt("easy_mode_switch") == 0;
    }

    public final boolean isMusicWidgetEnabled() {
        return getInt("add_info_music_control") == 1;
    }

    public final boolean isMusicVisible() {
        return isMusicWidgetEnabled();
    }

    public final boolean isTodayScheduleEnabled() {
        return getInt("add_info_today_schedule") == 1;
    }

    /** A calendar provider is installed. */
    public final boolean isTodayScheduleAvailable() {
        return context.getPackageManager().resolveContentProvider("com.android.calendar", 0) != null;
    }

    public final boolean isCalendarReminderDataAllowed() {
        return getInt("allow_to_use_calendar_reminder_data") == 1;
    }

    public final boolean isCalendarEnabled() {
        return isPageEnabled("servicebox_calendar");
    }

    public final boolean isCalendarPageEnabled() {
        return isCalendarEnabled();
    }

    /** The calendar page needs its data again when it is on and may read reminders. */
    public final boolean shouldRefreshCalendar() {
        return isCalendarPageEnabled() && isCalendarReminderDataAllowed();
    }

    public final String getWidgetOrder() {
        return getString("face_widget_order");
    }

    public final String getWelvaVikOrder() {
        return getWidgetOrder();
    }

    /** The saved lock-screen page order, which the meta-data parser rebuilds and writes back. */
    public final String getWelvaVikPageOrder() {
        return getWidgetOrder();
    }

    public final String getSortKey() {
        return getWidgetOrder();
    }

    public final String[] getPagesOrder() {
        String order = getWidgetOrder();
        return TextUtils.isEmpty(order) ? new String[0] : order.split(";");
    }

    /** The pages of other apps: the order entries that name a package ("package#page"). */
    public final String[] getExternalPages() {
        ArrayList<String> pages = new ArrayList<>();
        for (String page : getPagesOrder()) {
            if (page.contains("#")) {
                pages.add(page);
            }
        }
        return pages.toArray(new String[0]);
    }

    /** The lock screen wallpaper is shown behind the always-on screen. */
    public final boolean isAodWallpaperShown() {
        return getInt("aod_show_lockscreen_wallpaper") == 1;
    }

    public final boolean isLockscreenWallpaperShown() {
        return getInt("lockscreen_wallpaper_transparent") == 0;
    }

    /** The theme clock is off while no theme package is applied. */
    public final boolean isThemeClockDisabled() {
        return TextUtils.isEmpty(getString("current_sec_active_themepackage"));
    }

    public final boolean isColorThemeEnabled() {
        return !isThemeClockDisabled();
    }

    public final boolean isAdaptiveColorEnabled() {
        return getInt(HIGH_TEXT_CONTRAST_KEY) == 0;
    }

    public final boolean isBlurDisabled() {
        return getInt("reduce_animations") == 1 || isUltraPowerSaving();
    }

    public final boolean isDimDisabled() {
        return isBlurDisabled();
    }

    public final boolean isSmallMode() {
        return isNotificationIconOnlyMode();
    }

    public final boolean isDigitDisplayEnabled() {
        return getInt(SETTINGS_KEY) == 1;
    }

    public final boolean isDigitDisplayForced() {
        return isMinimalBatteryUse();
    }
}
