/*
 * Receiver interface for AODNotificationManager's events. Every method has an empty default, so an
 * implementer overrides only the events it needs.
 */
package com.samsung.android.uniform.plugins.notification;

import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public interface NotificationListener {
    default void lockscreenNotificationTypeChanged(int i) {
    }

    default void setTagId(int i, int i2) {
    }

    default void subLauncherUpdateNotification(ArrayList<ImageView> arrayList) {
    }

    default void updateNotification(ArrayList<ImageView> arrayList) {
    }

    default void updateVisibleNotifications(List<StatusBarNotification> list, int i) {
    }
}
