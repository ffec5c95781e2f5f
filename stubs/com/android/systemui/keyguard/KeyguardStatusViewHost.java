// Stand-in for the system UI's keyguard, the host of the lock-screen status-view plug-in: the
// PluginKeyguardStatusView.Callback it hands the plug-in and the host objects reached through it (update monitor,
// status callback, Knox state, wallpaper utilities, display life cycle, colour schemes, lock manager and the
// notification list), and the keyguard's listener of the plug-in's clock. It answers as a stock phone's lock screen with no extra feature would: keyguard showing,
// device interactive and provisioned, no Knox restriction, no blur, no fingerprint sensor, no open theme.
// It keeps the listeners the plug-in registers and the notifications, events and requests it is given.
package com.android.systemui.keyguard;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetLockManager;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitorCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class KeyguardStatusViewHost implements PluginKeyguardStatusView.Callback, PluginKeyguardStatusCallback,
        PluginKeyguardUpdateMonitor, PluginKnoxStateMonitor, PluginSystemUIWallpaperUtils, PluginDisplayLifeCycle,
        PluginFaceWidgetColorSchemeController, PluginFaceWidgetLockManager, PluginNotificationController.Callback,
        PluginClockProvider.ClockCallback {

    private final Context context;
    public final List<PluginKeyguardUpdateMonitorCallback> updateMonitorCallbacks = new ArrayList<>();
    public final List<PluginSystemUIWidgetCallback> wallpaperCallbacks = new ArrayList<>();
    public final List<PluginFaceWidgetColorSchemeCallback> colorSchemeCallbacks = new ArrayList<>();
    public final List<PluginLockStarStateCallback> lockStarCallbacks = new ArrayList<>();
    /** The notifications on the lock screen, newest first. */
    public final List<StatusBarNotification> notifications = new ArrayList<>();
    /** Each event log the plug-in sent: screen id, event id and detail, parted by spaces. */
    public final List<String> events = new ArrayList<>();
    public final List<Object> startedActivities = new ArrayList<>();
    /** Each clock change the plug-in's clock provider told the keyguard of. */
    public final List<String> clockChanges = new ArrayList<>();
    private final Map<String, Object> prefs = new HashMap<>();
    public boolean fullScreen;
    public boolean musicShown;
    public int blur;

    public KeyguardStatusViewHost(Context context) {
        this.context = context;
    }

    // PluginKeyguardStatusView.Callback: the host's version and the objects it shares.
    @Override public int getSystemUIPluginVersion() { return 2014; }
    @Override public PluginKeyguardStatusCallback getKeyguardStatusCallback() { return this; }
    @Override public PluginKeyguardUpdateMonitor getKeyguardUpdateMonitor() { return this; }
    @Override public PluginKnoxStateMonitor getKnoxStateMonitor() { return this; }
    @Override public PluginSystemUIWallpaperUtils getWallpaperUtils() { return this; }
    @Override public PluginDisplayLifeCycle getDisplayLifeCycle() { return this; }
    @Override public PluginFaceWidgetColorSchemeController getColorSchemeController() { return this; }
    @Override public PluginFaceWidgetLockManager getPluginLockManager() { return this; }
    @Override public PluginNotificationController.Callback getNotificationControllerCallback() { return this; }
    @Override public View getAODClockView(boolean fullscreen) { return null; }
    @Override public Point getAODZigzagPosition() { return new Point(); }
    @Override public int getInDisplayFingerprintHeight() { return 0; }
    @Override public boolean isInDisplayFingerprintSupported() { return false; }
    @Override public boolean isBlurSupported() { return false; }
    @Override public boolean isCapturedBlurSupported() { return false; }
    @Override public boolean isMultiSimSupported() { return false; }
    @Override public boolean isNoLockIcon() { return false; }
    @Override public boolean isOpenThemeSupported() { return false; }
    @Override public boolean isSubDisplay() { return false; }
    @Override public boolean isWhiteKeyguardWallpaper(String area) { return false; }
    @Override public boolean isWiFiOnlyDevice() { return false; }
    @Override public boolean canBeSkipOnWakeAndUnlock() { return false; }
    @Override public boolean shouldControlScreenOff() { return false; }
    @Override public boolean shouldEnableKeyguardScreenRotation() { return false; }
    @Override public void applyBlur(int amount) { blur = amount; }
    @Override public void onClockPageTransitionEnded() { }
    @Override public void updateAnimateScreenOff() { }
    @Override public void updateWelvaVikArea() { }
    @Override public void removeMediaData(ArrayList<String> keys) { }
    @Override public String getHomeCityTimeZoneDeviceProvisionedFromPrefs() {
        return (String) prefs.get("homecity_timezone_device_provisioned");
    }
    @Override public void putHomeCityTimeZoneDeviceProvisionedToPrefs(String value) {
        prefs.put("homecity_timezone_device_provisioned", value);
    }
    @Override public void putHomeCityTimeZoneSetToPrefs(String value) { prefs.put("homecity_timezone_set", value); }
    @Override public boolean getMediaPlayerLastExpandedFromPrefs() {
        return (Boolean) prefs.getOrDefault("media_player_last_expanded", true);
    }
    @Override public void putMediaPlayerLastExpandedToPrefs(boolean expanded) {
        prefs.put("media_player_last_expanded", expanded);
    }
    @Override public void sendEventLog(String screenId, String eventId) { events.add(screenId + " " + eventId); }
    @Override public void sendEventLog(String screenId, String eventId, String detail) {
        events.add(screenId + " " + eventId + " " + detail);
    }
    @Override public void sendEventCDLog(String screenId, String eventId, String key1, String value1, String key2,
            String value2) {
        events.add(screenId + " " + eventId + " " + key1 + "=" + value1 + " " + key2 + "=" + value2);
    }

    // PluginKeyguardStatusCallback: the lock screen itself.
    @Override public boolean isKeyguardState() { return true; }
    @Override public void setFullScreenMode(boolean fullScreen, long duration) { this.fullScreen = fullScreen; }
    /**
     * Unlike a host that animates the change, this stub ignores duration and calls the listener's
     * onAnimationEnd at once with a null animator, before the method returns, so a listener that
     * reads its animator argument gets null.
     */
    @Override public void setFullScreenMode(boolean fullScreen, long duration, Animator.AnimatorListener listener) {
        this.fullScreen = fullScreen;
        if (listener != null) {
            listener.onAnimationEnd(null);
        }
    }
    /**
     * Both startActivity overloads only add the intent to startedActivities and launch nothing,
     * unlike the system UI, which starts the activity; dismissShade and flags are ignored as well.
     */
    @Override public void startActivity(PendingIntent intent) { startedActivities.add(intent); }
    @Override public void startActivity(Intent intent, boolean dismissShade, int flags) {
        startedActivities.add(intent);
    }
    @Override public void setMusicShown(boolean shown) { musicShown = shown; }

    // PluginKeyguardUpdateMonitor: the keyguard's state and its listeners.
    @Override public int getCurrentUser() { return UserHandle.myUserId(); }
    @Override public boolean isDeviceInteractive() {
        return context.getSystemService(PowerManager.class).isInteractive();
    }
    /**
     * Fixed at true in this stub, whereas the system UI reports the device's provisioned setting
     * as it stands.
     */
    @Override public boolean isDeviceProvisioned() { return true; }
    @Override public boolean isUserUnlocked() { return true; }
    /**
     * Fixed at true whatever the screen shows, unlike the system UI's keyguard, which reports
     * whether the lock screen is actually showing.
     */
    @Override public boolean isKeyguardVisible() { return true; }
    @Override public boolean isKeyguardUnlocking() { return false; }
    @Override public boolean isFingerprintOptionEnabled() { return false; }
    @Override public boolean isUnlockWithFingerprintPossible(int userId) { return false; }
    @Override public void registerCallback(PluginKeyguardUpdateMonitorCallback callback) {
        updateMonitorCallbacks.add(callback);
    }
    @Override public void removeCallback(PluginKeyguardUpdateMonitorCallback callback) {
        updateMonitorCallbacks.remove(callback);
    }
    /** The carrier's network (roaming or not) changed: each listener is told. */
    public void refreshCarrierInfo() {
        for (PluginKeyguardUpdateMonitorCallback callback : new ArrayList<>(updateMonitorCallbacks)) {
            callback.onRefreshCarrierInfo();
        }
    }

    // PluginKnoxStateMonitor: no device policy restricts the lock screen.
    @Override public boolean isLockscreenAllDisabled() { return false; }
    @Override public boolean isLockscreenClockEnabled() { return true; }
    @Override public boolean isLockscreenDateEnabled() { return true; }

    // PluginSystemUIWallpaperUtils: a plain (dark) wallpaper, no open theme.
    @Override public boolean isOpenThemeLook() { return false; }
    @Override public void registerCallback(PluginSystemUIWidgetCallback callback, int areas) {
        wallpaperCallbacks.add(callback);
    }
    @Override public void removeCallback(PluginSystemUIWidgetCallback callback) { wallpaperCallbacks.remove(callback); }

    // PluginDisplayLifeCycle: the one display, no folder.
    @Override public DisplayMetrics getDisplayMetrics() { return context.getResources().getDisplayMetrics(); }
    @Override public Point getRealSize() {
        Point size = new Point();
        context.getSystemService(WindowManager.class).getDefaultDisplay().getRealSize(size);
        return size;
    }
    @Override public boolean isFolderOpened() { return false; }

    // PluginFaceWidgetColorSchemeController: listeners of the media artwork colours.
    @Override public void registerCallback(PluginFaceWidgetColorSchemeCallback callback) {
        colorSchemeCallbacks.add(callback);
    }
    @Override public void unregisterCallback(PluginFaceWidgetColorSchemeCallback callback) {
        colorSchemeCallbacks.remove(callback);
    }
    @Override public void unregisterAllCallbacks() { colorSchemeCallbacks.clear(); }

    // PluginFaceWidgetLockManager: the lock-screen editor's listeners; a stock host shares no modifier or supplier.
    @Override public void addLockStarStateCallback(PluginLockStarStateCallback callback) {
        lockStarCallbacks.add(callback);
    }
    @Override public void removeLockStarStateCallback(PluginLockStarStateCallback callback) {
        lockStarCallbacks.remove(callback);
    }
    @Override public Consumer<?> getModifier(String name) { return null; }
    @Override public <T> Supplier<T> getSupplier(String name) { return null; }
    @Override public Bundle onSendExtraData(Bundle data) { return null; }

    /** The lock-screen editor turns on or off: each listener is told. */
    public void setLockStarEnabled(boolean enabled) {
        for (PluginLockStarStateCallback callback : new ArrayList<>(lockStarCallbacks)) {
            callback.onLockStarEnabled(enabled);
        }
    }

    // PluginNotificationController.Callback: the lock screen's notification list.
    @Override public int getActiveNotificationSize() { return notifications.size(); }
    @Override public List<StatusBarNotification> getAllNotifications() { return notifications; }
    @Override public String getEntryKey(int index) { return notifications.get(index).getKey(); }
    @Override public String getNotificationPackageName(int index) { return notifications.get(index).getPackageName(); }
    @Override public int getNotificationUid(int index) { return notifications.get(index).getUid(); }
    @Override public boolean isTransformAnimating() { return false; }
    @Override public boolean isPluginLockDataAvailable() { return false; }
    @Override public int getPluginLockDataGravity() { return 0; }
    @Override public int getPluginLockDataMarginTop() { return 0; }
    @Override public int getPluginLockDataPaddingStart() { return 0; }
    @Override public int getPluginLockDataPaddingEnd() { return 0; }
    @Override public void setNotificationIconsOnlyContainer() { }
    @Override public void onClick() { }

    // PluginClockProvider.ClockCallback: the keyguard hears of clock changes.
    @Override public void onClockStyleChanged(boolean themeChanged) { clockChanges.add("style"); }
    @Override public void onAODClockStyleChanged() { clockChanges.add("aod style"); }
    @Override public void onClockPackageChanged() { clockChanges.add("package"); }
    @Override public void onClockScaleChanged() { clockChanges.add("scale"); }
    @Override public void onClockColorChanged() { clockChanges.add("colour"); }
    @Override public void onClockFontChanged() { clockChanges.add("font"); }
    @Override public void onClockVisibilityChanged() { clockChanges.add("visibility"); }
    @Override public void onClockPositionChanged(boolean hasGravity) { clockChanges.add("position"); }
}
