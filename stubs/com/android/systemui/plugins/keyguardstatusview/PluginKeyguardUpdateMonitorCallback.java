// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback: the keyguard events the
// host's update monitor reports to a registered plug-in callback.
package com.android.systemui.plugins.keyguardstatusview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import java.util.TimeZone;

public interface PluginKeyguardUpdateMonitorCallback {
    void dismissWelvaVikFullScreen();

    void onBootCompleted();

    void onTimeChanged();

    void onTimeZoneChanged(TimeZone timeZone);

    void onUpdateWelvaVikMediaOutputRemoteViews(Intent intent);

    void onKeyguardVisibilityChanged(boolean showing);

    void onKeyguardBouncerStateChanged(boolean deprecated);

    void onKeyguardBouncerFullyShowingChanged(boolean fullyShowing);

    void onFailedUnlockAttemptChanged();

    void onDeviceProvisioned();

    void onPhoneStateChanged(int phoneState);

    void onRingerModeChanged(int state);

    void onShadeExpandedChanged(boolean expanded);

    void onRefreshCarrierInfo();

    void onSimStateChanged(int subId, int slotId, int simState);

    void onUserSwitching(int userId);

    void onUserSwitchComplete(int userId);

    void onDevicePolicyManagerStateChanged();

    void onUserInfoChanged(int userId);

    void onClockVisibilityChanged();

    void onDreamingStateChanged(boolean dreaming);

    void onStartedWakingUp();

    void onScreenTurnedOn();

    void onScreenTurnedOff();

    void onStartedGoingToSleep(int why);

    void onFinishedGoingToSleep(int why);

    void onSecurityViewChanged();

    void onSimulationUnlock(int strongAuthFlag);

    void onTrustChanged(int userId);

    void onTrustGrantedWithFlags(int flags, int userId);

    void onTrustManagedChanged(int userId);

    void onTrustAgentErrorMessage(CharSequence message);

    void onTelephonyCapable(boolean capable);

    void onRefreshBatteryInfo();

    void onFaceUnlockStateChanged(boolean running, int userId);

    void onBiometricAcquired();

    void onBiometricError(int msgId, String error);

    void onBiometricHelp(int msgId, String helpString);

    void onEmergencyCallAction();

    void onLogoutEnabledChanged();

    void onEmergencyStateChanged(int service);

    void onBiometricAuthFailed();

    void onBiometricAuthenticated(int userId, boolean isStrongBiometric);

    void onBiometricRunningStateChanged(boolean running);

    void onSystemDialogsShowing();

    void onSecurityModeChanged(boolean isShowing);

    void onUserUnlocked();

    void onStrongAuthStateChanged(int userId);

    void onNotifyKeyguardLockout();

    void onBiometricLockoutChanged(boolean lockedOut);

    void onSetBackground(Bitmap bitmap);

    void onConfigurationChanged(Configuration newConfig);

    void onPrimaryBouncerVisibilityChanged(boolean isPrimaryBouncerShowing);

    void onLockModeChanged();

    void onLockDisabledChanged();

    void onOpenThemeChanged();

    void onOpenThemeChangeStarted();

    void onOpenThemeReApply();

    void onHasLockscreenWallpaperChanged(boolean hasLockscreenWallpaper);

    void onRemoteLockInfoChanged();

    void onDlsViewModeChanged(int viewMode);

    void onICCCardStateChanged(String iccStatus);

    void updateBackgroundAuthToast(boolean show, int screenState);

    void showBackgroundAuthToast(int msg);

    void onPackageChanged(String packageName);

    void onPackageRemoved(String packageName, boolean isTheme);

    void onPackageAdded(String packageName);

    void onLocaleChanged();

    void onPackageDataCleared(String packageName);

    void onUpdateCoverState(boolean open);

    void onDexModeChanged(boolean dexMode);
}
