// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginNotificationController: the plug-in's lock-screen
// notification icons and music notification, and the host's notification list behind them.
package com.android.systemui.plugins.keyguardstatusview;

import android.graphics.Point;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import com.android.systemui.plugins.aod.PluginAODNotificationManager;

import java.util.List;
import java.util.function.Consumer;

public interface PluginNotificationController {
    void init(Consumer<Void> notificationUpdater);

    View getIconContainer();

    PluginAODNotificationManager getNotificationManager();

    void calculateAlphaByQsExpansion(float expansion, boolean tracking, int height, int qsHeight);

    boolean isIconsOnlyInterceptTouchEvent(MotionEvent event);

    boolean isIconsOnlyTouchEvent(MotionEvent event);

    Point updateNotificationIconsOnlyPosition();

    boolean isMusicWelvaVikOn();

    boolean isWelvaVikMusicNotification(String key);

    void addWelvaVikMusicNotification(String key);

    void removeWelvaVikMusicNotification(String key);

    boolean updateWelvaVikMusicNotificationKey();

    void updateWelvaVikMusicNotificationPkg(String packageName);

    void onMediaDataLoaded(String key, String oldKey, PluginFaceWidgetMediaData data);

    void onMediaDataRemoved(String key);

    /** The host's notification list and lock-screen notification area. */
    interface Callback {
        int getActiveNotificationSize();

        List<StatusBarNotification> getAllNotifications();

        String getEntryKey(int index);

        String getNotificationPackageName(int index);

        int getNotificationUid(int index);

        boolean isTransformAnimating();

        boolean isPluginLockDataAvailable();

        int getPluginLockDataGravity();

        int getPluginLockDataMarginTop();

        int getPluginLockDataPaddingStart();

        int getPluginLockDataPaddingEnd();

        void setNotificationIconsOnlyContainer();

        void onClick();

        /** The host's notification area follows a touch that starts on the lock-screen icons. */
        default void onTouchEvent(int action) {
        }
    }
}
