/*
 * Implements the lock-screen update monitor callback interface with an empty body for every
 * method, so a subclass can override only the events it needs and get no-op handling for the rest.
 * No state is kept and no method returns a value, so calling any of them, in any order and from
 * any thread, has no effect here.
 */
package com.samsung.android.app.welvavik.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;

import java.util.TimeZone;

/**
 * The class is concrete and complete, so it can also be created directly as a listener that
 * ignores every event. Any method later added to the interface without a default body needs a
 * matching empty body here, or this class stops compiling.
 */
public class PluginKeyguardUpdateMonitorCallbackAdapter implements PluginKeyguardUpdateMonitorCallback {
    public void dismissWelvaVikFullScreen() {
    }

    public void onBootCompleted() {
    }

    public void onTimeChanged() {
    }

    public void onTimeZoneChanged(TimeZone timeZone) {
    }

    public void onUpdateWelvaVikMediaOutputRemoteViews(Intent intent) {
    }

    public void onKeyguardVisibilityChanged(boolean showing) {
    }

    /**
     * The parameter is named deprecated; its value is dropped here, as is every argument in this
     * class.
     */
    public void onKeyguardBouncerStateChanged(boolean deprecated) {
    }

    public void onKeyguardBouncerFullyShowingChanged(boolean fullyShowing) {
    }

    public void onFailedUnlockAttemptChanged() {
    }

    public void onDeviceProvisioned() {
    }

    public void onPhoneStateChanged(int phoneState) {
    }

    public void onRingerModeChanged(int state) {
    }

    public void onShadeExpandedChanged(boolean expanded) {
    }

    public void onRefreshCarrierInfo() {
    }

    public void onSimStateChanged(int subId, int slotId, int simState) {
    }

    public void onUserSwitching(int userId) {
    }

    public void onUserSwitchComplete(int userId) {
    }

    public void onDevicePolicyManagerStateChanged() {
    }

    public void onUserInfoChanged(int userId) {
    }

    public void onClockVisibilityChanged() {
    }

    public void onDreamingStateChanged(boolean dreaming) {
    }

    public void onStartedWakingUp() {
    }

    public void onScreenTurnedOn() {
    }

    public void onScreenTurnedOff() {
    }

    /**
     * The int reasons passed here and to onFinishedGoingToSleep are not interpreted in this class;
     * a subclass that needs them must map the values itself.
     */
    public void onStartedGoingToSleep(int why) {
    }

    public void onFinishedGoingToSleep(int why) {
    }

    public void onSecurityViewChanged() {
    }

    public void onSimulationUnlock(int strongAuthFlag) {
    }

    public void onTrustChanged(int userId) {
    }

    public void onTrustGrantedWithFlags(int flags, int userId) {
    }

    public void onTrustManagedChanged(int userId) {
    }

    public void onTrustAgentErrorMessage(CharSequence message) {
    }

    public void onTelephonyCapable(boolean capable) {
    }

    public void onRefreshBatteryInfo() {
    }

    public void onFaceUnlockStateChanged(boolean running, int userId) {
    }

    public void onBiometricAcquired() {
    }

    public void onBiometricError(int msgId, String error) {
    }

    public void onBiometricHelp(int msgId, String helpString) {
    }

    public void onEmergencyCallAction() {
    }

    public void onLogoutEnabledChanged() {
    }

    public void onEmergencyStateChanged(int service) {
    }

    public void onBiometricAuthFailed() {
    }

    public void onBiometricAuthenticated(int userId, boolean isStrongBiometric) {
    }

    public void onBiometricRunningStateChanged(boolean running) {
    }

    public void onSystemDialogsShowing() {
    }

    public void onSecurityModeChanged(boolean isShowing) {
    }

    public void onUserUnlocked() {
    }

    public void onStrongAuthStateChanged(int userId) {
    }

    public void onNotifyKeyguardLockout() {
    }

    public void onBiometricLockoutChanged(boolean lockedOut) {
    }

    /**
     * The bitmap is neither stored nor recycled here, so an empty override leaves its lifetime to
     * the caller.
     */
    public void onSetBackground(Bitmap bitmap) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onPrimaryBouncerVisibilityChanged(boolean isPrimaryBouncerShowing) {
    }

    public void onLockModeChanged() {
    }

    public void onLockDisabledChanged() {
    }

    public void onOpenThemeChanged() {
    }

    public void onOpenThemeChangeStarted() {
    }

    public void onOpenThemeReApply() {
    }

    public void onHasLockscreenWallpaperChanged(boolean hasLockscreenWallpaper) {
    }

    public void onRemoteLockInfoChanged() {
    }

    public void onDlsViewModeChanged(int viewMode) {
    }

    public void onICCCardStateChanged(String iccStatus) {
    }

    /**
     * Despite their verb-first names, this method and showBackgroundAuthToast do nothing here,
     * like the on-prefixed ones, so no toast appears unless a subclass overrides them.
     */
    public void updateBackgroundAuthToast(boolean show, int screenState) {
    }

    public void showBackgroundAuthToast(int msg) {
    }

    public void onPackageChanged(String packageName) {
    }

    /**
     * With an empty body, removals of theme and non-theme packages are handled alike; isTheme only
     * matters to an override.
     */
    public void onPackageRemoved(String packageName, boolean isTheme) {
    }

    public void onPackageAdded(String packageName) {
    }

    public void onLocaleChanged() {
    }

    public void onPackageDataCleared(String packageName) {
    }

    public void onUpdateCoverState(boolean open) {
    }

    public void onDexModeChanged(boolean dexMode) {
    }
}
