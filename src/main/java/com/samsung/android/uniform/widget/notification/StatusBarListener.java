/*
 * Receives visible status-bar notifications for a BaseNotificationWidget that must also be a
 * NotificationCover. While the cover is closed, it passes them to the cover's update handler as a
 * delayed message. Updates that arrive while the cover is open are only logged.
 */
package com.samsung.android.uniform.widget.notification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import app.notification.NotificationCover;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.uniform.plugins.notification.NotificationListener;

import java.util.List;

public final class StatusBarListener implements NotificationListener {
    public final BaseNotificationWidget widget;

    public StatusBarListener(BaseNotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void updateVisibleNotifications(List list, int count) {
        StatusBarNotification[] sbns = (StatusBarNotification[]) list.toArray(new StatusBarNotification[list.size()]);
        // The cast throws ClassCastException unless the widget is a NotificationCover.
        NotificationCover cover = (NotificationCover) widget;
        if (sbns == null) {
            cover.getClass();
        } else if (!ClockPackUtils.isCoverOpen(cover.coverState)) {
            Handler updateHandler = cover.updateHandler;
            Message msg = updateHandler.obtainMessage(0);
            Bundle data = new Bundle();
            data.putParcelableArray("statusBarNotifications", sbns);
            data.putInt("noticount", count);
            msg.setData(data);
            // Dropping pending what-0 messages before sending means a burst of updates within 200
            // ms delivers only the newest array and count.
            updateHandler.removeMessages(0);
            updateHandler.sendMessageDelayed(msg, 200);
        } else {
            ClockLog.logWithLevel(cover.tag, "updateStatusBarNotifications: open", LogLevel.IMPORTANT);
        }
    }
}
