/*
 * Gathers the shared constants of the clock face SDK: the clock face app's package, activity and
 * intent action names, the bundle and metadata keys used to pass face data, bit flags for face
 * categories and behaviour, and type code bands. Two values are read from floating feature strings
 * when the class is initialized, and getHostPackageName chooses the host package from one of them.
 * ClockFaceProviderUtils relies on the type bands being multiples of 10000.
 */
package com.samsung.android.sdk.clockface;

import com.samsung.android.feature.SemFloatingFeature;

public class ClockFaceConstants {
    public static final String CLOCK_FACE_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    public static final String CLOCK_FACE_PACKAGE_NAME = "com.samsung.android.app.clockface";
    public static final String CLOCK_FACE_SETTING_ACTIVITY_NAME =
            "com.samsung.android.app.clockface.setting.ClockFaceSelectSetting";
    public static final String ACTION_CLOCKFACE_APPLY_TO_CLOCKPACK =
            "com.samsung.android.app.clockface.intent.ACTION_CLOCKFACE_APPLY";

    public static final int FACE_STATE_UNKNOWN = 0;
    public static final int FACE_STATE_SHOW = 1;
    public static final int FACE_STATE_UPDATE = 2;
    public static final int FACE_STATE_HIDE = 3;

    public static final String KEY_FACE_CATEGORY = "faceCategory";
    /**
     * Each category is a distinct power of two, so several can share one int through bitwise OR
     * and be tested with AND; for example 1 | 4 = 5 marks both AOD and sub screen.
     */
    public static final int CATEGORY_AOD = 1;
    public static final int CATEGORY_LOCKSCREEN = 2;
    public static final int CATEGORY_SUB_SCREEN = 4;
    public static final int CATEGORY_SUB_LAUNCHER = 8;

    /**
     * Type codes are grouped in bands of 10000. ClockFaceProviderUtils.isClockFaceType rounds a
     * code down to its band, so 41005 counts as custom and 70012 as analog. The honeyface range
     * 41001 to 41999 lies inside the custom band.
     */
    public static final int TYPE_FACE_CLOCK_CUSTOM = 40000;
    public static final int TYPE_FACE_CLOCK_CUSTOM_HONEYFACE_START = 41001;
    public static final int TYPE_FACE_CLOCK_CUSTOM_HONEYFACE_END = 41999;
    public static final int TYPE_FACE_CLOCK_DIGITAL = 60000;
    public static final int TYPE_FACE_CLOCK_ANALOG = 70000;
    public static final int TYPE_FACE_CLOCK_LETTER = 80000;

    public static final String KEY_FACE_CLOCK_TYPE = "faceClockType";
    public static final String KEY_FACE_CLOCK_NAME = "faceName";
    public static final String KEY_FACE_CLOCK_SCALABLE = "faceClockScalable";
    public static final String KEY_FACE_CLOCK_SCALE_RATIO_SMALL = "faceScaleRatioSmall";
    public static final String KEY_FACE_CLOCK_SCALE_RATIO_MEDIUM_SMALL = "faceScaleRatioMediumSmall";
    public static final String KEY_FACE_CLOCK_SCALE_RATIO_MEDIUM = "faceScaleRatioMedium";
    public static final String KEY_FACE_CLOCK_SCALE_RATIO_EXTRA_SMALL = "faceScaleRatioExtraSmall";
    public static final String KEY_FACE_CLOCK_USE_COLOR_CHIP = "useColorChip";
    public static final String KEY_FACE_CLOCK_BATTERY_CATEGORY = "batteryCategory";

    public static final String KEY_FACE_VERSION_CODE = "faceVersionCode";
    public static final String KEY_FACE_ADDITIONAL_ALIGN = "faceAdditionalAlign";
    public static final String KEY_FACE_FORMAT_DATE = "faceFormatDate";
    public static final String KEY_FACE_DATE_TYPE = "faceDateType";
    public static final String KEY_FACE_FORMAT24_HOUR_MIN = "faceFormat24HourMin";
    public static final String KEY_FACE_FORMAT12_HOUR_MIN = "faceFormat12HourMin";
    public static final String KEY_FACE_2DIGIT_HOUR = "face2DigitHour";
    public static final String KEY_FACE_UPDATE_PERIOD_TYPE = "faceUpdatePeriodType";
    public static final String KEY_FACE_SHOW_WALLPAPER = "extra_clock_face_data_show_wallpaper";
    public static final String KEY_FACE_STATE = "faceState";
    public static final String KEY_FACE_FLAG = "faceFlag";
    public static final String KEY_BUNDLE_FACE_ATTRIBUTE = "attributes";
    public static final String KEY_BUNDLE_FACE_REMOTEVIEW = "remoteViews";

    // Use check FLAG
    public static final int FLAG_FACE_NO_ANIM = 1;
    /**
     * Each flag takes its own bit (1, 2, 4, 8), so one flag int can carry any mix of them; for
     * example 6 means white lock plus called by editor.
     */
    public static final int FLAG_FACE_WHITE_LOCK = 1 << 1;
    public static final int FLAG_FACE_CALL_BY_EDITOR = 1 << 2;
    public static final int FLAG_FACE_AMBIENT_MODE= 1 << 3;

    public static final String META_DATA_MINIMUM_CLOCK_FACE_VERSION = "min_clock_face_version";
    public static final String META_DATA_CLOCK_FACE_DIGITAL = "com.samsung.android.clockface.digital";
    public static final String META_DATA_CLOCK_FACE_ANALOG = "com.samsung.android.clockface.analog";
    public static final String META_DATA_CLOCK_FACE_LETTER = "com.samsung.android.clockface.letter";
    public static final String META_DATA_CLOCK_FACE_CUSTOM = "com.samsung.android.clockface.custom";

    public static final String TAG_CLOCK_FACE_ATTR ="ClockFaceAttr";

    private static final String CLOCK_PACK_PACKAGE_NAME = "com.samsung.android.app.clockpack";
    private static final String AOD_PACKAGE_NAME = "com.samsung.android.app.aodservice";
    /**
     * This value is read once, during class initialization, and the same string is used for the
     * life of the process.
     */
    private static final String FLOATING_FEATURE_CONFIG_CLOCKPACK_ITEM = SemFloatingFeature.getInstance().
            getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_CLOCKPACK_ITEM");
    /**
     * This is true only when the feature string contains clockpackversion. Because it is fixed at
     * class load, every later check in the process sees the same value.
     */
    public static final boolean IS_CLOCK_PACK = FLOATING_FEATURE_CONFIG_CLOCKPACK_ITEM.contains("clockpackversion");
    private static final String FLOATING_FEATURE_CONFIG_AOD_ITEM = SemFloatingFeature.getInstance().
            getString("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_AOD_ITEM");

    public static final String CLOCK_FACE_SHORTCUT = "com.samsung.android.clockface.shortcut";
    /**
     * This holds the same string as CLOCK_FACE_PACKAGE_NAME.
     */
    public static final String CLOCKFACE_PACKAGE_NAME = "com.samsung.android.app.clockface";

    static final String CLOCK_STYLE_SETTING_ACTIVITY_NAME_P_OS = "com.samsung.android.app.clockpack.settings.ClockPackChooserActivity";
    static final String CLOCK_STYLE_SETTING_ACTIVITY_NAME_O_OS = "com.samsung.android.app.clockpack.settings.ClockPackSetting";

    /**
     * Returns the clock pack package when IS_CLOCK_PACK is set and the AOD service package
     * otherwise. Since the flag never changes after class load, every call in a process returns
     * the same name.
     */
    public static String getHostPackageName(){
        if(ClockFaceConstants.IS_CLOCK_PACK){
            return CLOCK_PACK_PACKAGE_NAME;
        }
        return AOD_PACKAGE_NAME;
    }

    /**
     * Returns the ClockPackChooserActivity name on every call, whatever the value of
     * IS_CLOCK_PACK.
     */
    public static String getClockStyleSettingsActivityName() {
        return CLOCK_STYLE_SETTING_ACTIVITY_NAME_P_OS;
    }

    /**
     * The alignment values are distinct powers of two, so they can be combined with OR like the
     * categories.
     */
    public static final int LEFT_ALIGN = 1;
    public static final int RIGHT_ALIGN = 2;
    public static final int CENTER_ALIGN = 4;
    public static final int FLAG_TYPE_CENTER_ALIGN = 0x00001b58; //7000
    public static final int FLAG_TYPE_RIGHT_ALIGN = 0x00001f40; //8000
    public static final int FLAG_TYPE_LEFT_ALIGN = 0x00002328;//9000

}
