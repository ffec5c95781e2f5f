/*
 * Serves lock-screen clock settings, stored clock profiles, settings tables and calendar images to
 * other processes as an Android ContentProvider. A static UriMatcher turns each path into an
 * integer code, and query, insert, update, delete and openFile switch on that code. Setting codes
 * read or write LockScreenSettingData and answer with one-row MatrixCursors, table codes go to the
 * SQLite storage adapter, and profile codes use the profile DAO and parser. applyProfile fans one
 * profile out to the per-setting update methods and to system settings, notifying observers as it
 * goes. onCreate needs lockDataBaseHolder from injectMembers, and it sets the DAO, parser and
 * adapter that the other methods use.
 */
package com.samsung.android.app.clockpack.provider;

import base.AppResourceRef;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SemSystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.aod.AodApplication;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import app.talrivio.CommonUtils;
import app.device.ClockFaceUtils;
import app.clock.widget.ClockInfoManager;
import app.database.tables.AlternateCalendar;
import app.database.tables.CameraCoverSettings;
import app.database.tables.ComplicationWidgetSettings;
import app.database.tables.LockSettingsTable;
import app.database.tables.LockWidgetTable;
import app.database.tables.SharedHolder;
import app.database.tables.SqliteDatabaseAdapter;
import app.database.tables.StorageAdapter;
import app.database.tables.SubScreenTableSettings;
import keyguard.CalendarImageWriter;
import app.telephony.ServiceStateProbe;
import app.palette2.PaletteControllerImpl;

import aod.common.AodCommonSettingsUtils;
import aod.common.CoverSettingsUtils;
import velmeria.ComplicationSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;

import clock.style.PaletteMapper;
import clock.util.ClockUtils;
import calendar.HijriCalendarManager;

import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.db.LockDataBase;
import com.samsung.android.app.clockpack.db.entity.LockProfile;
import com.samsung.android.app.clockpack.db.entity.LockProfileEntity;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceProviderUtils;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lockprofile.DbHelper;
import profile.LockDataBaseHolder;
import profile.ProfileParser;

import reflection.LockPatternHelper;
import reflection.TelephonyPropertiesHelper;

import settings.ClockSettings;
import settings.LockSettings;
import settings.SystemSettingsCache;
import settings.TimeSettings;

import widget.LockWidgetRepository;
import altcalendar.CategoryUtils;
import sem.SemServiceState;
import sem.SemSettings;
import sem.SemUserHandle;

public class LockContentProvider extends AppResourceRef {
    /**
     * One matcher is shared by every instance and filled once in the static block. match returns
     * NO_MATCH (-1) for any unregistered path, and that lands in each method's default branch:
     * query throws UnsupportedOperationException, update throws IllegalArgumentException, insert
     * and delete do nothing, and openFile returns null.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String LOCK_CLOCK_TYPE = "lock_clock_type";
    /**
     * Always true, so the debug-gated logging in delete, insert and openFile runs on every call;
     * insert and openFile also log the calling package.
     */
    public final boolean mDebug = true;

    /**
     * Every matcher path is registered under this authority, but the notify methods and several
     * notifyChange calls spell the same authority out inside literal URI strings. A change here
     * has to be repeated in those literals.
     */
    private static final String AUTHORITY = "com.samsung.android.app.clockpack.provider";
    private static final String LOCK_SETTINGS = "lock_settings";
    private static final String CLOCK_PACK_SETTINGS = "clock_pack_settings";
    private static final String ALTERNATE_CALENDAR = "alternate_calendar";
    /**
     * Setting paths are the lock_settings or clock_pack_settings segment, a slash and the key, so
     * this one matches lock_settings/lock_clock_type. The key string is also the ContentValues key
     * that updateLockClockType reads.
     */
    private static final String LOCK_CLOCK_TYPE_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_TYPE;
    private static final String LOCK_PALETTE_INFO = "lock_palette_info";
    private static final String LOCK_PALETTE_INFO_PATH = LOCK_SETTINGS + "/" + LOCK_PALETTE_INFO;
    private static final String LOCK_THEME_CLOCK_PACKAGE = "lock_theme_clock_package";
    private static final String LOCK_THEME_CLOCK_PACKAGE_PATH = LOCK_SETTINGS + "/" + LOCK_THEME_CLOCK_PACKAGE;
    private static final String LOCK_THEME_CLOCK_TRIAL_PACKAGE = "lock_theme_clock_trial_package";
    private static final String LOCK_THEME_CLOCK_TRIAL_PACKAGE_PATH = LOCK_SETTINGS + "/" + LOCK_THEME_CLOCK_TRIAL_PACKAGE;
    private static final String CHARGING_INFO_ALWAYS_ENABLED = "charging_info_always_enabled";
    private static final String CHARGING_INFO_ALWAYS_ENABLED_PATH = CLOCK_PACK_SETTINGS + "/" + CHARGING_INFO_ALWAYS_ENABLED;
    private static final String CLOCK_PACK_SETTINGS_ENABLED = "clock_pack_settings_enabled";
    private static final String CLOCK_PACK_SETTINGS_ENABLED_PATH = CLOCK_PACK_SETTINGS + "/" + CLOCK_PACK_SETTINGS_ENABLED;
    private static final String GET_ALTERNATE_CALENDAR_DATE_ONLY = "get_alternate_calendar_date_only";
    private static final String GET_ALTERNATE_CALENDAR_DATE_ONLY_PATH = CLOCK_PACK_SETTINGS + "/" + GET_ALTERNATE_CALENDAR_DATE_ONLY;
    private static final String GET_ALTERNATE_CALENDAR_COMPLETE_TEXT = "get_alternate_calendar_complete_text";
    private static final String GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_PATH = CLOCK_PACK_SETTINGS + "/" + GET_ALTERNATE_CALENDAR_COMPLETE_TEXT;
    private static final String LOCK_SETTINGS_LUNAR_CALENDAR_SUPPORTED = "lock_settings_lunar_calendar_supported";
    private static final String LOCK_SETTINGS_LUNAR_CALENDAR_SUPPORTED_PATH = LOCK_SETTINGS + "/" + LOCK_SETTINGS_LUNAR_CALENDAR_SUPPORTED;
    private static final String LOCK_SUB_CLOCK_TYPE = "lock_sub_clock_type";
    private static final String LOCK_SUB_CLOCK_TYPE_PATH = LOCK_SETTINGS + "/" + LOCK_SUB_CLOCK_TYPE;
    /**
     * This path is the lock_settings segment followed by the text of a complete content URI, and
     * the static block registers it under the bare code 9. No case in query, update, insert or
     * delete handles 9, so each of them treats a URI matching it like an unmatched one.
     */
    private static final String LOCK_SUB_CLOCK_CUSTOM_INFO_PATH = LOCK_SETTINGS + "/" + "content://" + AUTHORITY + "/" + LOCK_SETTINGS + "/" + "lock_sub_clock_custom_info";
    /**
     * The table-style paths below have no settings segment. They sit directly under the authority
     * and map to the thousand-range codes, which forward to SQLite tables or repositories.
     */
    private static final String LOCK_SETTING_CONTENT_PATH = "lock_settings_content";
    private static final String SUBSCREEN_SETTING_CONTENT_PATH = "subscreen_settings_content";
    private static final String LOCK_WIDGET_PATH = "lock_widget";
    private static final String LOCK_WIDGET_SETTINGS_PATH = "lock_widget_settings";
    private static final String CAMERA_COVER_CONTENT_PATH = "camera_cover_content";
    private static final String SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_PATH = LOCK_SETTINGS + "/" + "subscreen_ar_custom_clock_package";
    private static final String LOCK_CLOCK_SCALE = "lock_clock_scale";
    private static final String LOCK_CLOCK_SCALE_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_SCALE;
    private static final String LOCK_CLOCK_ATTRIBUTES = "lock_clock_attributes";
    private static final String LOCK_CLOCK_ATTRIBUTES_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_ATTRIBUTES;
    private static final String LOCK_CLOCK_FONT_TYPE = "lock_clock_font_type";
    private static final String LOCK_CLOCK_FONT_TYPE_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_FONT_TYPE;
    private static final String LOCK_CLOCK_VISIBILITY = "lock_clock_visibility";
    private static final String LOCK_CLOCK_VISIBILITY_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_VISIBILITY;
    private static final String LOCK_CLOCK_RECENT_COLOR_LIST = "lock_clock_recent_color_list";
    private static final String LOCK_CLOCK_RECENT_COLOR_LIST_PATH = LOCK_SETTINGS + "/" + LOCK_CLOCK_RECENT_COLOR_LIST;
    private static final String LOCK_PROFILE = "lock_profile";
    private static final String LOCK_PROFILE_PATH = LOCK_SETTINGS + "/" + LOCK_PROFILE;
    private static final String LOCK_PROFILE_ACTION = "lock_profile_action";
    private static final String LOCK_PROFILE_ACTION_PATH = LOCK_SETTINGS + "/" + LOCK_PROFILE_ACTION;

    /**
     * Complication paths are top-level too. The enabled-list path is only read, in query, while
     * the settings path takes query, insert, update and delete.
     */
    private static final String COMPLICATION_WIDGET_SETTINGS_PATH = "complication_widget_settings_content";
    private static final String COMPLICATION_ENABLED_LIST_PATH = "complication_enabled_list";
    private static final String LOCK_PROFILE_BACKUP = "lock_profile_backup";
    private static final String LOCK_PROFILE_BACKUP_PATH = LOCK_SETTINGS + "/" + LOCK_PROFILE_BACKUP;

    private static final String LOCK_PROFILE_CLOCK_FACE_TYPE = "lock_profile_clockface_type_update";
    private static final String LOCK_PROFILE_CLOCK_FACE_TYPE_PATH = LOCK_SETTINGS + "/" + LOCK_PROFILE_CLOCK_FACE_TYPE;

    /**
     * Only openFile serves these two paths, returning a PNG month calendar in a white or black
     * variant. query throws for them because its switch has no case for codes 18 and 19.
     */
    private static final String LOCK_CALENDAR_MONTH_URI_WHITE = "lock_calendar_month_white_content";
    private static final String LOCK_CALENDAR_MONTH_URI_WHITE_PATH = LOCK_SETTINGS + "/" + LOCK_CALENDAR_MONTH_URI_WHITE;
    private static final String LOCK_CALENDAR_MONTH_URI_BLACK = "lock_calendar_month_black_content";
    private static final String LOCK_CALENDAR_MONTH_URI_BLACK_PATH = LOCK_SETTINGS + "/" + LOCK_CALENDAR_MONTH_URI_BLACK;

    /**
     * Codes only need to be distinct for the matcher: table and store codes use the thousands, and
     * single settings use small numbers. The clock type uses 0, which cannot clash with NO_MATCH
     * (-1).
     */
    public final static int LOCK_SETTING_CODE = 1000;
    public final static int SUBSCREEN_SETTING_CODE = 2000;
    public final static int LOCK_WIDGET_CODE = 3000;
    public final static int CAMERA_COVER_CODE = 4000;
    public final static int ALTERNATE_CALENDAR_CODE = 5000;
    public final static int LOCK_WIDGET_SETTINGS_CODE = 6000;
    private final static int COMPLICATION_WIDGET_SETTINGS_CODE = 7000;
    private final static int COMPLICATION_ENABLED_LIST_CODE = 7001;
    public final static int LOCK_SETTING_CHARGING_INFO_ALWAYS_CODE = 101;
    public final static int CLOCK_PACK_SETTINGS_ENABLED_CODE = 100;
    public final static int LOCK_SETTING_CLOCK_TYPE_CODE = 0;
    public final static int LOCK_SETTING_PALETTE_INFO_CODE = 2;
    public final static int LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE = 3;
    public final static int LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE = 4;
    public final static int LOCK_SETTING_SUB_CLOCK_TYPE_CODE = 6;
    public final static int LOCK_SETTING_LUNAR_CALENDAR_SUPPORTED_CODE = 5;
    public final static int SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_CODE = 10;
    public final static int GET_ALTERNATE_CALENDAR_DATE_ONLY_CODE = 102;
    public final static int GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_CODE = 103;
    public final static int LOCK_SETTING_CLOCK_SCALE_CODE = 11;
    public final static int LOCK_SETTING_CLOCK_ATTRIBUTES_CODE = 12;
    public final static int LOCK_SETTING_CLOCK_FONT_TYPE_CODE = 13;
    public final static int LOCK_SETTING_CLOCK_VISIBILITY_CODE = 14;
    public final static int LOCK_SETTING_CLOCK_RECENT_COLOR_LIST_CODE = 15;
    /**
     * Code 16 reads and inserts profiles, 17 applies or deletes them, 20 restores or lists them
     * all, and 21 rewrites the clock type of the current profile.
     */
    public final static int LOCK_PROFILE_CODE = 16;
    public final static int LOCK_PROFILE_ACTION_CODE = 17;
    public final static int LOCK_PROFILE_BACKUP_CODE = 20;
    public final static int LOCK_PROFILE_CLOCK_FACE_TYPE_CODE = 21;
    public final static int LOCK_CALENDAR_MONTH_URI_BLACK_CODE = 19;
    public final static int LOCK_CALENDAR_MONTH_URI_WHITE_CODE = 18;

    /**
     * These are the columns of the palette-info cursor, in order. addPaletteRows fills all seven
     * by name, and the attributes cursor repeats the same names among its 21 columns, so a rename
     * here has to match both.
     */
    public static final String[] PALETTE_INFO_COLUMN_NAMES = new String[] {
            "infoType",
            "contents",
            "dateColor",
            "adaptiveColorEnabled",
            "paletteIndex",
            "color",
            "colorWhite"
    };

    /**
     * Taken from the application in injectMembers. applyProfile and makeDefaultProfile use it for
     * notification settings, and the attributes query uses it for the dual-clock and home time
     * zone checks.
     */
    public SettingsHelper settingsHelper;
    /**
     * Sub-screen settings store. It is chosen for the sub clock type when SUPPORT_SUB_SCREEN is
     * on, and it is always the store read for the AR custom clock package.
     */
    public SubHomeSettingData mainSettings;
    /**
     * Cover settings store. It is used for the sub clock type whenever SUPPORT_SUB_SCREEN is off,
     * whatever hasCoverFeature returns, and dump writes it out only when that feature exists.
     */
    public SubHomeSettingData fallbackSettings;
    /**
     * Set in injectMembers and read in onCreate, where its lazy database value supplies
     * mProfileDao.
     */
    public LockDataBaseHolder lockDataBaseHolder;
    /**
     * Profile table access, set in onCreate. Profile id 0 is the default profile that
     * isExistDefaultProfile and makeDefaultProfile look after.
     */
    public DbHelper mProfileDao;
    /**
     * Turns a stored or received profile string into a LockProfile. It is created in onCreate, so
     * toProfileEntity and call cannot parse before then.
     */
    public ProfileParser mProfileParser;
    /**
     * Storage adapter taken from the shared holder in onCreate. Table codes act only when it is a
     * SqliteDatabaseAdapter; with any other adapter those requests do nothing and query returns
     * null for them.
     */
    public StorageAdapter mDBAdapter;

    static {
        // Runs once when the class loads, so every provider instance dispatches on one mapping.
        // Each path needs a code that is unique within the matcher, because the CRUD switches
        // branch on it.
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_TYPE_PATH, LOCK_SETTING_CLOCK_TYPE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_PALETTE_INFO_PATH, LOCK_SETTING_PALETTE_INFO_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_THEME_CLOCK_PACKAGE_PATH, LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_THEME_CLOCK_TRIAL_PACKAGE_PATH, LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE);
        uriMatcher.addURI(AUTHORITY, CLOCK_PACK_SETTINGS_ENABLED_PATH, CLOCK_PACK_SETTINGS_ENABLED_CODE);
        uriMatcher.addURI(AUTHORITY, CHARGING_INFO_ALWAYS_ENABLED_PATH, LOCK_SETTING_CHARGING_INFO_ALWAYS_CODE);
        uriMatcher.addURI(AUTHORITY, GET_ALTERNATE_CALENDAR_DATE_ONLY_PATH, GET_ALTERNATE_CALENDAR_DATE_ONLY_CODE);
        uriMatcher.addURI(AUTHORITY, GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_PATH, GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_SETTINGS_LUNAR_CALENDAR_SUPPORTED_PATH, LOCK_SETTING_LUNAR_CALENDAR_SUPPORTED_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_SUB_CLOCK_TYPE_PATH, LOCK_SETTING_SUB_CLOCK_TYPE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_SUB_CLOCK_CUSTOM_INFO_PATH, 9);
        uriMatcher.addURI(AUTHORITY, LOCK_SETTING_CONTENT_PATH, LOCK_SETTING_CODE);
        uriMatcher.addURI(AUTHORITY, SUBSCREEN_SETTING_CONTENT_PATH, SUBSCREEN_SETTING_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_WIDGET_PATH, LOCK_WIDGET_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_WIDGET_SETTINGS_PATH, LOCK_WIDGET_SETTINGS_CODE);
        uriMatcher.addURI(AUTHORITY, CAMERA_COVER_CONTENT_PATH, CAMERA_COVER_CODE);
        uriMatcher.addURI(AUTHORITY, SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_PATH, SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_SCALE_PATH, LOCK_SETTING_CLOCK_SCALE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_ATTRIBUTES_PATH, LOCK_SETTING_CLOCK_ATTRIBUTES_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_FONT_TYPE_PATH, LOCK_SETTING_CLOCK_FONT_TYPE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_VISIBILITY_PATH, LOCK_SETTING_CLOCK_VISIBILITY_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CLOCK_RECENT_COLOR_LIST_PATH, LOCK_SETTING_CLOCK_RECENT_COLOR_LIST_CODE);
        uriMatcher.addURI(AUTHORITY, ALTERNATE_CALENDAR, ALTERNATE_CALENDAR_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_PROFILE_PATH, LOCK_PROFILE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_PROFILE_ACTION_PATH, LOCK_PROFILE_ACTION_CODE);
        uriMatcher.addURI(AUTHORITY, COMPLICATION_WIDGET_SETTINGS_PATH, COMPLICATION_WIDGET_SETTINGS_CODE);
        uriMatcher.addURI(AUTHORITY, COMPLICATION_ENABLED_LIST_PATH, COMPLICATION_ENABLED_LIST_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_PROFILE_BACKUP_PATH, LOCK_PROFILE_BACKUP_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_PROFILE_CLOCK_FACE_TYPE_PATH, LOCK_PROFILE_CLOCK_FACE_TYPE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CALENDAR_MONTH_URI_WHITE_PATH, LOCK_CALENDAR_MONTH_URI_WHITE_CODE);
        uriMatcher.addURI(AUTHORITY, LOCK_CALENDAR_MONTH_URI_BLACK_PATH, LOCK_CALENDAR_MONTH_URI_BLACK_CODE);
    }

    /**
     * Loads a fresh settings object and reads the lock theme clock package (code 3) or the trial
     * package (code 4); any other code returns an empty string. The value is cast to String, so
     * the slot must hold a string.
     */
    public static String getThemePackageName(Context context, int code) {
        LockScreenSettingData lockSetting = new LockScreenSettingData(context);
        lockSetting.loadData();
        SettingData pkgNameSetting = null;
        switch(code) {
            case LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE:
                pkgNameSetting = lockSetting.lockThemeClockPackage;
                break;
            case LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE:
                pkgNameSetting = lockSetting.lockThemeClockTrialPackage;
                break;
            default:
                return "";
        }
        return (String)pkgNameSetting.getValue();
    }

    /**
     * mDBAdapter stays null until onCreate assigns it. delete, insert and the settings-table cases
     * of query and update check for null and log instead of going on.
     */
    public LockContentProvider() {
        this.mDBAdapter = null;
    }

    /**
     * The settings helper is the application's; the profile database is opened on first use. The
     * sub-screen settings live in the sub-screen table (store 6), the cover ones in the camera
     * cover table (store 7).
     */
    @Override
    public void injectMembers(AodApplication application) {
        this.settingsHelper = application.mSettingsHelper;
        this.lockDataBaseHolder = new LockDataBaseHolder(application);
        this.mainSettings = new SubHomeSettingData(application, 6);
        this.fallbackSettings = new SubHomeSettingData(application, 7);
    }

    /**
     * Posts a change on the lock clock type URI with no observer excluded, so every observer
     * registered on it is told. updateLockClockType uses the refresh variant below instead.
     */
    public static void notifyLockClockTypeChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"), null);
    }

    /**
     * A forced refresh goes to a child path under the clock type URI, so only observers registered
     * on that child, or on the parent with notifyForDescendants, see it. For example, applyProfile
     * passes force true and so posts the child URI.
     */
    public static void notifyLockClockTypeRefresh(Context context, boolean isForceRefresh) {
        context.getContentResolver().notifyChange(Uri.parse(isForceRefresh ?
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type/force_refresh_clock" :
            "content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"), null);
    }

    public static void notifyLockPaletteInfoChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_palette_info"), null);
    }

    public static void notifyLockSubClockTypeChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_type"), null);
    }

    /**
     * The sub palette info URI is not registered in the matcher. Like several URIs notified from
     * here, it serves only as a key for observers and cannot be queried.
     */
    public static void notifyLockSubPaletteInfoChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_palette_info"), null);
    }

    public static void notifyLockSubClockCustomInfoChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_custom_info"), null);
    }

    public static void notifyLockThemeClockPackageChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_package"), null);
    }

    public static void notifyLockThemeClockTrialPackageChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_trial_package"), null);
    }

    /**
     * The sub-screen wallpaper and theme package URIs are notification keys only; no path in the
     * matcher matches them.
     */
    public static void notifySubWallpaperChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_settings_sub_wallpaper_change"), null);
    }

    public static void notifySubClockThemePackageChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/sub_clock_theme_package_change"), null);
    }

    /**
     * applyProfile calls this after the world clock city list is saved, so observers that re-read
     * the list get the new one.
     */
    public static void notifyLockWorldClockCityListChange(Context context) {
        ClockLog.i("LockContentProvider", "notifyChangeLockWorldClockCityList", LogLevel.IMPORTANT);
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_world_clock_city_list"), null);
    }

    /**
     * applyProfile calls this after the weather-info flag is saved.
     */
    public static void notifyLockClockShowWeatherInfoChange(Context context) {
        ClockLog.i("LockContentProvider", "notifyChangeLockClockShowWeatherInfo", LogLevel.IMPORTANT);
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_show_weather_info"), null);
    }

    /**
     * Observers of this URI can re-query LOCK_SETTING_LUNAR_CALENDAR_SUPPORTED_CODE, which
     * recomputes the flag on each query.
     */
    public static void notifyLunarCalendarSupportedChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_settings_lunar_calendar_supported"), null);
    }

    /**
     * Loads the settings, writes the package to the slot picked by code, and only then notifies
     * that slot's URI, so observers that re-query see the new name. Codes other than 3 and 4 write
     * nothing and notify nothing. update passes an empty string when the key is absent, and it is
     * stored as is.
     */
    public static void setLockThemePackage(Context context, String packageName, int code) {
        ClockLog.i("LockContentProvider", "setLockThemePackage code = " + code + " pkgName = " + packageName, LogLevel.IMPORTANT);
        LockScreenSettingData lockSetting = new LockScreenSettingData(context);
        lockSetting.loadData();
        switch(code){
            case LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE:{
                lockSetting.lockThemeClockPackage.setValue(packageName).saveToSecurePrefs();
                notifyLockThemeClockPackageChange(context);
            }
            break;
            case LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE: {
                lockSetting.lockThemeClockTrialPackage.setValue(packageName).saveToSecurePrefs();
                notifyLockThemeClockTrialPackageChange(context);
            }
            break;
        }
        return;
    }

    /**
     * Missing keys fall back to font type 0 and an empty font path. Each value is saved to secure
     * prefs on its own before the single font type notification, so the notification always
     * follows both writes.
     */
    public final void updateLockClockFontType(ContentValues values) {
        if (values == null) {
            ClockLog.logWarn("LockContentProvider", "updateLockClockFontType: values are null");
            return;
        }

        final String LOG_TAG = "LockContentProvider";

        int clockFontType = CommonUtils.getIntOr(values, "lock_clock_font_type", 0);
        LockScreenSettingData settingDataCtrl = new LockScreenSettingData(this.getContext());
        settingDataCtrl.lockClockFontType.setValue(clockFontType).saveToSecurePrefs();

        String clockFontPath = CommonUtils.getStringOr(values, "lock_clock_font_path", "");
        settingDataCtrl.lockClockFontPath.setValue(clockFontPath).saveToSecurePrefs();

        ClockLog.i(LOG_TAG, "updateLockClockFontType() : " + clockFontType + " fontPath: " + clockFontPath, LogLevel.IMPORTANT);
        LockContentProvider.notifyLockClockFontTypeChange(this.getContext());
    }

    /**
     * The scale arrives as a string and defaults to "1.0f"; Float.parseFloat accepts the trailing
     * f, so the default parses to 1.0. A string that is not a float throws NumberFormatException
     * out of this method and out of update or applyProfile.
     */
    public final void updateLockClockScale(ContentValues values) {
        if (values == null) {
            ClockLog.logWarn("LockContentProvider", "updateLockClockScale: values are null");
            return;
        }
        final String LOG_TAG = "LockContentProvider";

        final String clockScale = CommonUtils.getStringOr(values, "lock_clock_scale", "1.0f");
        ClockLog.i(LOG_TAG, "updateLockClockScale() : " + clockScale, LogLevel.IMPORTANT);

        final Float scale = Float.parseFloat(clockScale);
        // A scale of -1 means the scale is left alone: nothing is saved and no notification is
        // sent.
        if(scale != -1.0F) {
            LockScreenSettingData settingDataCtrl = new LockScreenSettingData(this.getContext());
            settingDataCtrl.lockClockScaleRate.setValue(scale).saveToSecurePrefs();
            LockContentProvider.notifyLockClockScaleChange(this.getContext());
        }
    }

    /**
     * When keys are missing, the defaults are clock type 9, is_theme false, reset_theme true and
     * force_refresh_clock false. The clock group of the requested type picks the path: group 10
     * only refreshes and group 7 stores the active theme package, and both return before the type
     * is saved. Other groups may reset lock themes and then go on to the theme, dual-clock and
     * save steps below. Past the null check, every path ends with a notification on the clock type
     * URI.
     */
    public final void updateLockClockType(ContentValues values) {
        if (values == null) {
            ClockLog.logWarn("LockContentProvider", "updateLockClockType: values are null");
            return;
        }

        final String LOG_TAG = "LockContentProvider";

        int clockType = CommonUtils.getIntOr(values, "lock_clock_type", 9);
        final boolean isTheme = CommonUtils.getAsBooleanOr(values, "is_theme", false);
        final boolean isResetTheme = CommonUtils.getAsBooleanOr(values, "reset_theme", true);
        boolean forceRefresh = CommonUtils.getAsBooleanOr(values, "force_refresh_clock", false);
        ClockLog.i(LOG_TAG, "updateLockClockType() clockType=" + clockType
                + ", isResetTheme=" + isResetTheme
                + ", forceRefresh=" + forceRefresh
                , LogLevel.IMPORTANT
        );

        // The group used by the switch comes from this lookup of the requested type, made before
        // clockType can be swapped for the lock-screen default below.
        ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(this.getContext());
        ClockInfo clockInfo = clockInfoManager.getClockInfo(clockType, Category.LOCK_SCREEN);
        boolean isInvalidClockTypeForPackage = clockInfoManager.isAvailableForPackage(clockType);
        // When the check returns true, the lock-screen default type replaces the requested one.
        // That replacement is what the dual-clock test and the save step see.
        if(isInvalidClockTypeForPackage) {
            ClockLog.i(LOG_TAG, "updateLockClockType: invalid clock type(" + clockType + ")", LogLevel.IMPORTANT);
            clockType = clockInfoManager.getDefaultClockType(Category.LOCK_SCREEN);
        }

        // default is written first, but Java matches labels, not position. Every branch ends in
        // break or return, so none falls through. Group 8 also votes up the clock face with the
        // chosen type before the optional theme reset.
        switch (clockInfo.getClockGroup()) {
            default: {
                if (isResetTheme) {
                    ClockUtils.resetAllLockThemes(this.getContext());
                }
            }
            break;
            case 8: {
                ClockLog.i(LOG_TAG, "updateLockClockType: vote up ClockFace", LogLevel.IMPORTANT);
                ClockFaceProviderUtils.voteUpClockFace(this.getContext(), clockType, 2);
                if (isResetTheme) {
                    ClockUtils.resetAllLockThemes(this.getContext());
                }
            }
            break;
            case 10:
                ClockLog.i(LOG_TAG, "updateLockClockType: don't save friends clock type", LogLevel.IMPORTANT);
                notifyLockClockTypeRefresh(this.getContext(), false);
                return;
            case 7:
                String pkgName = ClockPackUtils.getActiveThemePackage(this.getContext());
                ClockLog.i(LOG_TAG, "updateLockClockType: saveThemeClock pkg name " + pkgName, LogLevel.IMPORTANT);
                ClockUtils.setLockThemePackage(this.getContext(), pkgName);
                notifyLockClockTypeRefresh(this.getContext(), false);
                return;
        }
        // A theme request stores the active theme package and notifies without force, then carries
        // on. The dual-clock test and the save below still run, and a second notification follows.
        if (isTheme) {
            String pkgName = ClockPackUtils.getActiveThemePackage(this.getContext());
            ClockLog.i(LOG_TAG, "updateLockClockType: saveThemeClock pkg name " + pkgName, LogLevel.IMPORTANT);
            ClockUtils.setLockThemePackage(this.getContext(), pkgName);
            notifyLockClockTypeRefresh(this.getContext(), false);
        }
        // Dual clock types are only shown, never stored as the selected clock type
        final boolean isDualClock = clockType == 7 || clockType == 50010 || clockType == 50013;
        // Example: clock type 50010 posts a refresh with the caller's force flag and returns,
        // leaving selectedClockType as it was.
        if (isDualClock) {
            ClockLog.i(LOG_TAG, "updateLockClockType: don't save dual clock type", LogLevel.IMPORTANT);
            notifyLockClockTypeRefresh(this.getContext(), forceRefresh);
            return;
        }
        ClockLog.i("VelmeRiaHelper", "setPluginLockClockType() -1", LogLevel.IMPORTANT);
        // plugin_lock_clock is reset to -1 before the new type is stored; the attributes query
        // reports the same constant -1 for that column.
        settingsHelper.putSettingInt(-1, "plugin_lock_clock");
        LockScreenSettingData settingDataCtrl = new LockScreenSettingData(this.getContext());
        settingDataCtrl.selectedClockType.setValue(clockType).saveToSecurePrefs();
        // The notification comes after the secure-prefs write, so an observer that re-queries
        // LOCK_SETTING_CLOCK_TYPE_CODE gets the new type.
        notifyLockClockTypeRefresh(this.getContext(), forceRefresh);
    }

    /**
     * A missing key stores visibility 0, which is also the value the clock face type update forces
     * into the profile.
     */
    public final void updateLockClockVisibility(ContentValues values) {
        if (values == null) {
            ClockLog.logWarn("LockContentProvider", "updateLockClockVisibility: values are null");
            return;
        }

        final String LOG_TAG = "LockContentProvider";

        Integer clockVisibility = CommonUtils.getIntOr(values, "lock_clock_visibility", 0);
        ClockLog.i(LOG_TAG, "updateLockClockVisibility() : " + clockVisibility, LogLevel.IMPORTANT);
        LockScreenSettingData settingDataCtrl = new LockScreenSettingData(this.getContext());
        settingDataCtrl.lockClockVisibility.setValue(clockVisibility).saveToSecurePrefs();
        LockContentProvider.notifyLockClockVisibilityChange(this.getContext());
    }

    /**
     * The defaults are palette index 0, adaptive colour off and custom colour -1. The settings are
     * loaded first, the fields are changed in memory, and one saveData call persists them before
     * the notification. The lock-screen category index marks the custom-colour slot:
     * addPaletteRows treats indexes below it as predefined palette entries and the rest as custom
     * colour.
     */
    public final void updateLockPaletteInfo(ContentValues values) {
        if (values == null) {
            ClockLog.logWarn("LockContentProvider", "updatePaletteIndex: values are null");
            return;
        }

        final String LOG_TAG = "LockContentProvider";
        ClockLog.i(LOG_TAG, "updateLockPaletteInfo: value=" + values,
                LogLevel.IMPORTANT
        );

        int paletteIndex = CommonUtils.getIntOr(values, "paletteIndex", 0);
        boolean lockAdaptiveColor = CommonUtils.getAsBooleanOr(values, "adaptiveColorEnabled", false);

        PaletteControllerImpl paletteController = PaletteControllerImpl.getInstance(this.getContext());
        int defaultIndexForCategory = paletteController.getCategoryIndex(Category.LOCK_SCREEN);

        // Example: if the category index is 12 and paletteIndex is 12, the caller picked the
        // custom slot, so the color value is stored along with it. A paletteIndex of 3 stores only
        // the index and keeps the earlier custom colour.
        boolean isPredefinedPaletteIndex = paletteIndex == defaultIndexForCategory;
        int customColor = CommonUtils.getIntOr(values, "color", -1);

        LockScreenSettingData lockSettingData = new LockScreenSettingData(this.getContext());
        lockSettingData.loadData();

        SettingData adaptiveColorSetting = lockSettingData.lockAdaptiveColor;
        // With adaptive colour on, only that flag changes; the stored palette index and custom
        // colour keep their earlier values.
        if (lockAdaptiveColor) {
            adaptiveColorSetting.setValue(1);
        } else {
            SettingData paletteIndexSetting = lockSettingData.selectedPaletteIndex;
            if (isPredefinedPaletteIndex) {
                adaptiveColorSetting.setValue(0);
                paletteIndexSetting.setValue(paletteIndex);
                SettingData customColorSetting = lockSettingData.selectedCustomColor;
                customColorSetting.setValue(customColor);
            } else {
                adaptiveColorSetting.setValue(0);
                paletteIndexSetting.setValue(paletteIndex);
            }
        }
        lockSettingData.saveData();

        LockContentProvider.notifyLockPaletteInfoChange(this.getContext());
    }

    /**
     * Only keys that start with add_info_ reach system settings, and they are written for the
     * current user. An empty or other key is ignored without a log. The LOCK_WIDGET_SETTINGS_CODE
     * query reads a key, passed as selection, from the same store and reports ON only for 1.
     */
    public final void updateAddInfoValues(ContentValues values) {
        if (values == null) {
            return;
        }
        String key = CommonUtils.getStringOrEmpty(values, "page_db_key");
        int enable = CommonUtils.getEnable(values);

        if (!TextUtils.isEmpty(key) && key.startsWith("add_info_")) {
            SemSettings.System.semPutIntForUser(this.getContext().getContentResolver(), key, enable, UserHandle.USER_CURRENT);
        }
    }

    /**
     * The string under the profile key is parsed, and its profile id must be a decimal long or
     * parseLong throws NumberFormatException. The entity is keyed by that same id. Null values
     * give null, which insert logs and turns into a null result.
     */
    public final LockProfileEntity toProfileEntity(ContentValues values) {
        if (values == null) {
            return null;
        }

        String profileString = values.getAsString("profile");
        LockProfile profile = mProfileParser.parse(profileString);
        Long profileId = Long.parseLong(profile.getProfileId());
        return new LockProfileEntity(profileId, profile);
    }

    /**
     * Handles two method names, ignores any other, and always returns null. The unset method
     * reapplies the stored default profile (id 0) without the change-finish notification, and the
     * on-pause method only notifies observers of the complication widget host URI. method must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        switch (method) {
            case "lock_profile_action_unset_method": {
                ClockLog.i("LockContentProvider", "call: method=" + method,
                        LogLevel.IMPORTANT
                );

                // The cursor is closed on each of the three exits below. A missing default profile
                // or a missing profile column ends the call without applying anything.
                Cursor cursor = mProfileDao.getProfile(0L);
                if (!cursor.moveToFirst()) {
                    ClockLog.logError("LockContentProvider", "call: default profile is not exist.");
                    cursor.close();
                    return null;
                }

                int colIndex = cursor.getColumnIndex("profile");
                if (colIndex < 0) {
                    cursor.close();
                    return null;
                }

                String profileString = cursor.getString(colIndex);
                applyProfile(mProfileParser.parse(profileString), false);
                cursor.close();
            }
            break;
            case "lock_edit_action_on_pause": {
                Context context = this.getContext();
                ClockLog.i("LockContentProvider", "notifyChangeHost", LogLevel.IMPORTANT);
                if (context != null) {
                    context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/complication_widget_host_change"), null);
                }
            }
            break;
        }
        return null;
    }

    public static void notifyComplicationEnabledListChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/complication_enabled_list"), null);
    }

    public static void notifyLockClockGravityMarginChange(Context context) {
        ClockLog.i("LockContentProvider", "notifyChangeLockClockGravityMargin",
                LogLevel.IMPORTANT
        );
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_gravity_margin"), null);
    }

    public static void notifyLockClockFontTypeChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_font_type"), null);
    }

    public static void notifyLockClockScaleChange(Context context) {
        ClockLog.i("LockContentProvider", "notifyChangeLockClockScale: ", LogLevel.IMPORTANT);
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_scale"), null);
    }

    public static void notifyLockClockVisibilityChange(Context context) {
        context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_visibility"), null);
    }

    /**
     * Profile id 0 is the default profile, and it counts as present when the DAO cursor has at
     * least one row. The cursor is closed on both exits.
     */
    public final boolean isExistDefaultProfile() {
        Cursor cursor = mProfileDao.getProfile(0L);
        if (!cursor.moveToFirst()) {
            ClockLog.logInfo("LockContentProvider", "isExistDefaultProfile: default profile is not exist.");
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Snapshots the current lock settings, notification settings, shortcuts and owner info into a
     * profile with id "0" and inserts it. insert and the current_profile query call it only while
     * isExistDefaultProfile is false, so the snapshot is taken the first time a profile is needed.
     * Each getValue cast assumes the stored type, such as Integer for the clock type and Float for
     * the scale.
     */
    public final void makeDefaultProfile() {
        LockProfile profile = new LockProfile();

        LockScreenSettingData settings = new LockScreenSettingData(this.getContext());
        settings.loadData();

        profile.setProfileId("0");
        profile.setClockType((Integer) settings.selectedClockType.getValue());
        profile.setWorldClockList((String) settings.lockWorldClockCityList.getValue());
        profile.setClockScaleRate((Float) settings.lockClockScaleRate.getValue());

        SettingData mPaletteIndex = settings.selectedPaletteIndex;

        PaletteControllerImpl paletteController = PaletteControllerImpl.getInstance(this.getContext());
        int defaultIndexForCategory = paletteController.getCategoryIndex(Category.LOCK_SCREEN);
        // Palette type 1 marks the custom-colour slot, the index equal to the category index, and
        // any other index gives 0. Example: with category index 12, a stored index of 12 gives 1
        // and a stored 4 gives 0.
        int setPaletteType = (Integer) mPaletteIndex.getValue() == defaultIndexForCategory ? 1 : 0;
        profile.setPaletteType(setPaletteType);
        profile.setPaletteIndex((Integer) mPaletteIndex.getValue());

        // Adaptive colour counts as on only for the stored value 1; any other value, including 0,
        // is off.
        boolean isAdaptiveColorOn = (Integer) settings.lockAdaptiveColor.getValue() == 1;
        profile.setAdaptiveColor(isAdaptiveColorOn);
        profile.setCustomColor((Integer) settings.selectedCustomColor.getValue());
        profile.setFontType((Integer) settings.lockClockFontType.getValue());
        profile.setClockFontPath((String) settings.lockClockFontPath.getValue());
        profile.setClockVisibility((Integer) settings.lockClockVisibility.getValue());

        boolean notificationVisibility = settingsHelper.isNotificationShown();
        profile.setNotificationVisibility(notificationVisibility ? 1 : 0);
        boolean notificationType = settingsHelper.isNotificationMinimized();
        profile.setNotificationType(notificationType ? 1 : 0);
        int notificationTransparency = settingsHelper.getNotificationTransparency();
        profile.setNotificationTransparency(notificationTransparency);
        int notificationTransparencyDarkMode = settingsHelper.getNotificationTransparencyDarkMode();
        profile.setNotificationTransparencyDarkMode(notificationTransparencyDarkMode);

        // Shortcut visibility defaults to 1 when unset. An empty or missing shortcut list is
        // replaced by a built value, so the profile holds that value rather than nothing.
        int shortCutVisibility = Settings.System.getInt(this.getContext().getContentResolver(), "lockscreen_show_shortcut", 1);
        profile.setShortcutsVisibility(shortCutVisibility);
        String shortCutList = Settings.System.getString(this.getContext().getContentResolver(), "lock_application_shortcut");
        if (TextUtils.isEmpty(shortCutList)) {
            shortCutList = ClockPackUtils.buildLockShortcutValue(this.getContext());
        }
        profile.setShortcutsList(shortCutList);

        LockPatternHelper lockPatternHelper = LockPatternHelper.getInstance();
        Object lockPatternUtils = LockPatternHelper.getInstance().createLockPatternUtils(this.getContext());
        String contactInfo = lockPatternHelper.getOwnerInfo(SemUserHandle.semGetMyUserId(), lockPatternUtils);
        // A null owner info is stored as an empty string, which applyProfile later reads as owner
        // info disabled.
        if (contactInfo == null) {
            contactInfo = "";
        }
        profile.setContactInfo(contactInfo);

        profile.setClockGravity((Integer) settings.clockGravity.getValue());
        profile.setClockBottomMarginRatio((Float) settings.clockBottomMarginRatio.getValue());
        profile.setClockHorizontalMarginRatio((Float) settings.clockHorizontalMarginRatio.getValue());
        profile.setShowWeatherInfo((Integer) settings.clockShowWeatherInfo.getValue());

        ClockLog.i("LockContentProvider", "makeDefaultProfile: profile=" + profile, LogLevel.IMPORTANT);

        // The entity is stored under id 0, and the profile id field was set to "0" above, so both
        // agree.
        LockProfileEntity entity = new LockProfileEntity(0L, profile);
        mProfileDao.insertProfile(entity);
    }

    /**
     * Returns 0 and does nothing while mDBAdapter is null, even for the profile code, which does
     * not use it. For LOCK_PROFILE_ACTION_CODE the selection is a profile id. A null or empty
     * selection deletes every profile and returns 1; a non-digit string returns 0; an id in the
     * smart card list is kept and returns 0; any other id is deleted and returns 1. Table codes
     * run the SQL delete and still return 0, as do unmatched URIs.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        if (mDebug) {
            ClockLog.i("LockContentProvider", "delete() - uri: " + uri, LogLevel.IMPORTANT);
        }
        if (mDBAdapter == null) {
            ClockLog.logError("LockContentProvider", "delete() - uri: " + uri + " , mDBAdapter is null");
            return 0;
        } else {
            int code = uriMatcher.match(uri);
            switch(code) {
                case LOCK_PROFILE_ACTION_CODE: {
                    ClockLog.i("LockContentProvider", "delete: selection = " + selection, LogLevel.HIGH_IMPORTANT);
                    if (selection != null && !selection.isEmpty()) {
                        // isDigitsOnly accepts "42" but rejects "-1" or " 42", so only plain
                        // non-negative ids reach parseLong. A digit string too long for a long
                        // still throws NumberFormatException there.
                        if (!TextUtils.isDigitsOnly(selection)) {
                            return 0;
                        } else {
                            LockScreenSettingData settings = new LockScreenSettingData(this.getContext());
                            SettingData mSmartCardList = settings.smartCardProfileIdList;
                            mSmartCardList.reload();
                            // The smart card list is a ;-separated id string, for example "7;4".
                            // An empty setting splits into one empty string, which matches no
                            // digit-only selection, so nothing is skipped.
                            String[] strArray = ((String) mSmartCardList.getValue()).split(";");
                            for (String id : strArray) {
                                if (TextUtils.equals(id, selection)) {
                                    ClockLog.logInfo("LockContentProvider",
                                            "delete smartCard profile skipped, selection: "
                                            + selection + " list: " + Arrays.stream(strArray).toList());
                                    return 0;
                                }
                            }
                            mProfileDao.deleteProfile(Long.parseLong(selection));
                        }
                    } else {
                        mProfileDao.deleteAllProfiles();
                    }
                    return 1;
                }
                case LOCK_SETTING_CODE: {
                    // Each table case passes selection and selectionArgs unchanged to the
                    // adapter's SQL delete on the matching table object. With an adapter that is
                    // not the SQLite one, the case does nothing.
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).deleteAsSql(new LockSettingsTable(), selection, selectionArgs);
                    }
                }
                break;
                case SUBSCREEN_SETTING_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).deleteAsSql(new SubScreenTableSettings(), selection, selectionArgs);
                    }
                }
                break;
                case CAMERA_COVER_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).deleteAsSql(new CameraCoverSettings(), selection, selectionArgs);
                    }
                }
                break;
                case COMPLICATION_WIDGET_SETTINGS_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ClockLog.i("LockContentProvider", "delete complications: selection = " + selection, LogLevel.HIGH_IMPORTANT);
                        ((SqliteDatabaseAdapter) mDBAdapter).deleteAsSql(new ComplicationWidgetSettings(), selection, selectionArgs);
                    }
                }
                break;
            }
            return 0;
        }
    }

    /**
     * Writes the lock and complication settings, the sub-screen settings when SUPPORT_SUB_SCREEN
     * is on, the cover settings when hasCoverFeature is true, and then every stored profile
     * string. The profile cursor is closed in the inner finally and its errors are only logged.
     * Any other exception is printed rather than thrown.
     */
    @Override
    public final void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        try {
            ClockSettings.load();
            new LockScreenSettingData(getContext()).dump(writer);
            LockSettings.release();
            new ComplicationSettingData(getContext()).dump(writer);
            if (FeatureFlags.SUPPORT_SUB_SCREEN) {
                TimeSettings.refresh();
                mainSettings.dump(writer);
            }
            if (ClockPackUtils.hasCoverFeature()) {
                SystemSettingsCache.refresh();
                fallbackSettings.dump(writer);
            }
            writer.println();

            Cursor cursor = null;
            try {
                writer.println(" [PROFILE LIST]");
                cursor = mProfileDao.getAllProfiles();
                // Rows without a profile column are skipped; each other row prints one profile
                // string per line under the header.
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("profile");
                    if (columnIndex >= 0) {
                        String result = cursor.getString(columnIndex);
                        writer.println(result);
                    }
                }
            } catch (Exception e) {
                ClockLog.logError("LockContentProvider", "dump: e=" + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public final String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the given URI on every path except the profile cases that bail out with null. While
     * mDBAdapter is null the method only logs, so even profile inserts, which do not use the
     * adapter, are dropped.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        if (mDebug)
            ClockLog.i("LockContentProvider", "insert() - uri: " + uri + ", caller:" + getCallingPackage(), LogLevel.IMPORTANT);
        if (mDBAdapter == null) {
            ClockLog.logError("LockContentProvider", "insert() - uri: " + uri + " , mDBAdapter is null");
        } else {
            int code = uriMatcher.match(uri);
            switch(code) {
                case LOCK_PROFILE_CODE: {
                    ClockLog.i("LockContentProvider", "insert: (lock_profile) value = " + values,
                            LogLevel.HIGH_IMPORTANT
                    );
                    LockProfileEntity entity = toProfileEntity(values);
                    if (entity == null) {
                        ClockLog.logErrorWithExceptionAt("LockContentProvider", "insert: entity is null", null,
                                LogLevel.IMPORTANT
                        );
                        return null;
                    }

                    // save_profile_only defaults to true. The profile is applied when the caller
                    // passes false or when it is the current profile. Example: with current
                    // profile "3", inserting profile 3 with the default applies it, while
                    // inserting profile 5 only stores it.
                    Boolean saveOnly = values.getAsBoolean("save_profile_only");
                    if (saveOnly == null) {
                        saveOnly = true;
                    }

                    ClockLog.i("LockContentProvider", "insert: saveOnly=" + saveOnly,
                            LogLevel.IMPORTANT
                    );

                    mProfileDao.insertProfile(entity);
                    // After any profile insert, the default profile 0 is created if it is still
                    // missing; inserting profile 0 itself satisfies the check.
                    if (!isExistDefaultProfile()) {
                        makeDefaultProfile();
                    }

                    LockScreenSettingData lockSetting = new LockScreenSettingData(this.getContext());
                    SettingData profileIdSetting = lockSetting.profileId;
                    // reload refreshes the current profile id from storage before the comparison,
                    // so the stored value is compared rather than an older in-memory one.
                    profileIdSetting.reload();
                    String profileIdStr = (String) profileIdSetting.getValue();
                    if (!saveOnly || profileIdStr.equals(entity.getLockProfile().getProfileId())) {
                        applyProfile(entity.getLockProfile(), true);
                    }
                }
                break;
                // values must contain profileId, reapply and isSmartCard: getAsBoolean returns
                // null for a missing key, and unboxing that into boolean throws
                // NullPointerException. Null values or a missing profileId return null. Without
                // reapply, the profile string is parsed and stored first. Either way, the stored
                // copy with that id is then read back and applied with the finish notification.
                case LOCK_PROFILE_ACTION_CODE: {
                    ClockLog.i("LockContentProvider", "insert: (lock_profile_action) value = " + values,
                            LogLevel.IMPORTANT
                    );
                    if (values == null) {
                        return null;
                    }

                    Long profileId = values.getAsLong("profileId");
                    if (profileId == null) {
                        return null;
                    }

                    boolean reApply = values.getAsBoolean("reapply");
                    if (!reApply) {
                        LockProfileEntity entity = toProfileEntity(values);
                        if (entity != null) {
                            mProfileDao.insertProfile(entity);
                        }
                    }

                    boolean isSmartCard = values.getAsBoolean("isSmartCard");
                    if (isSmartCard) {
                        LockScreenSettingData lockSetting = new LockScreenSettingData(this.getContext());
                        SettingData mSmartCardList = lockSetting.smartCardProfileIdList;
                        mSmartCardList.reload();
                        // Entries that are not longs, such as the single empty string from an
                        // empty setting, are dropped while the list is rebuilt.
                        String[] strArray = ((String) mSmartCardList.getValue()).split(";");

                        ArrayList<String> smartCardList = new ArrayList<>();
                        for (String id : strArray) {
                            try {
                                Long.parseLong(id);
                                smartCardList.add(id);
                            } catch (NumberFormatException e) {
                            }
                        }

                        // Most recently used smart card profile goes first; at most two are kept
                        smartCardList.remove(profileId.toString());
                        smartCardList.add(0, profileId.toString());
                        // Example: with list "4;9" and profileId 7, the list becomes [7, 4, 9].
                        // The size is over two, so profile 9 is deleted from the database and the
                        // list saved is "7;4". With profileId 4 the list becomes [4, 9] and
                        // nothing is deleted.
                        if (smartCardList.size() > 2) {
                            int lastIndex = smartCardList.size() - 1;
                            ClockLog.i("LockContentProvider", "smartCardList size > 2, delete last index: " + smartCardList.get(lastIndex),
                                    LogLevel.IMPORTANT
                            );
                            mProfileDao.deleteProfile(Long.parseLong(smartCardList.get(lastIndex)));
                            smartCardList.remove(lastIndex);
                        }

                        ClockLog.logInfo("LockContentProvider",
                                "save smartCardList is: " + smartCardList);
                        // The joined string is persisted by saveData. The delete case reads this
                        // same string to refuse deleting smart card profiles.
                        mSmartCardList.setValue(String.join(";", smartCardList));
                        lockSetting.saveData();
                    }

                    // The profile applied is the one read back from the DAO, so a reapply uses the
                    // stored copy even when values carry a profile string.
                    Cursor cursor = mProfileDao.getProfile(profileId);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return null;
                    }

                    int colIndex = cursor.getColumnIndex("profile");
                    if (colIndex < 0) {
                        cursor.close();
                        return null;
                    }

                    String profileString = cursor.getString(colIndex);
                    applyProfile(mProfileParser.parse(profileString), true);
                    cursor.close();
                }
                break;
                // profile_backup holds profile strings joined by |, which is escaped in the regex
                // because | is a metacharacter. String.split drops trailing empty pieces, so
                // "A|B|" gives two strings. Profiles whose id is not a long are skipped, and the
                // rest are inserted in order without being applied or notified. A missing
                // profile_backup key makes split throw NullPointerException. The query for this
                // code returns all stored profiles, the counterpart of this restore.
                case LOCK_PROFILE_BACKUP_CODE:
                    if (values != null) {
                        String profileBackup = values.getAsString("profile_backup");
                        String[] split = profileBackup.split("\\|");
                        ArrayList<String> profiles = new ArrayList<>(split.length);
                        for (String profile : split) {
                            profiles.add(Objects.requireNonNull(profile));
                        }

                        List<String> profilesStringList = Collections.unmodifiableList(profiles);
                        ArrayList<LockProfileEntity> entities = new ArrayList<>();
                        for (int i = 0; i < profilesStringList.size(); ++i) {
                            String profileString = profilesStringList.get(i);
                            LockProfile profile = mProfileParser.parse(profileString);
                            Long id = null;
                            try {
                                id = Long.parseLong(profile.getProfileId());
                            } catch (NumberFormatException e) {
                            }
                            if (id != null) {
                                entities.add(new LockProfileEntity(id, profile));
                            }
                        }

                        for (int i = 0; i < entities.size(); ++i) {
                            LockProfileEntity entity = entities.get(i);
                            mProfileDao.insertProfile(entity);
                        }
                    }
                    break;
                // Rewrites the current profile with the clock type from update_profile_clock_type,
                // resets clock visibility and gravity to 0, applies it with the finish
                // notification, and then stores it. The id setting must hold a decimal string.
                // values must contain the key, because getAsInteger returns null for a missing key
                // and unboxing that throws.
                case LOCK_PROFILE_CLOCK_FACE_TYPE_CODE: {
                    LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(getContext());
                    SettingData mLockProfileId = lockScreenSettingData.profileId;
                    mLockProfileId.reload();
                    Long profileId = Long.parseLong((String) mLockProfileId.getValue());
                    Cursor cursor = mProfileDao.getProfile(profileId);
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return null;
                    }
                    int columnIndex = cursor.getColumnIndex("profile");
                    if (columnIndex < 0) {
                        cursor.close();
                        return null;
                    }
                    String profileString = cursor.getString(columnIndex);
                    cursor.close();
                    LockProfile profile = mProfileParser.parse(profileString);
                    int clockType = values.getAsInteger("update_profile_clock_type");
                    profile.setClockType(clockType);
                    profile.setClockVisibility(0);
                    profile.setClockGravity(0);

                    applyProfile(profile, true);

                    SettingData mLockProfileSmartCardIdList = lockScreenSettingData.smartCardProfileIdList;
                    mLockProfileSmartCardIdList.reload();
                    LockProfileEntity lockProfileEntity;
                    // A current profile that is neither in the smart card list nor the default is
                    // stored as the default profile 0. Example: current 15 with list "12;4" is
                    // saved under 0, while current 12 is saved under 12. By that point
                    // applyProfile has already written 15 as the current profile id.
                    if (!Arrays.asList(((String) mLockProfileSmartCardIdList.getValue()).split(";")).contains(profileId.toString()) && profileId.longValue() != 0L) {
                        ClockLog.i("LockContentProvider", "make entity with default profile id because current is routine profile", LogLevel.HIGH_IMPORTANT);
                        lockProfileEntity = new LockProfileEntity(0L, profile);
                    } else {
                        lockProfileEntity = new LockProfileEntity(profileId, profile);
                    }

                    mProfileDao.insertProfile(lockProfileEntity);
                    ClockLog.i("LockContentProvider", "update current profile with clockFaceType: " + clockType, LogLevel.HIGH_IMPORTANT);
                }
                break;
                // Raw ContentValues go to the adapter's SQL insert for the lock settings table;
                // unlike the profile cases, nothing is notified here.
                case LOCK_SETTING_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).insertAsSql(new LockSettingsTable(), values);
                    }
                }
                break;
                case SUBSCREEN_SETTING_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).insertAsSql(new SubScreenTableSettings(), values);
                    }
                }
                break;
                // Lock widget values go through the repository, and then the lock widget URI is
                // notified; update handles this code the same way.
                case LOCK_WIDGET_CODE:
                    LockWidgetRepository.saveValues(values);
                    this.getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_widget"), null);
                    break;
                case CAMERA_COVER_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).insertAsSql(new CameraCoverSettings(), values);
                    }
                }
                break;
                // Alternate calendar values are saved through CategoryUtils and the alternate
                // calendar URI is notified. update saves the same way, but it also sets the Hijri
                // adjustment and sends no notification.
                case ALTERNATE_CALENDAR_CODE:
                    CategoryUtils.saveAlternateCalendar(values);
                    this.getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/alternate_calendar"), null);
                    break;
                case COMPLICATION_WIDGET_SETTINGS_CODE: {
                    if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                        ((SqliteDatabaseAdapter) mDBAdapter).insertAsSql(new ComplicationWidgetSettings(), values);
                    }
                }
                break;
                // Widget setting inserts write the add_info_ key through updateAddInfoValues,
                // exactly as update does.
                case LOCK_WIDGET_SETTINGS_CODE:
                    updateAddInfoValues(values);
                    break;
                default:
            }
        }
        return uri;
    }

    /**
     * Failures of super.onCreate are logged and ignored, so setup continues. The profile DAO comes
     * from a database that needs lockDataBaseHolder from injectMembers. Returning true reports a
     * successful start even when the first step failed.
     */
    @Override
    public final boolean onCreate() {
        try {
            super.onCreate();
            ClockLog.i("LockContentProvider", "onCreate ", LogLevel.IMPORTANT);
        } catch (Exception e) {
            ClockLog.logWarnAt("LockContentProvider", "RuntimeException with AndroidInjector ", LogLevel.IMPORTANT);
        }
        // The holder is a static shared instance. initDbAdapter runs before target is read,
        // because that target becomes this provider's storage adapter.
        l_2 adapterHolder = SharedHolder.sharedManager;
        adapterHolder.initDbAdapter(this.getContext(), true);
        this.mDBAdapter = (StorageAdapter) adapterHolder.target;

        // getValue on the lazy holder opens the profile database on first use, and the DAO taken
        // from it serves every profile path.
        LockDataBase db = (LockDataBase) lockDataBaseHolder.lazyDatabase.getValue();
        mProfileDao = db.getLockProfileDao();
        mProfileParser = new ProfileParser();

        return true;
    }

    /**
     * Only the white and black calendar month codes produce a file; every other URI returns null.
     * mode is logged but not otherwise used.
     */
    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        final String LOG_TAG = "LockContentProvider";

        if (mDebug) {
            ClockLog.i(LOG_TAG, "openFile: " + uri + ", " + mode + ", caller : " + getCallingPackage(),
                    LogLevel.IMPORTANT);
        }
        Boolean isWhiteContent = null;
        int code = uriMatcher.match(uri);
        switch (code) {
            case LOCK_CALENDAR_MONTH_URI_WHITE_CODE:
                isWhiteContent = true;
                break;
            case LOCK_CALENDAR_MONTH_URI_BLACK_CODE:
                isWhiteContent = false;
                break;
        }
        if (isWhiteContent == null) {
            return null;
        }
        return openCalendarFile(isWhiteContent, uri);
    }

    /**
     * Each query first refreshes the settings caches the device supports, then dispatches on the
     * matched code. Most setting codes answer with a one-row MatrixCursor built from a new
     * LockScreenSettingData. Table and profile codes return the adapter's or DAO's cursor, which
     * the caller must close. Table cases return null when the adapter is missing or not SQLite,
     * and an unmatched URI throws UnsupportedOperationException.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor lockFontTypeCursor;
        MatrixCursor lockContentTypeCursor;
        String result;

        Context context = this.getContext();
        ClockLog.i("LockContentProvider", "query: uri=" + uri + ", mDBAdapter = " + this.mDBAdapter + ", caller=" + this.getCallingPackage(),
                LogLevel.IMPORTANT
        );

        ClockSettings.load();
        final boolean isSubScreenSupported = FeatureFlags.SUPPORT_SUB_SCREEN;
        // The sub-screen and cover refreshes exclude each other: with SUPPORT_SUB_SCREEN on, the
        // cover refresh is skipped even if cover support is also on.
        if (isSubScreenSupported) {
            TimeSettings.refresh();
        } else if (FeatureFlags.SUPPORT_COVER_SCREEN) {
            SystemSettingsCache.refresh();
        }
        if (FeatureFlags.SUPPORT_COMPLICATION) {
            LockSettings.release();
        }

        final LockScreenSettingData lockSetting = new LockScreenSettingData(context);
        final int code = uriMatcher.match(uri);
        switch (code) {
            case LOCK_SETTING_CLOCK_TYPE_CODE:
                // The clock type is sent as its decimal string, for example "9", in the
                // CONTENT_TYPE column.
                int lockSelectedClockType = (Integer) lockSetting.selectedClockType.getValue();
                lockContentTypeCursor = new MatrixCursor(new String[]{"CONTENT_TYPE"}, 1);
                lockContentTypeCursor.addRow(new String[]{String.valueOf(lockSelectedClockType)});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_CLOCK_TYPE_URI lockSelectedClockType = " + lockSelectedClockType,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case LOCK_PROFILE_BACKUP_CODE:
                // Returns the DAO cursor of all profiles as is; insert with this code restores
                // profiles from a |-joined string.
                return mProfileDao.getAllProfiles();
            case LOCK_SETTING_CODE:
                if (mDBAdapter == null) {
                    ClockLog.logError("LockContentProvider", "query() - uri: " + uri + " , mDBAdapter is null");
                } else if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new LockSettingsTable(), projection, selection, selectionArgs, sortOrder);
                }
                break;
            case SUBSCREEN_SETTING_CODE:
                if (mDBAdapter == null) {
                    ClockLog.logError("LockContentProvider", "query() - uri: " + uri + " , mDBAdapter is null");
                } else if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new SubScreenTableSettings(), projection, selection, selectionArgs, sortOrder);
                }
                break;
            case LOCK_WIDGET_CODE:
                if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new LockWidgetTable(), projection, selection, selectionArgs, sortOrder);
                }
                break;
            case CAMERA_COVER_CODE:
                if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new CameraCoverSettings(), projection, selection, selectionArgs, sortOrder);
                }
                break;
            case ALTERNATE_CALENDAR_CODE: {
                if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ClockLog.i("LockContentProvider", "query: ALTERNATE_CALENDAR_CODE", LogLevel.IMPORTANT);
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new AlternateCalendar(), projection, selection, selectionArgs, sortOrder);
                }
            }
            break;
            case LOCK_WIDGET_SETTINGS_CODE:
                // Here selection is a settings key, not an SQL clause. Example: a stored 1 gives
                // MENU "ON", while 0, a missing key (default 0) or any other value gives "OFF".
                String isMenuEnabled = "OFF";
                int isEnabled = SemSettings.System.semGetIntForUser(this.getContext().getContentResolver(), selection, 0, UserHandle.USER_CURRENT);
                MatrixCursor menuCursor = new MatrixCursor(new String[]{"MENU"}, 1);
                if (isEnabled == 1) {
                    isMenuEnabled = "ON";
                }
                menuCursor.addRow(new String[]{isMenuEnabled});
                return menuCursor;
            case CLOCK_PACK_SETTINGS_ENABLED_CODE:
                boolean aodLockSettingEnabled = AodCommonSettingsUtils.isLockSettingUnavailable(this.getContext());
                boolean aodEnabled = AodCommonSettingsUtils.isAodBlocked(this.getContext());
                // state is 0 only when isLockSettingUnavailable and isAodBlocked both return true;
                // any other combination gives 1.
                int state = aodLockSettingEnabled && aodEnabled ? 0 : 1;
                lockContentTypeCursor = new MatrixCursor(new String[]{"CLOCK_PACK_SETTING_STATE"}, 1);
                lockContentTypeCursor.addRow(new Object[]{state});
                ClockLog.i("LockContentProvider", "CLOCK_PACK_SETTING_ENABLED_URI aodLockSettingUnavailable : Lock = " + aodLockSettingEnabled + ", AOD = " + aodEnabled,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case LOCK_SETTING_CHARGING_INFO_ALWAYS_CODE:
                // The brariRio value is returned as stored, in one integer cell. update with this
                // code writes charging_info_always directly to system settings.
                int brariRioAlways = AodCommonSettingsUtils.getBrariRioAlways(context);
                MatrixCursor brariRioCursor = new MatrixCursor(new String[]{"CHARGING_INFO_ALWAYS"}, 1);
                brariRioCursor.addRow(new Object[]{brariRioAlways});
                ClockLog.i("LockContentProvider", "CHARGING_INFO_ALWAYS_ENABLED_CODE_URI brariRioAlways = " + brariRioAlways,
                        LogLevel.IMPORTANT
                );
                return brariRioCursor;
            case GET_ALTERNATE_CALENDAR_DATE_ONLY_CODE:
                // For both alternate calendar codes, the projection carries arguments instead of
                // column names. Here projection[0] is the calendar type and projection[1] the time
                // in milliseconds, both parsed from strings. A missing element throws
                // ArrayIndexOutOfBoundsException, and a non-numeric one throws
                // NumberFormatException.
                if (projection == null) {
                    ClockLog.logError("LockContentProvider", "GET_ALTERNATE_CALENDAR_DATE_ONLY_CODE_URI : calendar type is null");
                    return null;
                }
                result = ClockUtils.getAlternateCalendarDate(context, Integer.parseInt(projection[0]), Long.parseLong(projection[1]));
                lockContentTypeCursor = new MatrixCursor(new String[]{"ALTERNATE_CALENDAR"}, 1);
                lockContentTypeCursor.addRow(new Object[]{result});
                ClockLog.i("LockContentProvider", "GET_ALTERNATE_CALENDAR_DATE_ONLY_CODE_URI : alternateCalendar = " + result,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_CODE:
                // Only projection[0] is used here, and the text is built for the current time
                // taken from Calendar.getInstance.
                if (projection == null) {
                    ClockLog.logError("LockContentProvider", "GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_CODE_URI : UI type is null");
                    return null;
                }
                result = ClockUtils.getAlternateCalendarText(context, Integer.parseInt(projection[0]), true,
                        Calendar.getInstance().getTimeInMillis());
                lockContentTypeCursor = new MatrixCursor(new String[]{"ALTERNATE_CALENDAR_COMPLETE_TEXT"}, 1);
                lockContentTypeCursor.addRow(new Object[]{result});
                ClockLog.i("LockContentProvider", "GET_ALTERNATE_CALENDAR_COMPLETE_TEXT_CODE_URI : alternateCalendar = " + result,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case LOCK_SETTING_LUNAR_CALENDAR_SUPPORTED_CODE:
                // The boolean becomes 1 or 0 in the single LUNAR_CALENDAR_STATE cell and is
                // computed anew on each query.
                int isLunarCalendarSupported = com.bumptech.glide.e_2.isSupportedLocale(com.bumptech.glide.e_2.getPrimaryLocale(context)) ? 1 : 0;
                MatrixCursor lunarCalendarCursor = new MatrixCursor(new String[]{"LUNAR_CALENDAR_STATE"}, 1);
                lunarCalendarCursor.addRow(new Object[]{isLunarCalendarSupported});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_LUNAR_CALENDAR_SUPPORTED_URI LockLunarCalendarSupported : isLunarCalendarSupported = " + isLunarCalendarSupported,
                        LogLevel.IMPORTANT
                );
                return lunarCalendarCursor;
            case LOCK_SETTING_SUB_CLOCK_TYPE_CODE:
                SubHomeSettingData subSetting;
                // Without sub-screen support, the cover store is used whatever hasCoverFeature
                // returns, since its result is discarded. update picks the store the same way, so
                // reads and writes agree.
                if (isSubScreenSupported) {
                    subSetting = this.mainSettings;
                } else {
                    ClockPackUtils.hasCoverFeature();
                    subSetting = this.fallbackSettings;
                }
                int subSelectedClockType = (Integer) subSetting.selectedClockType.getValue();
                lockContentTypeCursor = new MatrixCursor(new String[]{"SUB_CONTENT_TYPE"}, 1);
                lockContentTypeCursor.addRow(new String[]{String.valueOf(subSelectedClockType)});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_SUB_CLOCK_TYPE_URI subSelectedClockType = " + subSelectedClockType,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_CODE:
                // Read from the sub-screen store regardless of feature flags.
                final String subAreCustomPackageCode = (String) mainSettings.subScreenArCustomClockPackage.getValue();
                lockContentTypeCursor = new MatrixCursor(new String[]{"AR_CLOCK_PACKAGE_NAME"}, 1);
                lockContentTypeCursor.addRow(new String[]{subAreCustomPackageCode});
                ClockLog.i("LockContentProvider", "SETTING_SUBSCREEN_AR_CUSTOM_CLOCK_PACKAGE_URI packageName = " + subAreCustomPackageCode,
                        LogLevel.IMPORTANT
                );
                return lockContentTypeCursor;
            case LOCK_SETTING_CLOCK_SCALE_CODE:
                float clockScale = (Float) lockSetting.lockClockScaleRate.getValue();
                ClockLog.i("LockContentProvider", "LOCK_SETTING_CLOCK_SCALE scale = " + clockScale,
                        LogLevel.IMPORTANT
                );
                lockContentTypeCursor = new MatrixCursor(new String[]{"lock_clock_scale"}, 1);
                // Float.toString writes the scale as a decimal string; for example, 1.0 becomes
                // "1.0".
                lockContentTypeCursor.addRow(new String[]{Float.toString(clockScale)});
                return lockContentTypeCursor;
            // Builds one row with 21 named columns: stored clock settings, the seven palette
            // columns from addPaletteRows, the theme packages, a computed is_dual_clock flag, and
            // the clock position, weather and world clock settings. is_dual_clock is 1 only when
            // all of these hold: the dual clock is enabled and not hidden, the network counts as
            // roaming, a home time zone is set, the roaming policy does not mark the roaming as
            // domestic, and shouldHideDualClock is false.
            case LOCK_SETTING_CLOCK_ATTRIBUTES_CODE: {
                lockContentTypeCursor = new MatrixCursor(new String[]{"lock_clock_type",
                        "lock_clock_scale",
                        "infoType",
                        "contents",
                        "dateColor",
                        "adaptiveColorEnabled",
                        "paletteIndex",
                        "color",
                        "colorWhite",
                        "lock_clock_font_type",
                        "lock_clock_font_path",
                        "lock_clock_visibility",
                        "lock_theme_clock_trial_package",
                        "lock_theme_clock_package",
                        "is_dual_clock",
                        "plugin_lock_clock",
                        "lock_clock_gravity",
                        "lock_clock_horizontal_margin_ratio",
                        "lock_clock_bottom_margin_ratio",
                        "lock_clock_show_weather_info",
                        "lock_world_clock_city_list"
                });
                final MatrixCursor.RowBuilder builder = lockContentTypeCursor.newRow();
                builder.add("lock_clock_type", lockSetting.selectedClockType.getValue());
                builder.add("lock_clock_scale", lockSetting.lockClockScaleRate.getValue());

                // projection is passed through to addPaletteRows, where a matching first element
                // switches the white-text check to a system setting.
                this.addPaletteRows(lockSetting, context, projection, builder);
                builder.add("lock_clock_font_type", lockSetting.lockClockFontType.getValue());
                builder.add("lock_clock_font_path", lockSetting.lockClockFontPath.getValue());
                builder.add("lock_clock_visibility", lockSetting.lockClockVisibility.getValue());

                builder.add("lock_theme_clock_trial_package", lockSetting.lockThemeClockTrialPackage.getValue());
                builder.add("lock_theme_clock_package", lockSetting.lockThemeClockPackage.getValue());
                boolean isDualClockEnabled = this.settingsHelper.isDualClockEnabled();
                boolean isDualClockHidden = this.settingsHelper.isDualClockHidden();

                boolean isNetworkRoaming;
                // Roaming test mode forces roaming to true and skips every telephony lookup.
                if (CoverSettingsUtils.isRoamingTestMode(getContext())) {
                    ClockLog.i("LockContentProvider", "getNetWorkRoamingState: test enabled", LogLevel.IMPORTANT);
                    isNetworkRoaming = true;
                } else {
                    // "phone" is the Context.TELEPHONY_SERVICE name. A null manager or a null
                    // ServiceState counts as not roaming.
                    TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService("phone");
                    if (telephonyManager != null) {
                        String networkSpecifier = telephonyManager.getNetworkSpecifier();
                        // Without USE_SERVICE_STATE_ROAMING, the manager's isNetworkRoaming answer
                        // is used directly; otherwise roaming is derived from the ServiceState.
                        if (!FeatureFlags.USE_SERVICE_STATE_ROAMING) {
                            isNetworkRoaming = telephonyManager.isNetworkRoaming();
                            Log.d("LockContentProvider", "isNetworkRoamingState id=" + networkSpecifier);
                        } else {
                            ServiceState serviceState = telephonyManager.getServiceState();
                            if (serviceState != null) {
                                boolean isPsOnlyRegistered = SemServiceState.semIsOnlyPsRegistered(serviceState);
                                int radioTechnology = ServiceStateProbe.getInstance().getRilDataRadioTechnology(serviceState);
                                FaceLog.debug("LockContentProvider",
                                        "isNetworkRoamingState isPsOnlyReg=%s radioTechType=%d",
                                        isPsOnlyRegistered, radioTechnology);
                                // When only the packet-switched domain is registered on a PS-only
                                // radio technology, roaming means any PS roaming type other than
                                // 0. Otherwise the voice and data registration states decide.
                                if (isPsOnlyRegistered && ServiceStateProbe.getInstance().isPsOnlyRadioTechnology(radioTechnology)) {
                                    isNetworkRoaming = ServiceStateProbe.getInstance().getPsRoamingType(serviceState) != 0;
                                } else {
                                    int voiceRegState = ServiceStateProbe.getInstance().getVoiceRegState(serviceState);
                                    int dataRegState = ServiceStateProbe.getInstance().getDataRegState(serviceState);
                                    // Voice roaming wins when voice is in service, then data
                                    // roaming. Neither being in service counts as not roaming.
                                    if (voiceRegState == ServiceState.STATE_IN_SERVICE) {
                                        isNetworkRoaming = ServiceStateProbe.getInstance().getVoiceRoaming(serviceState);
                                    } else if (dataRegState == ServiceState.STATE_IN_SERVICE) {
                                        isNetworkRoaming = ServiceStateProbe.getInstance().getDataRoaming(serviceState);
                                    } else {
                                        isNetworkRoaming = false;
                                    }
                                    FaceLog.debug("LockContentProvider",
                                            "isNetworkRoamingState id=%s vrs=%d drs=%d vrt=%d drt=%d",
                                            networkSpecifier, voiceRegState, dataRegState,
                                            ServiceStateProbe.getInstance().getVoiceRoamingType(serviceState),
                                            ServiceStateProbe.getInstance().getDataRoamingType(serviceState));
                                }
                            } else {
                                Log.w("LockContentProvider", "isNetworkRoamingState no ServiceState");
                                isNetworkRoaming = false;
                            }
                        }
                    } else {
                        Log.w("LockContentProvider", "isNetworkRoamingState no TelephonyManager");
                        isNetworkRoaming = false;
                    }
                    Log.d("LockContentProvider", "isNetworkRoamingState " + isNetworkRoaming);
                }

                String homeTimeZone = this.settingsHelper.getHomeTimeZone();
                // An empty zone or "GMT" counts as unset, which keeps is_dual_clock at 0.
                boolean isHomeTimeZoneUnset = TextUtils.isEmpty(homeTimeZone) || homeTimeZone.equals("GMT");
                boolean shouldHideDualClock = ClockPackUtils.shouldHideDualClock();
                int isDualClock = 0;
                // The policy checks below run only when these four conditions hold.
                if (isDualClockEnabled && !isDualClockHidden && isNetworkRoaming && !isHomeTimeZoneUnset) {
                    Context localContext = getContext();
                    String roamingPolicy = FeatureFlags.ROAMING_POLICY;
                    // Roaming inside the home country does not show the dual clock
                    boolean isDomesticRoaming = false;
                    // Each of the three policy tokens can mark the roaming as domestic. The first
                    // compares the voice and data roaming types with the probe's domestic type,
                    // the second checks one network operator code, and the third checks one
                    // operator numeric system property. A later check runs only while no earlier
                    // one has marked the roaming domestic.
                    if (roamingPolicy.contains("IgnoreNationalRoamingWithoutMNC")) {
                        TelephonyManager telephonyManager = (TelephonyManager) localContext.getSystemService("phone");
                        if (telephonyManager != null) {
                            ServiceState serviceState = telephonyManager.getServiceState();
                            if (serviceState != null) {
                                int voiceRoamingType = ServiceStateProbe.getInstance().getVoiceRoamingType(serviceState);
                                int dataRoamingType = ServiceStateProbe.getInstance().getDataRoamingType(serviceState);
                                FaceLog.debug("WelvaVikClockPage",
                                        "isDomesticRoaming subId=%s, vrt=%d, drt=%d",
                                        telephonyManager.getNetworkSpecifier(), voiceRoamingType, dataRoamingType);
                                isDomesticRoaming = voiceRoamingType == ServiceStateProbe.getInstance().roamingTypeDomestic
                                        || dataRoamingType == ServiceStateProbe.getInstance().roamingTypeDomestic;
                            }
                        }
                    }
                    if (!isDomesticRoaming) {
                        TelephonyManager telephonyManager;
                        if (roamingPolicy.contains("IgnoreNationalRoamingWithMNC")
                                && (telephonyManager = (TelephonyManager) localContext.getSystemService("phone")) != null
                                && "21901".equals(telephonyManager.getNetworkOperator())) {
                            isDomesticRoaming = true;
                        } else {
                            isDomesticRoaming = roamingPolicy.contains("IgnoreNationalRoamingWithOptus")
                                    && "50503".equals(SemSystemProperties.get(TelephonyPropertiesHelper.getInstance().operatorNumeric, ""));
                        }
                    }
                    if (!isDomesticRoaming && !shouldHideDualClock) {
                        isDualClock = 1;
                    }
                }
                builder.add("is_dual_clock", isDualClock);
                // Always -1, matching the value updateLockClockType writes to plugin_lock_clock
                // before it stores a type.
                builder.add("plugin_lock_clock", -1);

                // These columns come straight from the stored values. applyProfile overwrites the
                // gravity and margin settings unless a profile's gravity is -1.
                builder.add("lock_clock_gravity", lockSetting.clockGravity.getValue());
                builder.add("lock_clock_horizontal_margin_ratio", lockSetting.clockHorizontalMarginRatio.getValue());
                builder.add("lock_clock_bottom_margin_ratio", lockSetting.clockBottomMarginRatio.getValue());
                builder.add("lock_clock_show_weather_info", lockSetting.clockShowWeatherInfo.getValue());
                builder.add("lock_world_clock_city_list", lockSetting.lockWorldClockCityList.getValue());
                return lockContentTypeCursor;
            }
            case LOCK_SETTING_CLOCK_FONT_TYPE_CODE:
                // Font type and visibility are sent as decimal strings, like the clock type.
                int fontType = (Integer) lockSetting.lockClockFontType.getValue();
                lockFontTypeCursor = new MatrixCursor(new String[]{"lock_clock_font_type"}, 1);
                lockFontTypeCursor.addRow(new String[]{String.valueOf(fontType)});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_CLOCK_FONT_TYPE_CODE fontType = " + fontType,
                        LogLevel.IMPORTANT
                );
                return lockFontTypeCursor;
            case LOCK_SETTING_CLOCK_VISIBILITY_CODE:
                int clockVisibility = (Integer) lockSetting.lockClockVisibility.getValue();
                lockFontTypeCursor = new MatrixCursor(new String[]{"lock_clock_visibility"}, 1);
                lockFontTypeCursor.addRow(new String[]{String.valueOf(clockVisibility)});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_CLOCK_VISIBILITY_CODE clockVisibility = " + clockVisibility,
                        LogLevel.IMPORTANT
                );
                return lockFontTypeCursor;
            case LOCK_SETTING_CLOCK_RECENT_COLOR_LIST_CODE:
                SettingData recentColorList = lockSetting.recentlyUsedColors;
                // The recent colour list is returned as its stored string, without parsing.
                result = (String) recentColorList.getValue();
                lockFontTypeCursor = new MatrixCursor(new String[]{"lock_clock_recent_color_list"}, 1);
                lockFontTypeCursor.addRow(new String[]{result});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_CLOCK_RECENT_COLOR_LIST_CODE recentColorList = " + result,
                        LogLevel.IMPORTANT
                );
                return lockFontTypeCursor;
            case LOCK_SETTING_PALETTE_INFO_CODE:
                // Fills the same palette columns as the attributes row, with projection again used
                // only as the flag that addPaletteRows checks.
                MatrixCursor lockSubPaletteInfoCursor = new MatrixCursor(PALETTE_INFO_COLUMN_NAMES);
                MatrixCursor.RowBuilder lockSubPaletteInfoRowBuilder = lockSubPaletteInfoCursor.newRow();
                ClockLog.i("LockContentProvider", "LOCK_SETTING_PALETTE_INFO_URI", LogLevel.IMPORTANT);
                this.addPaletteRows(lockSetting, context, projection, lockSubPaletteInfoRowBuilder);
                return lockSubPaletteInfoCursor;
            case LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE:
                // The matched code itself selects the package slot in getThemePackageName.
                result = getThemePackageName(context, code);
                lockFontTypeCursor = new MatrixCursor(new String[]{"PACKAGE_NAME"}, 1);
                lockFontTypeCursor.addRow(new String[]{result});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE_URI lockThemeClockPackage = " + result,
                        LogLevel.IMPORTANT
                );
                return lockFontTypeCursor;
            case LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE:
                result = getThemePackageName(context, code);
                lockFontTypeCursor = new MatrixCursor(new String[]{"PACKAGE_NAME"}, 1);
                lockFontTypeCursor.addRow(new String[]{result});
                ClockLog.i("LockContentProvider", "LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_URI lockThemeClockTrialPackage = " + result,
                        LogLevel.IMPORTANT
                );
                return lockFontTypeCursor;
            case COMPLICATION_WIDGET_SETTINGS_CODE:
                if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ClockLog.i("LockContentProvider", "query: COMPLICATION_WIDGET_SETTINGS_CODE", LogLevel.IMPORTANT);
                    return ((SqliteDatabaseAdapter) mDBAdapter).queryAsSql(new ComplicationWidgetSettings(), projection, selection, selectionArgs, sortOrder);
                }
                break;
            case COMPLICATION_ENABLED_LIST_CODE:
                ComplicationSettingData complicationSettingData = new ComplicationSettingData(context);
                complicationSettingData.loadData();
                // One row holds the available, enabled and enabled-id complication lists as stored
                // values; the enabled-id list is the one applyProfile replaces from a profile.
                lockFontTypeCursor = new MatrixCursor(new String[]{"complication_available_widgets", "complication_enabled_widgets", "complication_enabled_widget_ids"});
                MatrixCursor.RowBuilder complicationRowBuilder = lockFontTypeCursor.newRow();
                complicationRowBuilder.add("complication_available_widgets", complicationSettingData.getAllList().getValue());
                complicationRowBuilder.add("complication_enabled_widgets", complicationSettingData.getEnabledList().getValue());
                complicationRowBuilder.add("complication_enabled_widget_ids", complicationSettingData.getEnabledIdList().getValue());
                return lockFontTypeCursor;
            case LOCK_PROFILE_CODE:
                ClockLog.i("LockContentProvider", "query: lock_profile. profile id=" + selection,
                        LogLevel.IMPORTANT
                );
                // Here selection is a profile id, not SQL. null returns all profiles.
                // "current_profile" returns the profile whose id is in the current-profile
                // setting, creating the default profile 0 first if needed. Any other value must be
                // a decimal long, or parseLong throws.
                if (selection == null) {
                    return mProfileDao.getAllProfiles();
                } else if (TextUtils.equals("current_profile", selection)) {
                    if (!isExistDefaultProfile()) {
                        makeDefaultProfile();
                    }

                    SettingData lockProfileId = lockSetting.profileId;
                    lockProfileId.reload();
                    String lockProfileIdStr = (String) lockProfileId.getValue();
                    return mProfileDao.getProfile(Long.parseLong(lockProfileIdStr));
                } else {
                    return mProfileDao.getProfile(Long.parseLong(selection));
                }
            default:
                throw new UnsupportedOperationException("Operation not supported for uri:" + uri.toString());
        }
        // Reached only by the table and complication cases that did not return a cursor.
        return null;
    }

    /**
     * Always reports 0 rows, whether or not anything changed, and throws IllegalArgumentException
     * for an unmatched URI. Setting codes call the update helpers, which notify their own URIs, or
     * write settings directly. Table codes forward to the adapter's SQL update.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ClockLog.i("LockContentProvider", "update = " + uri, LogLevel.IMPORTANT);
        final int code = uriMatcher.match(uri);
        switch (code) {
            case LOCK_SETTING_CLOCK_TYPE_CODE:
                ClockLog.i("LockContentProvider", "update LOCK_SETTING_CLOCK_TYPE_CODE",
                        LogLevel.IMPORTANT
                );
                updateLockClockType(values);
                break;
            case LOCK_SETTING_SUB_CLOCK_TYPE_CODE:
                if (values == null) {
                    ClockLog.i("LockContentProvider", "update LOCK_SETTING_SUB_CLOCK_TYPE_CODE value is null",
                            LogLevel.IMPORTANT
                    );
                    return 0;
                } else {
                    // A missing lock_sub_clock_type stores 9, the same default updateLockClockType
                    // uses for the main clock.
                    int subClockType = CommonUtils.getIntOr(values, "lock_sub_clock_type", 9);
                    ClockLog.i("LockContentProvider", "update LOCK_SETTING_SUB_CLOCK_TYPE_CODE = " + subClockType,
                            LogLevel.IMPORTANT
                    );
                    SubHomeSettingData mainSetting;
                    // The store is chosen as in query, so a sub clock type written here is what
                    // LOCK_SETTING_SUB_CLOCK_TYPE_CODE reads back.
                    if (FeatureFlags.SUPPORT_SUB_SCREEN) {
                        mainSetting = this.mainSettings;
                    } else {
                        ClockPackUtils.hasCoverFeature();
                        mainSetting = this.fallbackSettings;
                    }
                    mainSetting.selectedClockType.setValue(subClockType).saveToSecurePrefs();
                    LockContentProvider.notifyLockSubClockTypeChange(this.getContext());
                    return 0;
                }
            case LOCK_SETTING_CLOCK_SCALE_CODE:
                ClockLog.i("LockContentProvider", "update: LOCK_SETTING_CLOCK_SCALE_CODE ",
                        LogLevel.IMPORTANT
                );
                updateLockClockScale(values);
                return 0;
            case LOCK_SETTING_CLOCK_ATTRIBUTES_CODE:
                ClockLog.i("LockContentProvider", "update: LOCK_SETTING_CLOCK_ATTRIBUTES_CODE ",
                        LogLevel.IMPORTANT
                );
                // Applies one ContentValues to five settings in turn, with the clock type last.
                // Each helper reads its own keys with its own defaults and notifies separately, so
                // one update can produce several notifications.
                updateLockClockScale(values);
                updateLockPaletteInfo(values);
                updateLockClockFontType(values);
                updateLockClockVisibility(values);
                updateLockClockType(values);
                break;
            case LOCK_SETTING_CLOCK_FONT_TYPE_CODE:
                ClockLog.i("LockContentProvider", "update: LOCK_SETTING_CLOCK_FONT_TYPE_CODE ",
                        LogLevel.IMPORTANT
                );
                updateLockClockFontType(values);
                break;
            case LOCK_SETTING_CLOCK_VISIBILITY_CODE:
                ClockLog.i("LockContentProvider", "update: LOCK_SETTING_CLOCK_VISIBILITY_CODE ",
                        LogLevel.IMPORTANT
                );
                updateLockClockVisibility(values);
                break;
            case LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE:
                // A missing package key is passed as an empty string, which setLockThemePackage
                // stores and notifies like any other name.
                setLockThemePackage(this.getContext(), CommonUtils.getStringOr(values, "lock_theme_clock_package", ""), LOCK_SETTING_THEME_CLOCK_PACKAGE_CODE);
                break;
            case LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE:
                setLockThemePackage(this.getContext(), CommonUtils.getStringOr(values, "lock_theme_clock_trial_package", ""), LOCK_SETTING_THEME_CLOCK_TRIAL_PACKAGE_CODE);
                break;
            case LOCK_SETTING_CHARGING_INFO_ALWAYS_CODE: {
                if (values == null) {
                    ClockLog.i("LockContentProvider", "update CHARGING_INFO_ALWAYS_ENABLED_CODE value is null",
                            LogLevel.IMPORTANT
                    );
                    return 0;
                } else {
                    // A missing key writes -1 to charging_info_always, and no change notification
                    // is sent.
                    int brariRioAlwaysEnabled = CommonUtils.getIntOr(values, "charging_info_always_enabled", -1);
                    ClockLog.i("LockContentProvider", "update CHARGING_INFO_ALWAYS_ENABLED_CODE = " + brariRioAlwaysEnabled,
                            LogLevel.IMPORTANT
                    );
                    Settings.System.putInt(this.getContext().getContentResolver(), "charging_info_always", brariRioAlwaysEnabled);
                    return 0;
                }
            }
            // Table updates pass selection and selectionArgs straight to the adapter's SQL update
            // on the matching table object.
            case LOCK_SETTING_CODE:
                if (mDBAdapter == null) {
                    ClockLog.logError("LockContentProvider", "update() - uri: " + uri + " , mDBAdapter is null");
                } else if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ((SqliteDatabaseAdapter) mDBAdapter).updateAsSql(new LockSettingsTable(), values, selection, selectionArgs);
                }
                break;
            case SUBSCREEN_SETTING_CODE:
                if (mDBAdapter == null) {
                    ClockLog.logError("LockContentProvider", "update() - uri: " + uri + " , mDBAdapter is null");
                } else if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ((SqliteDatabaseAdapter) mDBAdapter).updateAsSql(new SubScreenTableSettings(), values, selection, selectionArgs);
                }
                break;
            case LOCK_WIDGET_CODE:
                LockWidgetRepository.saveValues(values);
                this.getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_widget"), null);
                break;
            case CAMERA_COVER_CODE:
                if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ((SqliteDatabaseAdapter) mDBAdapter).updateAsSql(new CameraCoverSettings(), values, selection, selectionArgs);
                }
                break;
            case COMPLICATION_WIDGET_SETTINGS_CODE: {
                ClockLog.i("LockContentProvider", "update: COMPLICATION_WIDGET_CODE",
                        LogLevel.IMPORTANT
                );
                if (mDBAdapter == null) {
                    ClockLog.logError("LockContentProvider", "update() - uri: " + uri + " , mDBAdapter is null");
                } else if (mDBAdapter instanceof SqliteDatabaseAdapter) {
                    ((SqliteDatabaseAdapter) mDBAdapter).updateAsSql(new ComplicationWidgetSettings(), values, selection, selectionArgs);
                }
                return 0;
            }
            case ALTERNATE_CALENDAR_CODE: {
                ClockLog.i("LockContentProvider", "update: ALTERNATE_CALENDAR_CODE",
                        LogLevel.IMPORTANT
                );
                if (values == null) {
                    ClockLog.logWarn("LockContentProvider", "updateAlternateCalendar: values are null");
                    return 0;
                }
                CategoryUtils.saveAlternateCalendar(values);
                int adjustment = CommonUtils.getIntOr(values, "adjustment", 0);
                ClockLog.i("LockContentProvider", "updateAlternateCalendar: " + adjustment,
                        LogLevel.IMPORTANT
                );
                HijriCalendarManager hijriCalendarManager = HijriCalendarManager.getInstance(getContext());
                ClockLog.i("HijriCalendarManager", "setAdjustment: " + adjustment, LogLevel.IMPORTANT);
                // The adjustment, default 0, is assigned straight to the manager's field after the
                // values are saved. Unlike insert, this case sends no change notification.
                hijriCalendarManager.adjustment = adjustment;
            }
            break;
            case LOCK_WIDGET_SETTINGS_CODE: {
                updateAddInfoValues(values);
            }
            break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        return 0;
    }

    /**
     * Fills the seven palette columns of a cursor row. It first migrates the stored palette index
     * when the palette version in the package differs from the stored version. Indexes below the
     * lock-screen category index are predefined palette entries (infoType 0), and the rest use the
     * stored custom colour (infoType 1). projection may be null, but when it is not, its first
     * element must exist.
     */
    public final void addPaletteRows(LockScreenSettingData lockSetting, Context context, String[] projection, MatrixCursor.RowBuilder builder) {
        PaletteControllerImpl paletteController = PaletteControllerImpl.getInstance(context);
        SettingData mPaletteIndex = lockSetting.selectedPaletteIndex;
        int index = (Integer) mPaletteIndex.getValue();
        SettingData mPaletteVersion = lockSetting.paletteVersion;
        int versionSettings = (Integer) mPaletteVersion.getValue();
        int packageVersion = paletteController.getPaletteVersion(PaletteCode.PALETTE_LOCK);
        // A negative stored version means none has been recorded yet, so the package version is
        // saved and the index is kept. A different version maps the index from the old palette to
        // the new one, falling back to the default lock index if the result is invalid. Example:
        // stored version 2, package version 3 and index 5 save version 3 and store mapIndex(5, 2,
        // 3).
        if (versionSettings < 0) {
            mPaletteVersion.setValue(packageVersion).saveToSecurePrefs();
        } else if (versionSettings != packageVersion) {
            mPaletteVersion.setValue(packageVersion).saveToSecurePrefs();
            PaletteMapper paletteMapper = new PaletteMapper(context);
            int mappedIndex = paletteMapper.mapIndex(index, versionSettings, packageVersion);
            if (!PaletteControllerImpl.getInstance(context).isValidPaletteIndex(PaletteCode.PALETTE_LOCK, mappedIndex)) {
                mappedIndex = paletteController.getDefaultPaletteIndex(PaletteCode.PALETTE_LOCK);
            }
            mPaletteIndex.setValue(mappedIndex).saveToSecurePrefs();
        }
        // The index is read again after the possible migration, so the rows below use the stored,
        // mapped index.
        index = (Integer) mPaletteIndex.getValue();
        ClockLog.i("LockContentProvider", "getPaletteIndexInternal: " + index,
                LogLevel.IMPORTANT
        );
        PaletteControllerImpl paletteController1 = PaletteControllerImpl.getInstance(this.getContext());
        int defaultIndexForCategory = paletteController1.getCategoryIndex(Category.LOCK_SCREEN);
        SettingData mLockAdaptiveColor = lockSetting.lockAdaptiveColor;

        if (index < defaultIndexForCategory) {
            boolean useWhiteText;
            // When the first projection element equals the literal checked here, white text
            // follows the white_lockscreen_wallpaper_for_dex system setting (1 means white,
            // default 0). Otherwise the current lock-screen text lightness decides. A null context
            // keeps white text off.
            if (projection == null || !"DEX".equals(projection[0])) {
                useWhiteText = ClockFaceUtils.isLockScreenTextLight(this.getContext());
            }else {
                useWhiteText = false;
                Context localContext = this.getContext();
                if (localContext != null) {
                    int value = Settings.System.getInt(localContext.getContentResolver(), "white_lockscreen_wallpaper_for_dex", 0);
                    if (value == 1){
                        useWhiteText = true;
                    }
                }
            }
            PaletteControllerImpl paletteController2 = PaletteControllerImpl.getInstance(this.getContext());
            // dateColor uses the palette variant picked for the text colour, while color and
            // colorWhite below always read the normal and the white palette.
            PaletteItem paletteItem = useWhiteText ? paletteController2.getPaletteItem(PaletteCode.PALETTE_LOCK_WHITE, index) : paletteController2.getPaletteItem(PaletteCode.PALETTE_LOCK, index);
            builder.add("infoType", 0);
            builder.add("contents", index);
            builder.add("dateColor", paletteItem.getLastColor());
            int isAdaptiveColorOn = (Integer) mLockAdaptiveColor.getValue() == 0 ? 0 : 1;
            builder.add("adaptiveColorEnabled", isAdaptiveColorOn);
            builder.add("paletteIndex", index);

            ClockLog.i("LockContentProvider", "isAdaptiveColorOn = " + (isAdaptiveColorOn != 0), LogLevel.IMPORTANT);
            int customColor = -1;
            int customWhiteColor = customColor;
            // With adaptive colour on, color and colorWhite stay -1. Otherwise they hold the last
            // colour of entry index in the normal and the white palette.
            if (isAdaptiveColorOn == 0) {
                customColor = PaletteControllerImpl.getInstance(this.getContext()).getPaletteItem(PaletteCode.PALETTE_LOCK, index).getLastColor();
                customWhiteColor = PaletteControllerImpl.getInstance(this.getContext()).getPaletteItem(PaletteCode.PALETTE_LOCK_WHITE, index).getLastColor();
                ClockLog.i("LockContentProvider", "paletteIndex = " + index + " color = " + customColor + " colorWhite = " + customWhiteColor, LogLevel.IMPORTANT);
            }
            builder.add("color", customColor);
            builder.add("colorWhite", customWhiteColor);
        } else {
            builder.add("infoType", 1);
            SettingData mCustomColor = lockSetting.selectedCustomColor;
            int customColor = (Integer) mCustomColor.getValue();
            builder.add("contents", customColor);
            builder.add("dateColor", customColor);
            int addColor = (Integer) mLockAdaptiveColor.getValue() == 0 ? 0 : 1;
            ClockLog.i("LockContentProvider", "isAdaptiveColorOn = " + (addColor != 0) + " paletteIndex = " + index + " color = " + customColor, LogLevel.IMPORTANT);
            builder.add("adaptiveColorEnabled", addColor);
            builder.add("paletteIndex", index);
            builder.add("color", customColor);
            builder.add("colorWhite", customColor);
        }
    }

    /**
     * openPipeHelper returns the read end of a pipe and has CalendarImageWriter write the month
     * bitmap argument into the other end as image/png. Any exception while getting the bitmap or
     * setting up the pipe is logged and turns into a null result.
     */
    public final ParcelFileDescriptor openCalendarFile(boolean isWhiteContent, Uri uri) {
        try {
            ClockLog.i("LockContentProvider", "openCalendarFile: isWhiteContent=" + isWhiteContent,
                    LogLevel.IMPORTANT);
            return openPipeHelper(uri, "image/png", null,
                    com.bumptech.glide.d_2.getLockCalendarMonthBitmap("clock_calendar", isWhiteContent), new CalendarImageWriter());
        } catch (Exception e) {
            ClockLog.logWarn("LockContentProvider", "openCalendarFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * Pushes every field of a profile into live settings in a fixed order: current profile id and
     * change-start notification, notification settings, scale, palette, font, visibility, world
     * clock list, clock position, clock type, weather flag, shortcuts, owner info, enabled
     * complication list. The change-finish notification follows only when notifyFinished is true.
     * The unset action in call passes false, and the insert paths pass true.
     */
    public final void applyProfile(LockProfile profile, boolean notifyFinished) {
        // The ContentValues use the same keys the update helpers read, so each helper finds the
        // profile's value instead of its default.
        ContentValues values = new ContentValues();
        values.put("lock_clock_scale", profile.getClockScaleRate());
        values.put("paletteIndex", profile.getPaletteIndex());
        values.put("adaptiveColorEnabled", profile.isAdaptiveColor());
        values.put("color", profile.getCustomColor());
        values.put("infoType", profile.getPaletteType());
        values.put("lock_clock_font_type", profile.getFontType());
        values.put("lock_clock_font_path", profile.getClockFontPath());
        values.put("lock_clock_visibility", profile.getClockVisibility());
        values.put("is_theme", profile.isThemeClock());
        values.put("lock_clock_type", profile.getClockType());
        // Every profile apply forces the clock refresh. reset_theme is absent, so
        // updateLockClockType uses its default of true.
        values.put("force_refresh_clock", true);

        LockScreenSettingData settings = new LockScreenSettingData(getContext());
        String profileIdStr = profile.getProfileId();
        SettingData profileIdSetting = settings.profileId;
        // The current profile id is saved before the start notification, so an observer reacting
        // to it can read the new id.
        profileIdSetting.setValue(profileIdStr).saveToSecurePrefs();
        ClockLog.i("LockContentProvider", "updateClockInternalSetting: update LockProfileId = " + profileIdSetting, LogLevel.HIGH_IMPORTANT);
        ClockLog.i("LockContentProvider", "notifyLockProfileChangeStarted: ", LogLevel.IMPORTANT);
        this.getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_start"), null);

        ClockLog.i("LockContentProvider", "updateNotificationSetting: visibility=" + profile.getNotificationVisibility()
                + ", type=" + profile.getNotificationType() +
                ", transparency=" + profile.getNotificationTransparency() +
                ", transparencyDarkMode=" + profile.getNotificationTransparencyDarkMode(), LogLevel.IMPORTANT);
        int notificationVisibility = profile.getNotificationVisibility();
        settingsHelper.putSettingInt(notificationVisibility, "lock_screen_show_notifications_on_keyguard");
        // Besides the stored setting, the helper's cached value is set directly, so reads through
        // settingsHelper return the applied value.
        settingsHelper.getSetting("lock_screen_show_notifications_on_keyguard").intValue = notificationVisibility;
        int notificationType = profile.getNotificationType();
        Settings.System.putInt(settingsHelper.context.getContentResolver(), "lockscreen_minimizing_notification", notificationType);
        settingsHelper.getSetting("lockscreen_minimizing_notification").intValue = notificationType;
        int notificationTransparency = profile.getNotificationTransparency();
        Settings.System.putInt(settingsHelper.context.getContentResolver(), "lock_noticard_opacity", notificationTransparency);
        settingsHelper.getSetting("lock_noticard_opacity").intValue = notificationTransparency;
        int notificationTransparencyDarkMode = profile.getNotificationTransparencyDarkMode();
        Settings.System.putInt(settingsHelper.context.getContentResolver(), "lock_noticard_opacity_dark_mode", notificationTransparencyDarkMode);
        settingsHelper.getSetting("lock_noticard_opacity_dark_mode").intValue = notificationTransparencyDarkMode;

        // The palette helper also receives infoType, but it reads only paletteIndex,
        // adaptiveColorEnabled and color.
        this.updateLockClockScale(values);

        this.updateLockPaletteInfo(values);

        this.updateLockClockFontType(values);

        this.updateLockClockVisibility(values);

        ClockLog.logInfo("LockContentProvider", "updateWorldClockCityList: " + profile.getWorldClockList());
        LockScreenSettingData settingDataCtrl = new LockScreenSettingData(getContext());
        // The list is saved with saveData before its notification, as are the position and weather
        // values below.
        settingDataCtrl.lockWorldClockCityList.setValue(profile.getWorldClockList());
        settingDataCtrl.saveData();
        LockContentProvider.notifyLockWorldClockCityListChange(this.getContext());

        ClockLog.i("LockContentProvider", "updateLockClockGravityMargin: gravity=" + profile.getClockGravity() +
                ", bottomMarginRatio=" + profile.getClockBottomMarginRatio()
                + ", horizontalMargin=" + profile.getClockHorizontalMarginRatio(), LogLevel.IMPORTANT);
        // A gravity of -1 means the profile carries no clock position. Gravity and both margin
        // ratios keep their current values, and no gravity notification is sent.
        if (profile.getClockGravity() != -1) {
            LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(this.getContext());
            lockScreenSettingData.clockGravity.setValue(profile.getClockGravity());
            lockScreenSettingData.clockHorizontalMarginRatio.setValue(profile.getClockHorizontalMarginRatio());
            lockScreenSettingData.clockBottomMarginRatio.setValue(profile.getClockBottomMarginRatio());
            lockScreenSettingData.saveData();
            LockContentProvider.notifyLockClockGravityMarginChange(this.getContext());
        }

        // The clock type is applied after font, palette and position, so the refresh it posts
        // comes once those are stored. Groups 7 and 10 and the dual types still return inside
        // without saving the type.
        this.updateLockClockType(values);

        ClockLog.i("LockContentProvider", "updateLockShowWeatherInfo: showWeatherInfo=" + profile.getShowWeatherInfo(), LogLevel.IMPORTANT);
        LockScreenSettingData settingDataCtrl2 = new LockScreenSettingData(this.getContext());
        // The weather flag is saved before its notification, so observers read the profile's
        // value.
        settingDataCtrl2.clockShowWeatherInfo.setValue(profile.getShowWeatherInfo());
        settingDataCtrl2.saveData();
        LockContentProvider.notifyLockClockShowWeatherInfoChange(this.getContext());

        ClockLog.logInfo("LockContentProvider", "updateShortcutSetting: visibility=" + profile.getShortcutsVisibility()
                + ", list=" + profile.getShortcutsList());

        // The shortcut list and visibility are written straight to system settings, without a
        // notification from this provider.
        Settings.System.putString(this.getContext().getContentResolver(),
                "lock_application_shortcut", profile.getShortcutsList());
        Settings.System.putInt(this.getContext().getContentResolver(),
                "lockscreen_show_shortcut", profile.getShortcutsVisibility());

        ClockLog.logInfo("LockContentProvider", "updateContactInfoSetting: info=" + profile.getContactInfo());
        // An empty contact string turns owner info off. The string is still written before the
        // enabled flag, and each call gets a fresh lock pattern utils object.
        boolean contactEnabled = !profile.getContactInfo().isEmpty();
        ClockLog.i("LockContentProvider", "updateContactInfoSetting: enabled=" + contactEnabled, LogLevel.IMPORTANT);
        LockPatternHelper.getInstance().setOwnerInfo(profile.getContactInfo(), SemUserHandle.semGetMyUserId(),
                LockPatternHelper.getInstance().createLockPatternUtils(getContext()));
        LockPatternHelper.getInstance().setOwnerInfoEnabled(LockPatternHelper.getInstance().createLockPatternUtils(getContext()), contactEnabled, SemUserHandle.semGetMyUserId());

        ClockLog.i("LockContentProvider", "updateEnabledWidgetsList: widgetIdList = "
                + profile.getEnabledWidgetsIdList(), LogLevel.HIGH_IMPORTANT);
        ComplicationSettingData complicationSettingData = new ComplicationSettingData(this.getContext());
        SettingData mComplicationEnabledIdList = complicationSettingData.enabledComplicationWidgetsIdList;
        mComplicationEnabledIdList.reload();
        // The enabled widget id list is replaced only when it differs from the stored one.
        // Applying a profile with the same list therefore saves nothing and sends no complication
        // notification.
        if (!TextUtils.equals((CharSequence) mComplicationEnabledIdList.getValue(), profile.getEnabledWidgetsIdList())) {
            mComplicationEnabledIdList.setValue(profile.getEnabledWidgetsIdList());
            complicationSettingData.saveData();
            LockSettings.release();
            ClockLog.i("LockContentProvider", "notifyChangeEnabledWidgetsList", LogLevel.IMPORTANT);
            notifyComplicationEnabledListChange(getContext());
        }

        // The start notification was sent unconditionally near the top; the finish notification
        // closes the sequence only for callers that ask for it.
        if (notifyFinished) {
            ClockLog.i("LockContentProvider", "notifyLockProfileChangeFinished:", LogLevel.IMPORTANT);
            this.getContext().getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile_change_finish"), null);
        }
    }
}
