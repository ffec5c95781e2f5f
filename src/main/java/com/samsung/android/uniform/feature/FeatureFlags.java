/*
 * Fixed answers to the program's feature checks, all held as static constants plus a few static
 * methods. Many flags are aliases of a primary flag, such as isTablet from IS_TABLET or
 * AOD_DISABLED from !SUPPORT_AOD. Changing a primary therefore moves its aliases with it, while
 * flags set by a literal must be changed one by one. Each field is a constant expression, so javac
 * copies its value into every class that reads it. A change takes effect only once those classes
 * are recompiled.
 */
package com.samsung.android.uniform.feature;

/**
 * The device's feature set, fixed when the class loads. The device is a plain phone of this
 * program's kind: a bar-type handset that has a lock screen and an always-on screen and runs the
 * clock pack, with no sub screen, cover screen, fold, tablet or large-screen layout, no live-clock
 * hardware, no region-specific option and no vendor always-on item list.
 */
public final class FeatureFlags {
    /**
     * The always-on item list ("aodversion", "cameralightsensor", "notaptoshow=true", ...); none on
     * this device. AodFeatureSupport parses it into options.
     */
    public static final String featureTags = "";

    // The program and its screens
    public static final boolean IS_CLOCK_PACK = true;
    /**
     * Alias of IS_CLOCK_PACK. Edit IS_CLOCK_PACK, not this line, so the two spellings stay equal.
     */
    public static final boolean isClockPack = IS_CLOCK_PACK;
    public static final boolean SKIP_CLOCK_PACK = false;
    /**
     * Primary always-on switch. AOD_DISABLED, aodUnsupported and supportsAodManager follow it, and
     * isBrariRioOnlySupported returns its negation, so setting it false flips all four.
     */
    public static final boolean SUPPORT_AOD = true;
    /**
     * AOD_DISABLED and aodUnsupported are the same negation under two names; with SUPPORT_AOD
     * true, both are false.
     */
    public static final boolean AOD_DISABLED = !SUPPORT_AOD;
    public static final boolean aodUnsupported = !SUPPORT_AOD;
    public static final boolean supportsAodManager = SUPPORT_AOD;
    public static final boolean lockScreenEnabled = true;
    public static final boolean IGNORE_LOCK_SCREEN_STATE = false;
    /**
     * The four tile flags are independent literals and none derives from another, so enabling
     * tiles means setting each needed flag.
     */
    public static final boolean SUPPORT_AOD_TILE = false;
    public static final boolean SUPPORT_TILE = false;
    public static final boolean SUPPORT_DYNAMIC_TILE = false;
    public static final boolean isTileFacadeEnabled = false;
    public static final boolean SUPPORT_AOD_TRANSITION = false;
    public static final boolean SUPPORT_DOZE_TRANSITION = false;
    public static final boolean DISABLE_CLOCK_TRANSITION = false;
    public static final boolean SUPPORT_LOCK_AMBIENT = false;
    public static final boolean SUPPORTS_FULLSCREEN_AOD = false;
    /**
     * Same value as SUPPORTS_FULLSCREEN_AOD under a second name.
     */
    public static final boolean SUPPORT_FULLSCREEN_AOD = SUPPORTS_FULLSCREEN_AOD;
    /**
     * The three wake lock flags are separate literals, all false.
     */
    public static final boolean SUPPORT_AOD_WAKE_LOCK = false;
    public static final boolean SUPPORT_DRAW_WAKE_LOCK = false;
    public static final boolean WAKE_LOCK_ENABLED = false;
    public static final boolean SUPPORT_BROADCAST_HELPER = false;
    public static final boolean SUPPORT_SENSOR_HELPER = false;
    public static final boolean SUPPORT_REFRESH_RATE_CHANGE = false;
    public static final boolean DOUBLE_TOUCH_UNSUPPORTED = false;
    public static final boolean rotationSupported = false;
    public static final boolean isAutoDisplayModeSupported = false;
    public static final boolean supportsCustomFeature = false;
    public static final boolean extendedFeature = false;
    public static final boolean isPixelCopyFeature = false;
    public static final boolean isLoadingPreviewFirst = false;
    public static final boolean isLegacyDevice = false;
    public static final boolean disableUpdateCheck = false;
    public static final boolean SURVEY_ENABLED = false;
    public static final boolean IS_NSR = false;

    // Device shape: a phone, no fold, no second display, no tablet or large screen
    public static final boolean IS_TABLET = false;
    /**
     * Mirrors IS_TABLET; set only IS_TABLET.
     */
    public static final boolean isTablet = IS_TABLET;
    /**
     * Primary fold switch. isFoldable, IS_FOLD, isFold, isFoldSupported and SUPPORT_FOLDER_STATE
     * all copy it, while isFlip, isFolded and isFlipModel are separate literals that would stay
     * false.
     */
    public static final boolean IS_FOLDABLE = false;
    public static final boolean isFoldable = IS_FOLDABLE;
    public static final boolean IS_FOLD = IS_FOLDABLE;
    public static final boolean isFold = IS_FOLDABLE;
    public static final boolean isFlip = false;
    /** Lock screen flags are not split between a main and a cover display. */
    public static final boolean useMainLockFlag = false;
    public static final boolean useLogicalContentHeight = false;
    public static final boolean supportRotatableWallpaper = false;
    public static final boolean isFoldSupported = IS_FOLDABLE;
    /**
     * A constant rather than a live reading, so it cannot change at runtime, and it would stay
     * false even if IS_FOLDABLE were set true.
     */
    public static final boolean isFolded = false;
    public static final boolean isFlipModel = false;
    public static final boolean SUPPORT_FOLDER_STATE = IS_FOLDABLE;
    /**
     * Feeds LARGE_SCREEN and SUPPORT_LARGE_SCREEN. isNarrowScreen, IS_FIXED_DENSITY and isBiggie
     * are independent of it.
     */
    public static final boolean IS_LARGE_SCREEN = false;
    public static final boolean LARGE_SCREEN = IS_LARGE_SCREEN;
    public static final boolean SUPPORT_LARGE_SCREEN = IS_LARGE_SCREEN;
    public static final boolean isNarrowScreen = false;
    public static final boolean IS_FIXED_DENSITY = false;
    public static final boolean isBiggie = false;
    /**
     * Both primary flags are true, while every secondary and dual display flag below is false.
     */
    public static final boolean isPrimaryDeviceType = true;
    public static final boolean isPrimaryDisplay = true;
    public static final boolean IS_SUB_DISPLAY_MODEL = false;
    public static final boolean IS_FRONT_SUB_DISPLAY = false;
    public static final boolean IS_WINNER_SUB = false;
    /**
     * Drives subDisplaySupported, isSubDisplayFeature and SUPPORT_SUB_DISPLAY_PALETTES.
     * IS_SUB_DISPLAY_MODEL, IS_FRONT_SUB_DISPLAY and IS_WINNER_SUB do not follow it.
     */
    public static final boolean SUPPORT_SUB_DISPLAY = false;
    public static final boolean subDisplaySupported = SUPPORT_SUB_DISPLAY;
    public static final boolean isSubDisplayFeature = SUPPORT_SUB_DISPLAY;
    public static final boolean SUPPORT_SUB_DISPLAY_PALETTES = SUPPORT_SUB_DISPLAY;
    /**
     * dualDisplayEnabled copies this value.
     */
    public static final boolean isDualDisplay = false;
    public static final boolean dualDisplayEnabled = isDualDisplay;
    public static final boolean SUPPORT_SECONDARY_LAYOUT = false;
    public static final boolean SUPPORT_FLEXIBLE_LAYOUT = false;
    public static final boolean evenSideMarginPrimary = false;
    public static final boolean evenSideMarginSecondary = false;
    public static final boolean supportsIrrotationalWallpaper = false;

    // Sub screen, cover screen and their launcher: none on this device
    public static final boolean SUPPORT_SUB_SCREEN = false;
    /**
     * Alias of SUPPORT_SUB_SCREEN. The data, thumbnail and sub UI flags after it are separate
     * literals.
     */
    public static final boolean supportsSubScreen = SUPPORT_SUB_SCREEN;
    public static final boolean KEEP_SUB_SCREEN_DATA = false;
    public static final boolean SAVE_SUB_SCREEN_THUMBNAIL = false;
    public static final boolean SUPPORT_SUB_UI = false;
    public static final boolean SUB_UI_COLOR_DUO_DEFAULT = false;
    public static final boolean USE_B4_SUB_PALETTE = false;
    /**
     * supportsSubLauncher copies it, but the three default-choice flags after it stay independent.
     */
    public static final boolean SUPPORT_SUB_LAUNCHER = false;
    public static final boolean supportsSubLauncher = SUPPORT_SUB_LAUNCHER;
    public static final boolean SUB_LAUNCHER_PRESET_DEFAULTS = false;
    public static final boolean USE_ALT_SUB_LAUNCHER_DEFAULT = false;
    public static final boolean USE_BASIC_SUB_LAUNCHER_DEFAULT = false;
    /**
     * isCoverScreenFeature copies it. hasLargeCover and the cover widget and theme flags do not.
     */
    public static final boolean SUPPORT_COVER_SCREEN = false;
    public static final boolean isCoverScreenFeature = SUPPORT_COVER_SCREEN;
    public static final boolean hasLargeCover = false;
    /**
     * COVER_WIDGET_SUPPORTED is its alias.
     */
    public static final boolean SUPPORT_COVER_WIDGET = false;
    public static final boolean COVER_WIDGET_SUPPORTED = SUPPORT_COVER_WIDGET;
    public static final boolean SUPPORT_COVER_THEME_CLOCK = false;
    public static final boolean SUPPORT_CAMERA_COVER_APPLY_GLOBAL = false;
    public static final boolean USE_DRESSROOM_COVER_EDIT = false;
    public static final boolean SUPPORT_AR_COVER_SCREEN = false;
    public static final boolean USE_SCALED_PREVIEW = false;

    // Clocks
    public static final boolean SUPPORT_CLOCK_GROUP_6 = false;
    public static final boolean SUPPORT_CLOCK_GROUP_14 = false;
    public static final boolean SUPPORT_CLOCK_AREA = false;
    public static final boolean SUPPORT_FIXED_CLOCK_AREA = false;
    public static final boolean CLIP_CLOCK_FACE = false;
    public static final boolean SCALED_CLOCK_MARGIN = false;
    public static final boolean USE_SCALED_TOP_MARGIN = false;
    public static final boolean REDUCED_TOP_MARGIN = false;
    public static final boolean SKIP_AOD_SCALE = false;
    public static final boolean INSERT_AFTER_FIRST_CHILD = false;
    public static final boolean SUPPORT_AR_CLOCK = false;
    public static final boolean SUPPORT_AR_EMOJI = false;
    /**
     * One of the few clock options that is on; the AR clock and AR emoji flags above are off.
     */
    public static final boolean SUPPORT_IMAGE_CLOCK = true;
    public static final boolean SAVE_IMAGE_FILE_PATH = false;
    public static final boolean SUPPORT_BOLD_FONT = false;
    public static final boolean NEW_SEC_NUM_ENABLED = false;
    public static final boolean fixedFontEnabled = false;
    public static final boolean scaleFontEnabled = false;
    public static final boolean CMF_COLOR_SUPPORTED = false;
    public static final boolean customColorEnabled = true;
    public static final boolean SUPPORT_EXTERNAL_EXTENSION = false;
    public static final boolean SUPPORT_FWVM = false;
    /** No live-clock hardware: version 0, which the live-clock checks read as "not supported". */
    public static final int LIVE_CLOCK_VERSION = 0;
    /**
     * Alias of LIVE_CLOCK_VERSION, so it is 0 as well.
     */
    public static final int veltaZoFlag = LIVE_CLOCK_VERSION;
    /**
     * Derived by comparison: 0 > 0 is false. A version of 1 or more would turn this and
     * SUPPORT_LIVE_CLOCK_TIME_SYNC on together, while SELECT_LIVE_CLOCK_COMMAND_NODE stays a
     * separate literal.
     */
    public static final boolean SUPPORT_LIVE_CLOCK = LIVE_CLOCK_VERSION > 0;
    public static final boolean SUPPORT_LIVE_CLOCK_TIME_SYNC = SUPPORT_LIVE_CLOCK;
    public static final boolean SELECT_LIVE_CLOCK_COMMAND_NODE = false;

    // Widgets and pages
    public static final boolean SUPPORT_COMPLICATION = true;
    /**
     * Complication and its widget are separate switches. hasComplicationContainer follows
     * SUPPORT_COMPLICATION, and supportsComplicationWidget follows this one.
     */
    public static final boolean SUPPORT_COMPLICATION_WIDGET = true;
    public static final boolean supportsComplicationWidget = SUPPORT_COMPLICATION_WIDGET;
    public static final boolean hasComplicationContainer = SUPPORT_COMPLICATION;
    public static final boolean FIXED_COMPLICATION_ALPHA = false;
    public static final boolean FEATURE_COMMON_VISIBLE_HOTSPOT = false;
    /**
     * supportsMusicControl copies it. isMusicControlBlocked, MUSIC_WIDGET_DEFAULT_DISABLED and
     * CHECK_SCREEN_STATE_FOR_MUSIC are separate literals, all false.
     */
    public static final boolean SUPPORT_MUSIC_WIDGET = true;
    public static final boolean supportsMusicControl = SUPPORT_MUSIC_WIDGET;
    public static final boolean isMusicControlBlocked = false;
    public static final boolean MUSIC_WIDGET_DEFAULT_DISABLED = false;
    public static final boolean CHECK_SCREEN_STATE_FOR_MUSIC = false;
    /**
     * isCalendarDisabled copies it. isCalendarImageSupported is a separate literal and stays false
     * on its own.
     */
    public static final boolean CALENDAR_DISABLED = false;
    public static final boolean isCalendarDisabled = CALENDAR_DISABLED;
    public static final boolean isCalendarImageSupported = false;
    public static final boolean SUPPORT_TODAY_SCHEDULE = false;
    public static final boolean SUPPORT_EXTRA_STATUS = false;
    public static final boolean supportsRemainingTime = true;

    // Region: none of the regional variants
    public static final boolean isChinaModel = false;
    /**
     * The Seoul and SKT label flags are separate literals, so none of them follows this one.
     */
    public static final boolean koreaModel = false;
    public static final boolean chineseLocaleSupported = false;
    public static final boolean vietnameseLocaleSupported = false;
    /**
     * Each calendar flag is an independent literal; turning on supportLunarCalendar does not set
     * supportLimitedLunarCalendar.
     */
    public static final boolean supportLunarCalendar = false;
    public static final boolean supportLimitedLunarCalendar = false;
    public static final boolean supportHijriCalendar = false;
    public static final boolean supportPersianCalendar = false;
    public static final boolean useSeoulAsDefaultHome = false;
    public static final boolean useSktHomeLabel = false;
    public static final boolean useSktRoamingLabel = false;
    /** The national-roaming policy tokens; none set. */
    public static final String ROAMING_POLICY = "";
    /**
     * Alias of ROAMING_POLICY, so both always carry the same tokens.
     */
    public static final String roamingConfig = ROAMING_POLICY;
    public static final boolean USE_SERVICE_STATE_ROAMING = false;
    /**
     * Alias of USE_SERVICE_STATE_ROAMING.
     */
    public static final boolean serviceStateRoaming = USE_SERVICE_STATE_ROAMING;
    // Roaming: no voice-only roaming check, and dual clock follows the full roaming rules rather
    // than the menu setting alone
    public static final boolean checkVoiceOnlyRoaming = false;
    public static final boolean useDualClockSettingOnly = false;
    /** Debug switches; off on a user build. */
    public static final boolean forceRoaming = false;
    public static final boolean debugLogEnabled = false;

    // Framework option letters read through RuneWrapper
    public static final boolean qSupported = false;
    /**
     * These and qSupported are independent literals, all false.
     */
    public static final boolean gSupported = false;
    public static final boolean fSupported = false;
    public static final boolean bSupported = false;
    public static final boolean sSupported = false;

    /** The charging-info (BrariRio) screen is shown with the always-on screen, not on its own. */
    public static boolean isBrariRioSupported() {
        // A fixed true rather than a value derived from SUPPORT_AOD, so turning always-on support
        // off leaves it true.
        return true;
    }

    public static boolean isBrariRioOnlySupported() {
        // Returns !SUPPORT_AOD, so it is false here. It becomes true only when always-on support
        // is turned off, while isBrariRioSupported stays true.
        return !SUPPORT_AOD;
    }

    public static boolean isSupported() {
        // Delegates to isBrariRioSupported, so it always returns true.
        return isBrariRioSupported();
    }

    public static boolean isHideTimerEnabled() {
        // A constant false that no flag above feeds.
        return false;
    }

    /**
     * A private constructor, so the class cannot be instantiated from other classes and is used
     * only through its statics.
     */
    private FeatureFlags() {
    }
}
