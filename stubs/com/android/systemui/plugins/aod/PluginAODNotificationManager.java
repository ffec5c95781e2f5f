// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.aod.PluginAODNotificationManager:
// the notification icons a cover or always-on-screen plug-in shows, and the host's side of them.
package com.android.systemui.plugins.aod;

import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public interface PluginAODNotificationManager {
    void setCallback(Callback callback);

    void setTagId(int tagId, int tagId2);

    void addNotification(StatusBarNotification sbn);

    void removeNotification(String key);

    void updateNotification(StatusBarNotification sbn);

    void updateNotification(ArrayList<ImageView> icons);

    void subLauncherUpdateNotification(ArrayList<ImageView> icons);

    void updateActiveNotifications(List<StatusBarNotification> notifications);

    void updateVisibleNotifications(List<StatusBarNotification> notifications, int type);

    void lockscreenNotificationTypeChanged(int type);

    void dump(PrintWriter pw);

    /** The host's notification list. */
    interface Callback {
        void animateExpandLockedShadePanel(StatusBarNotification sbn);

        void clickNotification(String key);

        Icon getNotificationIcon(String key);

        void requestVisibleNotifications();

        void requestActiveNotifications();

        void showSubScreenNotification(String key);
    }
}
