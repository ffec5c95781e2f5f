// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView:
// the lock-screen status view plug-in that the host creates, hands its Callback and tells of keyguard events.
package com.android.systemui.plugins.keyguardstatusview;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public interface PluginKeyguardStatusView {
    /** The action of the service that the keyguard binds as this plug-in. */
    String ACTION = "com.android.systemui.action.PLUGIN_KEYGUARD_STATUS_VIEW";

    void onCreate(Context sysuiContext, Context pluginContext);

    void onDestroy();

    int getVersion();

    void onClassLoaderDiscarded();

    void setPluginWelvaVikCallback(Callback callback);

    View attachWelvaVikContainer(ViewGroup keyguardStatusView, View view);

    View attachWelvaVikContainer(ViewGroup keyguardStatusView, View view, int index);

    View getContainerView();

    List<View> getContentsContainers();

    PluginAODStateProvider getAODStateProvider();

    PluginClockProvider getClockProvider();

    PluginNotificationController getNotificationController();

    PluginSecKeyguardClockPositionAlgorithm getPositionAlgorithm();

    PluginKeyguardSidePadding getSecKeyguardSidePadding();

    int getCurrentClockType();

    int getMinTopMargin(int clockType, boolean landscape);

    boolean isWelvaVikFullScreenShowing();

    boolean isInContentBounds(float x, float y);

    boolean isMediaOutputRemoteviewsVisible();

    void setMediaOutputVisibility(boolean visible);

    void dismissWelvaVikDashBoard();

    void dozeTimeTick();

    void onCancelEditMode();

    void onStartingEditModeAnimation(boolean start);

    void onDensityOrFontScaleChanged();

    void onStartedWakingUp();

    void onFinishedWakingUp();

    void onStartedGoingToSleep();

    void onFinishedGoingToSleep();

    void onFolderStateChanged(boolean opened);

    void onKeyguardVisibilityHelperChanged(int visibility);

    void onMediaPlayerLastExpandedPrefChanged(boolean expanded);

    void onUpdateLockscreenHiddenItems();

    void setDarkAmount(float darkAmount);

    void setDozing(boolean dozing);

    void setExpandState(boolean expanded, int state);

    void setTouchEnabled(boolean enabled);

    /** The host's side: its services, preferences and state, as the plug-in asks for them. */
    interface Callback {
        int getSystemUIPluginVersion();

        PluginKeyguardStatusCallback getKeyguardStatusCallback();

        PluginKeyguardUpdateMonitor getKeyguardUpdateMonitor();

        PluginKnoxStateMonitor getKnoxStateMonitor();

        PluginSystemUIWallpaperUtils getWallpaperUtils();

        PluginDisplayLifeCycle getDisplayLifeCycle();

        PluginFaceWidgetColorSchemeController getColorSchemeController();

        PluginFaceWidgetLockManager getPluginLockManager();

        PluginNotificationController.Callback getNotificationControllerCallback();

        View getAODClockView(boolean fullscreen);

        Point getAODZigzagPosition();

        int getInDisplayFingerprintHeight();

        boolean isInDisplayFingerprintSupported();

        boolean isBlurSupported();

        boolean isCapturedBlurSupported();

        boolean isMultiSimSupported();

        boolean isNoLockIcon();

        boolean isOpenThemeSupported();

        boolean isSubDisplay();

        boolean isWhiteKeyguardWallpaper(String area);

        boolean isWiFiOnlyDevice();

        boolean canBeSkipOnWakeAndUnlock();

        boolean shouldControlScreenOff();

        boolean shouldEnableKeyguardScreenRotation();

        void applyBlur(int amount);

        void onClockPageTransitionEnded();

        void updateAnimateScreenOff();

        void updateWelvaVikArea();

        void removeMediaData(ArrayList<String> keys);

        String getHomeCityTimeZoneDeviceProvisionedFromPrefs();

        void putHomeCityTimeZoneDeviceProvisionedToPrefs(String value);

        void putHomeCityTimeZoneSetToPrefs(String value);

        boolean getMediaPlayerLastExpandedFromPrefs();

        void putMediaPlayerLastExpandedToPrefs(boolean expanded);

        void sendEventLog(String screenId, String eventId);

        void sendEventLog(String screenId, String eventId, String detail);

        void sendEventCDLog(String screenId, String eventId, String key1, String value1, String key2, String value2);
    }
}
