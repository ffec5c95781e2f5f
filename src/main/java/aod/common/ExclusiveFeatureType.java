/*
 * Tracks device conditions that override the always-on display, caching an enabled flag on each
 * enum constant. updateFeatureState recomputes one constant from system services or
 * Settings.Global and reports whether its flag flipped, and refreshAllStates does that for every
 * constant. isAnyEnabled only reads the cached flags, so it reflects the system only after a
 * refresh. resetAll clears every flag, so the next refresh reports each active condition as a
 * change. Because the flags live on the enum constants, every caller in the process shares them.
 */
package aod.common;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import app.callbacks.BaseActivity;
import util.StringUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.emergencymode.SemEmergencyManager;

public enum ExclusiveFeatureType {
    POWER_SAVING_MODE_ON,
    DEVICE_NOT_PROVISIONED(0);

    private static final String TAG = "ExclusiveFeatureType";
    /**
     * Cached result of the last updateFeatureState call for this constant; it starts false and
     * only updateFeatureState and resetAll write it.
     */
    private boolean mIsEnabled;
    private String mKey;
    private boolean mIsMaintainAODEnableState;
    private int mTitleStringID;

    ExclusiveFeatureType() {
        mKey = null;
        mIsEnabled = false;
        mTitleStringID = 0;
        mIsMaintainAODEnableState = true;
    }

    ExclusiveFeatureType(int title) {
        mIsEnabled = false;
        mIsMaintainAODEnableState = false;
        mKey = "device_provisioned";
        mTitleStringID = 0;
    }

    public final boolean isEnabled() {
        return this.mIsEnabled;
    }

    /**
     * Returns false for a null context or type without touching any flag. Otherwise it stores the
     * freshly computed state and returns true only when that state differs from the stored one.
     */
    public static boolean updateFeatureState(Context context, ExclusiveFeatureType type) {
        if (context == null) {
            ClockLog.logError(TAG, "checkExclusiveFeatureEnabled : null context");
            return false;
        } else if (type == null) {
            ClockLog.logError(TAG, "checkExclusiveFeatureEnabled : null type");
            return false;
        } else {
            boolean ret = false;
            boolean originEnabled = type.mIsEnabled;
            String key = type.mKey;
            boolean isCurrentEnabled = false;
            switch (type) {
                case POWER_SAVING_MODE_ON:
                    boolean isOSPSMEnabled = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
                    boolean isMPSMEnabled = AodCommonSettingsUtils.isLowPowerMode(context);
                    boolean isUPSMEnabled = ClockPackUtils.isUltraPowerSaving(context);
                    boolean isEmergencyMode = SemEmergencyManager.isEmergencyMode(context);
                    boolean isDisableAODInMPSM = AodCommonSettingsUtils.isPsmAodEnabled(context);
                    boolean isDisableAODInUPSM = AodCommonSettingsUtils.isAodDisabledInPsm(context);
                    ClockLog.logWithLevel(TAG, "isMPSMEnabled : " + isMPSMEnabled + ", isUPSMEnabled : " + isUPSMEnabled + ", isEmergencyMode : " + isEmergencyMode + ", isDisableAODInMPSM : " + isDisableAODInMPSM + ", isDisableAODInUPSM : " + isDisableAODInUPSM, LogLevel.IMPORTANT);
                    isCurrentEnabled = isOSPSMEnabled;
                    // The OS power-save flag stands unless an exception applies. In low power mode
                    // the flag is cleared when isPsmAodEnabled returns false. Outside low power
                    // mode it is cleared when emergency mode and ultra power saving are both on
                    // and isAodDisabledInPsm returns false. For example, OS power save on, low
                    // power mode on and isPsmAodEnabled true leave the condition enabled.
                    if (isCurrentEnabled && (isMPSMEnabled ? !isDisableAODInMPSM : isEmergencyMode && isUPSMEnabled && !isDisableAODInUPSM)) {
                        isCurrentEnabled = false;
                    }
                    break;
                case DEVICE_NOT_PROVISIONED:
                    // A missing setting reads as 0, so the device counts as not provisioned unless
                    // the key holds exactly 1.
                    if (1 != Settings.Global.getInt(context.getContentResolver(), key, 0)) {
                        isCurrentEnabled = true;
                        break;
                    } else {
                        isCurrentEnabled = false;
                        break;
                    }
                default:
                    break;
            }
            type.mIsEnabled = isCurrentEnabled;
            if (originEnabled != isCurrentEnabled) {
                ret = true;
                ClockLog.logWithLevel(TAG, type.name() + " is changed to " + isCurrentEnabled, LogLevel.IMPORTANT);
            }
            return ret;
        }
    }

    public static void resetAll() {
        for (ExclusiveFeatureType type : values()) {
            type.mIsEnabled = false;
        }
    }

    /**
     * Reads only the cached flags, so call refreshAllStates first to get current values; the
     * context is only checked for null.
     */
    public static boolean isAnyEnabled(BaseActivity context) {
        boolean ret = false;
        String log = "enabled Exclusivefeature : ";
        if (context == null) {
            ClockLog.logError(TAG, "isAnyExclusiveFeatureEnabled : null context");
            return false;
        }
        for (ExclusiveFeatureType type : values()) {
            if (type.mIsEnabled) {
                log = log + type + "/";
                ret = true;
            }
        }
        String TAG2 = TAG;
        StringBuilder append = new StringBuilder().append("isAnyExclusiveFeatureEnabled : ");
        if (!ret) {
            log = "Nothing enabled";
        }
        ClockLog.logWithLevel(TAG2, append.append(log).toString(), LogLevel.HIGH_IMPORTANT);
        return ret;
    }

    public static void refreshAllStates(Context context) {
        if (context == null) {
            ClockLog.logError(TAG, "refreshAllExclusiveFeatureStates : null context");
            return;
        }
        // Holds the start timestamp; the final log subtracts it from the current time to report
        // the refresh duration.
        long elapsed = System.currentTimeMillis();
        boolean isChanged = false;
        String logs = "";
        for (ExclusiveFeatureType type : values()) {
            if (updateFeatureState(context, type)) {
                isChanged = true;
            } else {
                // Only unchanged constants are added here, because updateFeatureState already logs
                // the changed ones.
                logs = StringUtils.newBuilder(logs).append(type.name()).append(" : ").append(type.mIsEnabled).append(", ").toString();
            }
        }
        ClockLog.logWithLevel(TAG, logs + "isChanged : " + isChanged + " elapsed : " + (System.currentTimeMillis() - elapsed), LogLevel.IMPORTANT);
    }

}
