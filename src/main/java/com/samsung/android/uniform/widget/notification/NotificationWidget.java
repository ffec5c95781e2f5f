/*
 * Keeps a NotificationIconsOnlyContainer's child views in step with the icon views delivered
 * through a ContainerNotificationListener. Starting to listen registers that listener and
 * schedules a request 100 ms later. setContainer clears the new container, applies the stored tag
 * ids and also schedules a request. updateIcons removes stale children, then adds and orders the
 * new icons; when there are more than the container type allows, it keeps three icons plus a
 * "more" counter view. Subclasses supply the count text, visibility and type-change handling.
 */
package com.samsung.android.uniform.widget.notification;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ResourceUtils;

import com.samsung.android.app.welvavik.utils.ActionRunnable;
import com.samsung.android.uniform.plugins.notification.NotificationListener;

import java.util.ArrayList;

public abstract class NotificationWidget {
    /**
     * Gates icon updates from the sub-launcher callback in ContainerNotificationListener; the
     * count text is updated regardless of this flag.
     */
    protected boolean mIsShowNotificationOnSubLauncher = true;
    private static final int MAX_NOTIFICATION_COUNT = 3;
    /**
     * Type-2 containers allow up to four icons before overflowing, while other types allow three.
     */
    private static final int MORE_TEXT_DISPLAY_THRESHOLD = MAX_NOTIFICATION_COUNT + 1;
    protected Context mContext;
    private Handler mHandler;
    public static final int TYPE_INFORMATIVE = 1;
    private static final int TYPE_STATUSBAR = 0;
    public static final int TYPE_LOCKSCREEN = 2;
    private static final int VISIBLE_NOTI_REQUEST_DELAY_MS = 100;
    private Runnable mRequestVisibleNotifications = new ActionRunnable(3);
    private NotificationListener mNotificationListener = new ContainerNotificationListener(this);
    private NotificationIconsOnlyContainer mNotificationContainer;
    private int mFreshDrawableId;
    private int mShowConversationId;

    public static NotificationIconsOnlyContainer getNotificationContainer(NotificationWidget widget) {
        return widget.mNotificationContainer;
    }

    public static void setFreshDrawableId(NotificationWidget widget, int freshDrawableId) {
        widget.mFreshDrawableId = freshDrawableId;
    }

    public static void setShowConversationId(NotificationWidget widget, int showConversationId) {
        widget.mShowConversationId = showConversationId;
    }

    /**
     * Syncs the container's icons with the given views; beyond the limit only the first
     * three icons stay, followed by a "more" counter.
     */
    public static void updateIcons(NotificationWidget widget, ArrayList views) {
        widget.getClass();
        int viewCount = views.size();
        ArrayList srcArray = new ArrayList();
        ArrayList delArray = new ArrayList();
        int i;
        for (i = 0; i < viewCount; i++) {
            srcArray.add((View) views.get(i));
        }
        viewCount = srcArray.size();
        // Stale children are collected first and removed afterwards, because removing by index
        // inside this loop would shift later children and skip some. Every child that is not a
        // listed ImageView is removed, including the counter view, so the counter is present only
        // if it is re-added below.
        for (i = 0; i < widget.mNotificationContainer.getChildCount(); i++) {
            View item = widget.mNotificationContainer.getChildAt(i);
            if (!(srcArray.contains(item) && (item instanceof ImageView))) {
                delArray.add(item);
            }
        }
        for (Object view : delArray) {
            widget.mNotificationContainer.removeView((View) view);
        }
        // With an empty list every child was removed above, so the container ends up empty.
        if (viewCount > 0) {
            int maxVisibleIconCount;

            NotificationIconsOnlyContainer notificationIconsOnlyContainer = widget.mNotificationContainer;
            if (notificationIconsOnlyContainer.getNIOType() == 2) {
                maxVisibleIconCount = MORE_TEXT_DISPLAY_THRESHOLD;
            } else {
                maxVisibleIconCount = MAX_NOTIFICATION_COUNT;
            }

            // Example: a type-2 container with 6 icons has a limit of 4, so it overflows, keeps 3
            // icons and gets a more count of 3, while exactly 4 icons are all shown. A type-0
            // container already overflows at 4 icons, because its limit is 3.
            if (viewCount > maxVisibleIconCount) {
                // The first four icons are added if unattached; viewCount is at least four here
                // because it exceeds a limit of at least three. Entries must be ImageViews or the
                // cast fails.
                for (i = 0; i < 4; i++) {
                     View tmpView = (ImageView) views.get(i);
                    if (tmpView.getParent() == null) {
                        widget.mNotificationContainer.addView(tmpView);
                    }
                }
                for (i = 0; i < MAX_NOTIFICATION_COUNT; i++) {
                    View tmpView = widget.mNotificationContainer.getChildAt(i);
                    View destView = (View) views.get(i);
                    // A view can have only one parent, so it is removed before being reinserted at
                    // index i, which puts list entries 0 to 2 in the first three slots.
                    if (tmpView != destView) {
                        widget.mNotificationContainer.removeView(destView);
                        widget.mNotificationContainer.addView(destView, i);
                    }
                }
                // The loop walks from the end so removals do not shift the indices still to visit,
                // trimming the container to three icons.
                for (i = widget.mNotificationContainer.getChildCount() - 1; i >= MAX_NOTIFICATION_COUNT; i--) {
                    View tmpView = widget.mNotificationContainer.getChildAt(i);
                    widget.mNotificationContainer.removeView(tmpView);
                }
                int moreCount = viewCount - MAX_NOTIFICATION_COUNT;
                notificationIconsOnlyContainer = widget.mNotificationContainer;
                if (notificationIconsOnlyContainer.getNIOType() == 2 ||
                        notificationIconsOnlyContainer.getNIOType() == 1) {
                        notificationIconsOnlyContainer.setMoreText(moreCount);
                } else {
                    widget.mNotificationContainer.setMoreText(-1);
                }
                notificationIconsOnlyContainer = widget.mNotificationContainer;
                notificationIconsOnlyContainer.addView(notificationIconsOnlyContainer.unreadCountTextView);
            } else {
                int j;
                for (j = 0; j < viewCount; j++) {
                     View view2 = (ImageView) views.get(j);
                     if (view2.getParent() == null) {
                        widget.mNotificationContainer.addView(view2);
                    }
                }
                // This uses the same remove-then-insert reordering to align each child position
                // with the list order; the child-count bound keeps getChildAt in range.
                for (i = 0; i < viewCount &&
                    i < widget.mNotificationContainer.getChildCount(); i++) {
                    View tmpView = widget.mNotificationContainer.getChildAt(i);
                    View destView = (View) views.get(i);
                    if (tmpView != destView) {
                        widget.mNotificationContainer.removeView(destView);
                        widget.mNotificationContainer.addView(destView, i);
                    }
                }
            }
        }
        widget.updateIconContainerVisibility();
    }

    public abstract void notificationTypeChanged(int notificationType);

    public abstract void setNotiCountText(int count);

    public abstract void updateIconContainerVisibility();

    public NotificationWidget(Context context) {
        this.mContext = context;
        this.mHandler = new Handler();
    }

    public void setContainer(NotificationIconsOnlyContainer container) {
        this.mNotificationContainer = container;
        applyContainerIds(this.mFreshDrawableId, this.mShowConversationId);
        ViewGroup notificationContainer = this.mNotificationContainer;
        if (notificationContainer != null) {
            // Old children are cleared so the next updateIcons starts from an empty container; a
            // null container is accepted and the clearing is skipped.
            notificationContainer.removeAllViews();
        }
        requestNotification();
    }

    public final void applyContainerIds(int freshDrawableId, int showConversationId) {
        NotificationIconsOnlyContainer notificationContainer = this.mNotificationContainer;
        if (notificationContainer != null) {
            notificationContainer.iconTagKey = freshDrawableId;
            notificationContainer.tintedTagKey = showConversationId;
        }
    }

    public void startListeningNotification() {
        ResourceUtils.getNotificationManager().registerListener(this.mNotificationListener);
        // Requesting right after registering fetches the current notifications instead of waiting
        // for the next change.
        requestNotification();
    }

    public void stopListeningNotification() {
        ResourceUtils.getNotificationManager().unregisterListener(this.mNotificationListener);
    }

    public void requestNotification() {
        // Cancelling the pending request first collapses repeated calls within 100 ms into one.
        this.mHandler.removeCallbacks(this.mRequestVisibleNotifications);
        this.mHandler.postDelayed(this.mRequestVisibleNotifications, 100);
    }
}
