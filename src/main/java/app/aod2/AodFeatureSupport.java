/*
 * Computes the always-on-display capability flags once, in the static initializer, from floating
 * features, CSC features, system properties, framework resources and the FeatureFlags tag list,
 * and publishes them as public static finals. Two answers are instead cached lazily in mutable
 * static fields, with null and -1 meaning not yet known: double-tap-to-wake and lock-screen
 * rotation. The initializer calls isDoubleTapToWakeUpSupported itself to derive
 * hasNavigationBarOnAod and then resets both caches, so the first later caller queries again.
 */
package app.aod2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.input.InputManager;
import android.text.TextUtils;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import app.bridavel.BridaVelController;

import app.reflect2.ActivityThreadReflector;

import app.reflection.ReflectionHelper;

import app.hardware.InputFeature;

import aod.common.AodCommonSettingsUtils;

import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;

public abstract class AodFeatureSupport {
    public static final boolean hasAodVersion;
    public static final boolean isDefaultStatusOff;
    public static final boolean hasNavigationBarOnAod;
    public static final boolean isApiLevel32OrHigher;
    public static final boolean supportsCustomFeature;
    public static final boolean hasBrightnessValues;
    public static final boolean supportsExtendedFeature;
    public static final boolean supportsTapToShow;
    public static Boolean doubleTapWakeUpSupported;
    public static int lockscreenRotationState;

    static {
        String homeDoubleKeyAction = ClockPackUtils.getCscFeature("CscFeature_AOD_ConfigAdditionalHomeDoubleKeyAction");
        hasAodVersion = ClockPackUtils.getFloatingStringOrEmpty("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_AOD_ITEM").contains("aodversion");
        ClockPackUtils.getFloatingStringOrEmpty("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_AOD_ITEM").contains("aodversion");
        ClockPackUtils.getFloatingStringOrEmpty("SEC_FLOATING_FEATURE_LOCKSCREEN_CONFIG_DEFAULT_WALLPAPER_STYLE").contains("INFINITY");
        ClockPackUtils.getFloatingStringOrEmpty("SEC_FLOATING_FEATURE_FRAMEWORK_CONFIG_NAVIGATION_BAR_THEME").contains("SupportForceTouch");
        ClockPackUtils.probeFloatingBoolean("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEPERATE_LOCK_AND_SECURITY");
        boolean empty = TextUtils.isEmpty(homeDoubleKeyAction);
        if (!empty && !TextUtils.isEmpty(homeDoubleKeyAction.split(";", -1)[0])) {
            String firstAction = homeDoubleKeyAction.split(";", -1)[0];
        }
        // Only the exact string OFF sets the flag; a missing feature gets null as its default, and
        // "OFF".equals(null) is false.
        isDefaultStatusOff = "OFF".equals(ClockPackUtils.getCscFeatureOrDefault("CscFeature_AOD_ConfigDefStatus", null));
        ClockPackUtils.probeFloatingBoolean("SEC_FLOATING_FEATURE_COMMON_SUPPORT_UNPACK");
        ClockPackUtils.isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_COMMON_SUPPORT_WELNETIX");
        // If the identifier lookup or the read throws, the failure is logged and the framework
        // value falls back to false.
        int identifier = Resources.getSystem().getIdentifier("config_showNavigationBar", "bool", "android");
        boolean z = false;
        try {
            z = Resources.getSystem().getBoolean(identifier);
        } catch (Exception unused) {
            ClockLog.logError("SettingsUtils", "Fail to get service bool value");
        }
        // The navigation bar counts only when the framework shows one and double-tap-to-wake is
        // absent; this call fills the double-tap cache, which the end of this block clears again.
        hasNavigationBarOnAod = z && !isDoubleTapToWakeUpSupported();
        ClockPackUtils.getSystemBoolean("aod.fast_tap_to_show", false);
        ClockPackUtils.getFloatingInt(-1, "SEC_FLOATING_FEATURE_LCD_CONFIG_HFR_MODE");
        ClockPackUtils.getFloatingInt(-1, "SEC_FLOATING_FEATURE_LCD_CONFIG_AOD_REFRESH_RATE");
        // A missing property reads as 0, so the flag is false unless the device first shipped at
        // API level 32 or later.
        isApiLevel32OrHigher = ClockPackUtils.getSystemPropertyInt(0, "ro.product.first_api_level") >= 32;
        boolean z2 = FeatureFlags.supportsCustomFeature;
        supportsCustomFeature = z2;
        // The flag is false whenever the tag list contains cameralightsensor, true when
        // supportsCustomFeature holds, and otherwise depends on the size of the framework's
        // config_aodBrightnessValues array.
        boolean z3 = false;
        if (!FeatureFlags.featureTags.contains("cameralightsensor")) {
            if (z2) {
                z3 = true;
            } else {
                z3 = false;
                boolean z5 = AodCommonSettingsUtils.enabled;
                int identifier2 = Resources.getSystem().getIdentifier("config_aodBrightnessValues", "array", "android");
                int[] iArr = null;
                try {
                    int[] intArray = Resources.getSystem().getIntArray(identifier2);
                    // Arrays shorter than two are logged and dropped; a two-entry array is kept
                    // but fails the length check below, so only three or more entries set the
                    // flag.
                    if (intArray.length < 2) {
                        ClockLog.logError("AODCommonSettingsUtils", "getBrightnessValues not matched!");
                    } else {
                        iArr = intArray;
                    }
                } catch (Exception unused2) {
                    ClockLog.logError("AODCommonSettingsUtils", "Fail to get service array");
                }
                if (iArr != null && iArr.length > 2) {
                    z3 = true;
                }
            }
        }
        hasBrightnessValues = z3;
        supportsExtendedFeature = FeatureFlags.extendedFeature;
        // -1 means the AFC state is not yet known; it is filled only when the current Application
        // can be reached, otherwise it stays -1 for a later attempt. An AFC type of 7 stores 0,
        // while 10 or more stores 1.
        if (ClockPackUtils.cachedAfcState == -1) {
            Application currentApplication = ActivityThreadReflector.getInstance().getCurrentApplication();
            if (currentApplication != null) {
                ClockPackUtils.cachedAfcState = ClockPackUtils.getAfcType(currentApplication) < 10 ? 0 : 1;
            }
        }
        ClockPackUtils.getSystemProperty("ro.boot.hardware", "").contains("qcom");
        // Parses the FeatureFlags tag list so individual tags can then be queried by name.
        BridaVelController bridaVelController = new BridaVelController();
        bridaVelController.parseSettings(FeatureFlags.featureTags);
        if (!bridaVelController.getBoolean("-setas")) {
            bridaVelController.getBoolean("fhd_limit");
        }
        bridaVelController.getBoolean("-touch");
        // Tap-to-show is on unless the notaptoshow tag is present.
        supportsTapToShow = !bridaVelController.getBoolean("notaptoshow");
        if (!bridaVelController.getBoolean("uselpmsensor")) {
            ClockPackUtils.getSystemPropertyInt(-1, "ro.boot.revision");
        }
        bridaVelController.getBoolean("delaybright");
        // Cached lookups are reset once class initialisation is done
        doubleTapWakeUpSupported = null;
        lockscreenRotationState = -1;
    }

    /**
     * Returns the cached answer after the first successful lookup; when no InputManager can be
     * obtained it returns false without caching, so the next call tries again.
     */
    public static boolean isDoubleTapToWakeUpSupported() {
        InputManager inputManager;
        if (doubleTapWakeUpSupported == null) {
            ReflectionHelper reflector = InputFeature.getInstance();
            Object[] noArgs = new Object[0];
            // The InputManager is fetched reflectively through a static getInstance with no
            // arguments, and a null result takes the failure path below.
            Object instanceObj = reflector.invokeStatic("getInstance", null, noArgs);
            if (instanceObj != null) {
                inputManager = (InputManager) instanceObj;
            } else {
                inputManager = null;
            }
            if (inputManager == null) {
                ClockLog.logError("AODRune", "isSupportDoubleTapToWakeUp: fail to get IM");
                return false;
            }
            int inputFeatures = ReflectionHelper.toInt(InputFeature.getInstance().invoke("semCheckInputFeature", inputManager));
            // Every bit of aotFlag must be set in the reported features: with aotFlag 0b100,
            // features 0b110 pass and 0b010 fail.
            boolean z = (inputFeatures & InputFeature.getInstance().aotFlag) == InputFeature.getInstance().aotFlag;
            doubleTapWakeUpSupported = Boolean.valueOf(z);
            ClockLog.i("AODRune", "isSupportDoubleTapToWakeUp: " + doubleTapWakeUpSupported, LogLevel.HIGH_IMPORTANT);
        }
        return doubleTapWakeUpSupported.booleanValue();
    }

    /**
     * Tri-state cache with -1 unknown, 0 disabled and 1 enabled; the context is used only on the
     * first call, and the answer never changes after that.
     */
    public static boolean isLockscreenRotationEnabled(Context context) {
        boolean z;
        if (lockscreenRotationState == -1) {
            int systemPropertyInt = ClockPackUtils.getSystemPropertyInt(0, "ro.product.first_api_level");
            // Any one of these enables rotation: the lockscreen.rot_override property, a device
            // first shipped at API 28 or later that lacks the lite system feature,
            // FeatureFlags.rotationSupported, or debug landscape mode. For example, a first API
            // level of 30 without that feature is enabled without reading any resource.
            if (ClockPackUtils.getSystemBoolean("lockscreen.rot_override", false) || ((systemPropertyInt >= 28 && (!context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite"))) || FeatureFlags.rotationSupported || AodDebugProperties.isLandscapeMode)) {
                z = true;
            } else {
                // Otherwise the framework config decides, and a failed read is logged and counts
                // as disabled.
                int identifier = Resources.getSystem().getIdentifier("config_enableLockScreenRotation", "bool", "android");
                boolean z2 = false;
                try {
                    z2 = Resources.getSystem().getBoolean(identifier);
                } catch (Exception unused) {
                    ClockLog.logError("AODRune", "isLockscreenRotationEnabled: fail");
                }
                if (z2) {
                    z = true;
                } else {
                    z = false;
                }
            }
            lockscreenRotationState = !z ? 0 : 1;
        }
        if (lockscreenRotationState == 1) {
            return true;
        }
        return false;
    }
}
