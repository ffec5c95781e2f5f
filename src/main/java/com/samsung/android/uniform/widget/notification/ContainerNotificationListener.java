/*
 * Forwards notification-manager callbacks to one NotificationWidget and routes icon updates by the
 * container's NIO type. Types 0 and 1 take their icons from the sub-launcher callback, and type 2
 * takes them from updateNotification. Tag ids are recorded on the widget before being applied to
 * its container.
 */
package com.samsung.android.uniform.widget.notification;

import com.samsung.android.uniform.plugins.notification.NotificationListener;

import java.util.ArrayList;

public final class ContainerNotificationListener implements NotificationListener {
    public final NotificationWidget widget;

    public ContainerNotificationListener(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void subLauncherUpdateNotification(ArrayList list) {
        widget.setNotiCountText(list.size());
        // The count text changes on every call, but icons change only when sub-launcher display is
        // enabled and a type 0 or 1 container exists, since updateIcons dereferences the
        // container.
        if (widget.mIsShowNotificationOnSubLauncher && NotificationWidget.getNotificationContainer(widget) != null &&
                (NotificationWidget.getNotificationContainer(widget).getNIOType() == 1 ||
                 NotificationWidget.getNotificationContainer(widget).getNIOType() == 0)) {
            NotificationWidget.updateIcons(widget, list);
        }
    }

    @Override
    public final void lockscreenNotificationTypeChanged(int type) {
        widget.notificationTypeChanged(type);
    }

    @Override
    public final void setTagId(int freshDrawableId, int showConversationId) {
        // Storing the ids lets setContainer apply them to a container attached later;
        // applyContainerIds alone does nothing while no container is set.
        NotificationWidget.setFreshDrawableId(widget, freshDrawableId);
        NotificationWidget.setShowConversationId(widget, showConversationId);
        widget.applyContainerIds(freshDrawableId, showConversationId);
    }

    @Override
    public final void updateNotification(ArrayList views) {
        if (NotificationWidget.getNotificationContainer(widget) != null &&
                NotificationWidget.getNotificationContainer(widget).getNIOType() == 2) {
            NotificationWidget.updateIcons(widget, views);
        }
    }
}
