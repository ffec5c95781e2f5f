/*
 * Static helpers that read and write always-on display settings, both in the system and global
 * settings tables and in app setting-data objects. The display-mode logic is layered. getAodTime
 * and getAodDisplayMode both check isTapToShowEnabled and the auto-mode flag first, so in either
 * of those modes the stored start and end times read as zero. Methods that change mode settings
 * (resetAodTimes, setTapToShow) end by calling updateDisplayModeState. That method recomputes the
 * mode, caches it in shared preferences and pushes status values to CalviLixLogger, but only when
 * the mode changed, nothing was cached yet, or a time change is flagged.
 */
package aod.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import aod.settings2.LoadShortcutTask;
import velmeria.AodContentSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import app.aod2.AodFeatureSupport;
import app.clock.widget.AodManagerWrapper;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;
import app.util.TimeFormatUtils;
import com.samsung.android.uniform.feature.FeatureFlags;
import settings.ClockSettings;
import util.StringUtils;
import sem.SemSettings;

public abstract class AodCommonSettingsUtils {
    public static boolean enabled;
    /**
     * Built once at class load by joining the data directory path, the platform file separator and
     * a fixed relative path under local/tmp.
     */
    public static final String goToAodTestFilePath = CommonUtils.appendAll(
            new StringBuilder().append(Environment.getDataDirectory().getPath()),
            File.separator, "local/tmp/go_to_aod_jinie.test");

    /**
     * Zeroing both times makes start equal end, which getAodDisplayMode reads as mode 1 unless
     * tap-to-show, new-notification or auto mode takes priority. The cached mode is then refreshed
     * without forcing a status update.
     */
    public static void resetAodTimes(Context context) {
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_mode_start_time", 0);
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_mode_end_time", 0);
        updateDisplayModeState(context, false);
    }

    public static void executeTask(AodManagerWrapper aodManagerWrapper) {
        // The three null entries are the task's execute arguments; the task itself receives the
        // wrapper through its constructor.
        new LoadShortcutTask(aodManagerWrapper).execute(new Void[]{null, null, null});
    }

    /**
     * The global value is a comma-separated list, and only its first field is checked here; an
     * absent setting counts as enabled. Example: "1,0" gives true, "0,1" gives false.
     */
    public static boolean isPsmAodEnabled(Context context) {
        String string = Settings.Global.getString(context.getContentResolver(), "psm_always_on_display_mode");
        if (string != null) {
            // An empty string splits into one empty field, so index 0 always exists and the result
            // is false rather than an exception.
            return string.split(",")[0].equals("1");
        }
        return true;
    }

    /**
     * Reads the same comma list as isPsmAodEnabled but checks the trimmed second field. A missing
     * setting, or a list with only one field, counts as "1" and gives true. Example: "1, 0" gives
     * false, "1" gives true.
     */
    public static boolean isAodDisabledInPsm(Context context) {
        String string = Settings.Global.getString(context.getContentResolver(), "psm_always_on_display_mode");
        if (string != null) {
            String[] split = string.split(",");
            ClockLog.logWithLevel("AODCommonSettingsUtils",
                    StringUtils.newBuilder("getAODDisableSettingsInUPSM value : ", string, ", splitArray length : ")
                            .append(split.length).toString(),
                    LogLevel.IMPORTANT);
            String trim = split.length >= 2 ? split[1].trim() : "1";
            return trim.equals("1");
        }
        return true;
    }

    public static int getObmeFen(Context context) {
        // An unset aod_mode defaults to 1, and isAodEnabled returns true only for exactly 1, so an
        // unset value reads as enabled.
        return Settings.System.getInt(context.getContentResolver(), "aod_mode", 1);
    }

    public static int getRotationSetting() {
        // A fresh AodContentSettingData is created and reloaded before its value is unboxed, so
        // the value must be stored as an Integer.
        SettingData settingData = new AodContentSettingData().showMusicInformation;
        settingData.reload();
        return (Integer) settingData.getValue();
    }

    /**
     * Returns a time that updateDisplayModeState treats as minutes of the day, splitting it with
     * /60 and %60. Tap-to-show and, where the feature flag allows it, auto mode both force 0, so
     * callers see equal start and end times; the log text calls this showing always.
     */
    public static int getAodTime(Context context, boolean isStartTime) {
        StringBuilder builder;
        if (isTapToShowEnabled(context)) {
            builder = new StringBuilder("tap to show enable. return 0 to work as show always : ");
        } else {
            boolean isAutoMode = FeatureFlags.isAutoDisplayModeSupported
                    && Settings.System.getInt(context.getContentResolver(), "aod_display_mode_auto", 0) == 1;
            // Only the plain scheduled case reads the stored value, with default 0. The two
            // override cases fall through to the shared log line and return 0.
            if (!isAutoMode) {
                return Settings.System.getInt(context.getContentResolver(),
                        isStartTime ? "aod_mode_start_time" : "aod_mode_end_time", 0);
            }
            builder = new StringBuilder("auto enable. return 0 to work as show always : ");
        }
        ClockLog.logWithLevel("AODCommonSettingsUtils", builder.append(isStartTime).toString(), LogLevel.IMPORTANT);
        return 0;
    }

    /**
     * Looks up a framework array resource by name. In reverse mode the ints are copied one slot to
     * the right so index 0 stays 0; otherwise each typed-array entry is read as a float, with -1
     * for entries that cannot be read. Example: reverse mode on {10, 20} gives {0, 10, 20}.
     */
    public static float[] getBrightnessValuesAsFloats(String arrayName, boolean isReverse) {
        float[] values;
        // getIdentifier returns 0 for an unknown name, so the later array read throws and the
        // catch returns null.
        int identifier = Resources.getSystem().getIdentifier(arrayName, "array", "android");
        try {
            if (isReverse) {
                int[] intArray = Resources.getSystem().getIntArray(identifier);
                // Values are shifted by one, leaving index 0 at zero.
                values = new float[intArray.length + 1];
                int index = 0;
                while (index < intArray.length) {
                    int next = index + 1;
                    values[next] = (float) intArray[index];
                    index = next;
                }
            } else {
                TypedArray typedArray = Resources.getSystem().obtainTypedArray(identifier);
                int length = typedArray.length();
                values = new float[length];
                for (int index = 0; index < length; index++) {
                    values[index] = typedArray.getFloat(index, -1.0f);
                }
                // The TypedArray goes back to the framework here and must not be read afterwards.
                typedArray.recycle();
            }
            // Reverse mode always adds one slot, so a single-entry source becomes length 2 and
            // passes this check, while an empty source (length 1) fails it.
            if (values.length >= 2) {
                return values;
            }
            ClockLog.logError("AODCommonSettingsUtils", "getBrightnessValues not matched!");
            return null;
        } catch (Exception e) {
            ClockLog.logError("AODCommonSettingsUtils", "Fail to get service array : " + arrayName);
            return null;
        }
    }

    /**
     * Same lookup and size rule as the float variant, but without shifting: the raw int array is
     * returned only when it has two or more entries, otherwise null.
     */
    public static int[] getBrightnessValuesAsInts(String arrayName) {
        int identifier = Resources.getSystem().getIdentifier(arrayName, "array", "android");
        try {
            int[] intArray = Resources.getSystem().getIntArray(identifier);
            if (intArray.length >= 2) {
                return intArray;
            }
            ClockLog.logError("AODCommonSettingsUtils", "getBrightnessValues not matched!");
            return null;
        } catch (Exception e) {
            ClockLog.logError("AODCommonSettingsUtils", "Fail to get service array : " + arrayName);
            return null;
        }
    }

    /**
     * Uses 2 as an unset marker at both levels. A system value other than 2 is returned at once.
     * Otherwise the value comes from LockScreenSettingData; if that is also 2, an initial value is
     * derived: 1 when the feature is supported and the ramless system feature is absent, 0 when
     * supported with that feature, and -1 when unsupported.
     */
    public static int getBrariRioAlways(Context context) {
        int brariRio = Settings.System.getInt(context.getContentResolver(), "charging_info_always", 2);
        if (brariRio != 2) {
            return brariRio;
        }
        SettingData settingData = new LockScreenSettingData(context).brariRioAlways;
        settingData.reload();
        int intValue = (Integer) settingData.getValue();
        if (intValue == 2) {
            if (FeatureFlags.isBrariRioSupported()) {
                boolean isNotRamless = true;
                if (context.getPackageManager().hasSystemFeature("com.samsung.feature.aod.ramless")) {
                    isNotRamless = false;
                }
                intValue = isNotRamless ? 1 : 0;
            } else {
                intValue = -1;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getBrariRioAlways - set initial value :");
            sb.append(intValue);
            ClockLog.logWithLevel("AODCommonSettingsUtils", sb.toString(), LogLevel.IMPORTANT);
            // Both branches write the result back to the system setting. Since it is never 2 at
            // this point, the next call returns at the first check.
            Settings.System.putInt(context.getContentResolver(), "charging_info_always", intValue);
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("getBrariRioAlways - set value from internal DB :");
            sb2.append(intValue);
            ClockLog.logWithLevel("AODCommonSettingsUtils", sb2.toString(), LogLevel.IMPORTANT);
            Settings.System.putInt(context.getContentResolver(), "charging_info_always", intValue);
        }
        return intValue;
    }

    public static int getCoverScreenTimeout(Context context) {
        return SemSettings.System.semGetIntForUser(context.getContentResolver(), "cover_screen_timeout", 10, 0);
    }

    /**
     * Maps settings to a mode code in priority order: 0 for tap-to-show, 3 for new-notification
     * display, 4 for auto (where supported), then 1 when start and end times are equal and 2 when
     * they differ. Example: start 0 and end 0 gives 1; start 480 and end 1320 gives 2.
     */
    public static int getAodDisplayMode(Context context) {
        if (isTapToShowEnabled(context)) {
            return 0;
        }
        boolean matched = false;
        if (Settings.System.getInt(context.getContentResolver(), "aod_show_for_new_noti", 0) == 1) {
            matched = true;
        }
        if (matched) {
            return 3;
        }
        if (FeatureFlags.isAutoDisplayModeSupported
                && Settings.System.getInt(context.getContentResolver(), "aod_display_mode_auto", 0) == 1) {
            matched = true;
        }
        if (matched) {
            return 4;
        }
        // Tap-to-show and auto have already returned above, so getAodTime reads the stored times
        // here.
        int aodTime = getAodTime(context, true);
        boolean isSameTime = getAodTime(context, false) == aodTime;
        return isSameTime ? 1 : 2;
    }

    public static boolean isLowPowerMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "low_power", 0) == 1;
    }

    /**
     * A stored -1 is replaced by 5, the same rotation that CoverSettingsUtils.setLandscapeTestMode
     * saves when landscape testing is off.
     */
    public static int getRotationValue() {
        SettingData settingData = new AodContentSettingData().rotationValue;
        settingData.reload();
        int intValue = (Integer) settingData.getValue();
        if (intValue == -1) {
            ClockLog.logWithLevel("AODCommonSettingsUtils", "getRotationValue -1", LogLevel.IMPORTANT);
            return 5;
        }
        return intValue;
    }

    public static boolean isAodEnabled(Context context) {
        if (getObmeFen(context) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Blocked when aod_mode is anything but 1, when roaming, or when a cover lock is active.
     * Otherwise the result depends only on whether contentToShow equals 2. The mode is first
     * collapsed to 1 or 0, so any value other than 1 fails the off check.
     */
    public static boolean isAodBlocked(Context context) {
        int obmeFen = getObmeFen(context);
        boolean blocked = true;
        if (obmeFen == 1) {
            obmeFen = 1;
        } else {
            obmeFen = 0;
        }
        if (obmeFen == 0 || ClockPackUtils.isRoamingState(context) || CoverLockHelper.isCoverLockActive(context)) {
            return true;
        }
        if (((Integer) new AodContentSettingData().contentToShow.getValue()).intValue() != 2) {
            blocked = false;
        }
        return blocked;
    }

    /**
     * Refreshes the shared CoverLockHelper state and loads ClockSettings before logging the
     * selected lock clock type. It returns true when a cover lock is enabled or the device is
     * roaming.
     */
    public static boolean isLockSettingUnavailable(Context context) {
        CoverLockHelper.refreshCoverLock(context);
        ClockSettings.load();
        ClockLog.logWithLevel("AODCommonSettingsUtils",
                CommonUtils.concatInt("isLockSettingUnavailable lockClockType = ",
                        (Integer) new LockScreenSettingData(context).selectedClockType.getValue()),
                LogLevel.IMPORTANT);
        // A second refresh runs if coverLockEnabled is still null, because the return statement
        // unboxes it and a null value would throw.
        if (CoverLockHelper.coverLockEnabled == null) {
            CoverLockHelper.refreshCoverLock(context);
        }
        return CoverLockHelper.coverLockEnabled.booleanValue() || ClockPackUtils.isRoamingState(context);
    }

    /**
     * True only when the device supports tap-to-show and aod_tap_to_show_mode is 1. An unset mode
     * defaults to 1, so supported devices report tap-to-show until the setting says otherwise.
     */
    public static boolean isTapToShowEnabled(Context context) {
        boolean supported = AodFeatureSupport.supportsTapToShow;
        boolean tapToShow = false;
        if (supported) {
            int mode;
            if (!supported) {
                ClockLog.logWithLevel("AODCommonSettingsUtils",
                        "getTapToShow : Tap To Show is not supported", LogLevel.IMPORTANT);
                mode = 0;
            } else {
                mode = Settings.System.getInt(context.getContentResolver(), "aod_tap_to_show_mode", 1);
            }
            if (mode == 1) {
                tapToShow = true;
            }
        }
        return tapToShow;
    }

    /**
     * A -1 request is logged and ignored, so this method never stores -1. Any other value is saved
     * as given, with no range check.
     */
    public static void setRotationValue(int rotation) {
        if (rotation == -1) {
            ClockLog.logWithLevel("AODCommonSettingsUtils", "setRotationValue -1. return", LogLevel.IMPORTANT);
        } else {
            new AodContentSettingData().rotationValue.setValue(rotation).saveData();
        }
    }

    public static void setTapToShow(Context context) {
        if (!AodFeatureSupport.supportsTapToShow) {
            ClockLog.logWithLevel("AODCommonSettingsUtils",
                    "setTapToShow : Tap To Show is not supported", LogLevel.IMPORTANT);
            return;
        }
        // Tap-to-show is stored before the times are reset, so the refresh inside resetAodTimes
        // already computes mode 0.
        ClockPackUtils.putSystemSetting(context.getContentResolver(), "aod_tap_to_show_mode", 1);
        resetAodTimes(context);
        updateDisplayModeState(context, false);
    }

    /**
     * Recomputes the mode and compares it with the copy cached under pref_aod_display_mode, where
     * -1 means absent. When they differ, when nothing is cached, or when isTimeChanged is true,
     * the new mode is cached. One status key then receives the mode number, one key per mode
     * receives "1" or "0", and further keys receive the formatted start ~ end range and the start
     * and end hours.
     */
    public static void updateDisplayModeState(Context context, boolean isTimeChanged) {
        int aodDisplayMode = getAodDisplayMode(context);
        SharedPreferences sharedPreferences = ResourceUtils.getSharedPreferences(context, "aod_shared_preferences");
        // Without shared preferences the saved mode stays -1, so every call reaches the update
        // branch.
        int savedDisplayMode = sharedPreferences == null ? -1 : sharedPreferences.getInt("pref_aod_display_mode", -1);
        ClockLog.logInfo("AODCommonSettingsUtils",
                StringUtils.newBuilder("updateDisplayModeStateForLogging curDisplayMode: ",
                        aodDisplayMode, " , savedDisplayMode: ", savedDisplayMode,
                        " , isTimeChanged: ").append(isTimeChanged).toString());
        if (aodDisplayMode != savedDisplayMode || savedDisplayMode == -1 || isTimeChanged) {
            SharedPreferences.Editor editor = null;
            SharedPreferences sharedPreferences2 = ResourceUtils.getSharedPreferences(context, "aod_shared_preferences");
            if (sharedPreferences2 != null) {
                editor = sharedPreferences2.edit();
            }
            if (editor != null) {
                editor.putInt("pref_aod_display_mode", aodDisplayMode);
                editor.apply();
            }
            CalviLixLogger eventLogger = CalviLixLogger.INSTANCE;
            eventLogger.updateStatusData("2104", Integer.toString(aodDisplayMode));
            eventLogger.updateStatusData("2091", aodDisplayMode == 0 ? "1" : "0");
            eventLogger.updateStatusData("2009", aodDisplayMode == 3 ? "1" : "0");
            eventLogger.updateStatusData("2005", aodDisplayMode == 1 ? "1" : "0");
            eventLogger.updateStatusData("2093", aodDisplayMode == 2 ? "1" : "0");
            eventLogger.updateStatusData("2035", aodDisplayMode == 4 ? "1" : "0");
            // Times are minutes of the day. Example: 1350 gives hour 22 and minute 30.
            int startHour = getAodTime(context, true) / 60;
            int startMinute = getAodTime(context, true) % 60;
            int endHour = getAodTime(context, false) / 60;
            int endMinute = getAodTime(context, false) % 60;
            StringBuilder sb = new StringBuilder();
            Calendar calendar = Calendar.getInstance();
            // The calendar is cleared before each half so that only the hour and minute set next
            // are formatted, using the device's time format.
            calendar.clear();
            int hourField = Calendar.HOUR_OF_DAY;
            // In 12-hour format the hour goes into Calendar.HOUR instead of HOUR_OF_DAY; the end
            // half makes the same choice through hourField.
            calendar.set(TimeFormatUtils.is24HourFormat(context,
                    Settings.System.getString(context.getContentResolver(), "time_12_24")) ? Calendar.HOUR_OF_DAY : Calendar.HOUR, startHour);
            calendar.set(Calendar.MINUTE, startMinute);
            sb.append(DateFormat.getTimeFormat(context).format(new Date(calendar.getTimeInMillis())));
            sb.append(" ~ ");
            calendar.clear();
            if (!TimeFormatUtils.is24HourFormat(context,
                    Settings.System.getString(context.getContentResolver(), "time_12_24"))) {
                hourField = Calendar.HOUR;
            }
            calendar.set(hourField, endHour);
            calendar.set(Calendar.MINUTE, endMinute);
            sb.append(DateFormat.getTimeFormat(context).format(new Date(calendar.getTimeInMillis())));
            String timeRange = sb.toString();
            eventLogger.updateStatusData("2006", TextUtils.isEmpty(timeRange) ? "All day" : timeRange);
            // These two keys receive only the hour part of the start and end times.
            eventLogger.updateStatusData("2023", String.valueOf(getAodTime(context, true) / 60));
            eventLogger.updateStatusData("2024", String.valueOf(getAodTime(context, false) / 60));
        }
    }
}
