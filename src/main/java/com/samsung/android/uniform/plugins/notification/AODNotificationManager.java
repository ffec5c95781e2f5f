/*
 * Keeps a lock-guarded list of smart-alert notifications (those whose extras carry a non-empty
 * "smart_alert_title") and a list of registered NotificationListener objects, and relays host
 * events to both. The host calls addNotification, updateNotification, removeNotification and
 * updateActiveNotifications to maintain the alert list, while view and type updates are passed to
 * each non-null listener under the same lock. Requests going back to the host, such as clicks,
 * panel expansion and icon lookup, go through the Callback given to setCallback, and each one is
 * dropped while no callback is set. getNotificationIcon prefers the host's icon lookup. It falls
 * back to the notification's own small icon when the WelvaVikController is missing, when the
 * plugin version is too old, or when the host lacks the method. The controller is taken from the
 * ComponentRegistry component, either at construction or lazily on the first icon request.
 */
package com.samsung.android.uniform.plugins.notification;

import android.app.Notification;
import android.graphics.drawable.Icon;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.ImageView;

import app.util.LogLevel;
import app.util.ClockLog;

import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.bumptech.glide.e_2;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;

import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import locator.ComponentRegistry;
import app.typeinfo.IconType;
import app.reflection.ReflectionHelper;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AODNotificationManager implements PluginAODNotificationManager {
    private static final String TAG = "AODNotificationManager";
    /**
     * Registered listeners. registerListener refuses the same instance twice, and every read or
     * write of this list happens under mLock.
     */
    private final ArrayList<NotificationListener> mListener;
    /**
     * Guards both lists. Listener callbacks run while it is held, so a listener that registers or
     * unregisters from inside a callback changes the list mid-iteration, and ArrayList reports
     * that as ConcurrentModificationException.
     */
    private final Object mLock = new Object();
    /**
     * Holds only notifications that pass isSmartAlertNoti, in arrival order.
     */
    private final ArrayList<StatusBarNotification> mSmartAlerts;
    /**
     * Package-private so NotificationWelvaVikBinder can set it. It stays null until a registry
     * component is available.
     */
    WelvaVikController mWelvaVikController;
    /**
     * Host callback. It is null until setCallback receives a non-null value.
     */
    private Callback mCallback;

    /**
     * Replaces only an alert already held under the same key. An unknown key is ignored, so alerts
     * enter only through addNotification or updateActiveNotifications.
     */
    @Override
    public void updateNotification(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return;
        }
        synchronized (mLock) {
            if (isSmartAlertNoti(statusBarNotification)) {
                Iterator it = mSmartAlerts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return;
                    }
                    StatusBarNotification next = (StatusBarNotification) it.next();
                    // Keys are compared with equals, so each held alert is expected to have a
                    // non-null key.
                    if (next != null && next.getKey().equals(statusBarNotification.getKey())) {
                        ClockLog.log(AODNotificationManager.TAG, "updateNotification: " + statusBarNotification.getKey(), LogLevel.IMPORTANT);
                        // Removing and then appending moves the updated alert to the end of the
                        // list. Returning straight after the change keeps the iterator from
                        // advancing over a modified list.
                        mSmartAlerts.remove(next);
                        mSmartAlerts.add(statusBarNotification);
                        notifySmartAlerts();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Hands the same icon view list to each non-null listener in registration order and stores
     * nothing itself.
     */
    @Override
    public void updateNotification(ArrayList<ImageView> arrayList) {
        synchronized (mLock) {
            ClockLog.log(AODNotificationManager.TAG, "updateNotification() ", LogLevel.IMPORTANT);
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
                if (next == null) {
                    continue;
                }
                next.updateNotification(arrayList);
            }
        }
    }

    /**
     * Both lists must exist before initialize runs, because initialize may already bind the
     * controller.
     */
    public AODNotificationManager() {
        mSmartAlerts = new ArrayList<>();
        mListener = new ArrayList<>();
        initialize();
    }

    /**
     * A resource icon with an empty resource package is rebuilt with createWithResource from the
     * posting app's package name and the same resource id, so the id resolves against that app.
     * Every other icon is returned unchanged. The type, package and id are read through the
     * reflective IconType helpers.
     */
    private Icon getNotificationIconFromSBN(StatusBarNotification statusBarNotification) {
        if (ReflectionHelper.asInt(IconType.getInstance().invoke("getType", statusBarNotification.getNotification().getSmallIcon())) == IconType.getInstance().typeResource && TextUtils.isEmpty(ReflectionHelper.asString(IconType.getInstance().invoke("getResPackage", statusBarNotification.getNotification().getSmallIcon())))) {
            int c = ReflectionHelper.asInt(IconType.getInstance().invoke("getResId", statusBarNotification.getNotification().getSmallIcon()));
            return Icon.createWithResource(statusBarNotification.getPackageName(), c);
        }
        return statusBarNotification.getNotification().getSmallIcon();
    }

    /**
     * Null notifications, null extras, and a missing or empty "smart_alert_title" all give false.
     */
    private boolean isSmartAlertNoti(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return false;
        }
        Notification notification = statusBarNotification.getNotification();
        return (notification == null || notification.extras == null || TextUtils.isEmpty(notification.extras.getString("smart_alert_title", ""))) ? false : true;
    }

    private void notifySmartAlerts() {
        Iterator<NotificationListener> it = mListener.iterator();
        while (it.hasNext()) {
            NotificationListener next = it.next();
        }
    }

    /**
     * Non-alert notifications are ignored. No key check is made here, so adding the same key twice
     * stores two entries.
     */
    @Override
    public void addNotification(StatusBarNotification statusBarNotification) {
        if (statusBarNotification == null) {
            return;
        }
        synchronized (mLock) {
            if (isSmartAlertNoti(statusBarNotification)) {
                ClockLog.log(AODNotificationManager.TAG, "addNotification: " + statusBarNotification.getKey(), LogLevel.IMPORTANT);
                mSmartAlerts.add(statusBarNotification);
                notifySmartAlerts();
            }

        }
    }

    /**
     * Does nothing before setCallback has supplied a callback.
     */
    public void animateExpandLockedShadePanel(StatusBarNotification statusBarNotification) {
        if (mCallback != null) {
            mCallback.animateExpandLockedShadePanel(statusBarNotification);
        }
    }

    /**
     * A null or empty key is dropped, just like a call made without a callback.
     */
    public void clickNotification(String key) {
        if (mCallback != null && !TextUtils.isEmpty(key)) {
            mCallback.clickNotification(key);
        }
    }

    /**
     * Prints only the sizes of the listener and smart-alert lists.
     */
    @Override
    public void dump(PrintWriter printWriter) {
        synchronized (mLock) {
            printWriter.println("AODNotificationManager");
            printWriter.print(" listener=");
            printWriter.println(Integer.toString(mListener.size()));
            printWriter.print(" smartAlert=");
            printWriter.println(Integer.toString(mSmartAlerts.size()));

        }
    }

    public Icon getNotificationIcon(StatusBarNotification statusBarNotification) {
        // Without a callback or a notification, the result is null, with no fallback icon.
        if (mCallback == null || statusBarNotification == null) {
            ClockLog.logError(AODNotificationManager.TAG, "getNotificationIcon: null because" + (mCallback == null) + "/" + (statusBarNotification == null));
            return null;
        }
        String key = statusBarNotification.getKey();
        ClockLog.logInfo(AODNotificationManager.TAG, "getNotificationIcon: " + key);
        // Repeats the binding steps of initialize, for the case where the registry component did
        // not exist yet at construction.
        if (mWelvaVikController == null) {
            ClockLog.logWarn(AODNotificationManager.TAG, "getNotificationIcon: not initialized");
            PluginMarker component = (PluginMarker) ComponentRegistry.INSTANCE.component;
            if (component != null) {
                ClockLog.log(AODNotificationManager.TAG, "getNotificationIcon: inject WelvaVikController", LogLevel.IMPORTANT);
                WelvaVikController controller = (WelvaVikController) ((WelvaVikComponent) component).controllerProvider.get();
                e_2.checkComponentResult(controller);
                NotificationWelvaVikBinder.bindController(this, controller);
            }
        }
        WelvaVikController welvaVikController = mWelvaVikController;
        if (welvaVikController == null) {
            ClockLog.logWarn(AODNotificationManager.TAG, "getNotificationIcon: " + (mWelvaVikController == null ? "WelvaVikController is null" : "SystemUIPluginVersion is lower than 1022"));
            return getNotificationIconFromSBN(statusBarNotification);
        }
        WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        // A missing view model counts as version -1, so it takes the same fallback path as any
        // version below 1022.
        if ((welvaVikViewModel != null ? welvaVikViewModel.mKeyguardStatusViewCallback.getSystemUIPluginVersion() : -1) < 1022) {
            ClockLog.logWarn(AODNotificationManager.TAG, "getNotificationIcon: " + (mWelvaVikController == null ? "WelvaVikController is null" : "SystemUIPluginVersion is lower than 1022"));
            return getNotificationIconFromSBN(statusBarNotification);
        }
        try {
            ClockLog.log(AODNotificationManager.TAG, "getNotificationIcon: get from SystemUI", LogLevel.IMPORTANT);
            // If the callback's class lacks getNotificationIcon, the call raises
            // NoSuchMethodError, which is caught below and answered with the notification's own
            // icon.
            return mCallback.getNotificationIcon(key);
        } catch (NoSuchMethodError e) {
            ClockLog.logError(AODNotificationManager.TAG, "getNotificationIcon: " + e.getMessage());
            return getNotificationIconFromSBN(statusBarNotification);
        }
    }

    /**
     * Does nothing once a controller is set. If the registry has no component yet, the controller
     * stays null and getNotificationIcon tries again later. The cast assumes the component is a
     * WelvaVikComponent.
     */
    public void initialize() {
        if (mWelvaVikController == null) {
            PluginMarker component = (PluginMarker) ComponentRegistry.INSTANCE.component;
            if (component != null) {
                WelvaVikController controller = (WelvaVikController) ((WelvaVikComponent) component).controllerProvider.get();
                e_2.checkComponentResult(controller);
                NotificationWelvaVikBinder.bindController(this, controller);
            }else {
                ClockLog.logWarn("AODNotificationManager", "initialize: not initialized");
            }
        }
    }

    /**
     * Passes the type to each non-null listener under mLock.
     */
    @Override
    public void lockscreenNotificationTypeChanged(int type) {
        synchronized (mLock) {
            ClockLog.log(AODNotificationManager.TAG, "lockscreenNotificationTypeChanged() " + type, LogLevel.IMPORTANT);
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
                if (next == null) {
                    continue;
                }
                next.lockscreenNotificationTypeChanged(type);
            }
        }
    }

    /**
     * Ignores null and any instance that is already registered, so each listener appears at most
     * once.
     */
    public void registerListener(NotificationListener notificationListener) {
        if (notificationListener == null) {
            return;
        }
        synchronized (mLock) {
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                if (((NotificationListener) it.next()) == notificationListener) {
                    return;
                }
            }
            mListener.add(notificationListener);

        }
    }

    /**
     * Removes the first held alert whose key equals the given key. An unknown or null key leaves
     * the list unchanged.
     */
    @Override
    public void removeNotification(String key) {
        synchronized (mLock) {
            Iterator<StatusBarNotification> it = mSmartAlerts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                StatusBarNotification next = it.next();
                if (next != null) {
                    if (next.getKey().equals(key)) {
                        ClockLog.log(AODNotificationManager.TAG, "removeNotification: " + key, LogLevel.IMPORTANT);
                        mSmartAlerts.remove(next);
                        notifySmartAlerts();
                        return;
                    }
                }
            }
        }
    }

    public void requestSmartAlerts(NotificationListener notificationListener) {
        if (notificationListener == null) {
            return;
        }
        synchronized (mLock) {
        }
    }

    /**
     * Forwards to the host only when a callback is set.
     */
    public void requestVisibleNotifications() {
        if (mCallback != null) {
            mCallback.requestVisibleNotifications();
        }
    }

    /**
     * A null callback is ignored and the previous one is kept. A new callback is asked for the
     * active notifications immediately.
     */
    @Override
    public void setCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        this.mCallback = callback;
        this.mCallback.requestActiveNotifications();
    }

    /**
     * Both ints go to every non-null listener, but only the first one is logged.
     */
    @Override
    public void setTagId(int i, int i2) {
        synchronized (mLock) {
            ClockLog.log(AODNotificationManager.TAG, "setTagId() " + i, LogLevel.IMPORTANT);
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
                if (next == null) {
                    continue;
                }
                next.setTagId(i, i2);
            }
        }
    }

    /**
     * Unlike clickNotification, the key is not checked for null or empty here.
     */
    public void showSubScreenNotification(String key) {
        if (mCallback != null) {
            mCallback.showSubScreenNotification(key);
        }
    }

    /**
     * Passes the sub-launcher view list to each non-null listener under mLock.
     */
    @Override
    public void subLauncherUpdateNotification(ArrayList<ImageView> arrayList) {
        synchronized (mLock) {
            ClockLog.log(AODNotificationManager.TAG, "subLauncherUpdateNotification() ", LogLevel.IMPORTANT);
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
                if (next == null) {
                    continue;
                }
                next.subLauncherUpdateNotification(arrayList);
            }
        }
    }

    /**
     * Removes by equals. A null or unregistered listener leaves the list unchanged.
     */
    public void unregisterListener(NotificationListener notificationListener) {
        synchronized (mLock) {
            mListener.remove(notificationListener);
        }
    }

    /**
     * Rebuilds the alert list from the full snapshot. Clearing first drops any alert missing from
     * the list, so an empty list leaves no alerts. The list itself must be non-null for the loop.
     */
    @Override
    public void updateActiveNotifications(List<StatusBarNotification> list) {
        synchronized (mLock) {
            mSmartAlerts.clear();
            for (StatusBarNotification notification : list) {
                if (notification != null && isSmartAlertNoti(notification)) {
                    ClockLog.log(AODNotificationManager.TAG, "updateActiveNotifications: " + notification.getKey(), LogLevel.IMPORTANT);
                    mSmartAlerts.add(notification);
                }
            }
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
            }
        }
    }

    /**
     * Passes the list and type unchanged to each non-null listener.
     */
    @Override
    public void updateVisibleNotifications(List<StatusBarNotification> list, int type) {
        synchronized (mLock) {
            ClockLog.log(AODNotificationManager.TAG, "updateVisibleNotifications: " + type, LogLevel.IMPORTANT);
            Iterator<NotificationListener> it = mListener.iterator();
            while (it.hasNext()) {
                NotificationListener next = it.next();
                if (next == null) {
                    continue;
                }
                next.updateVisibleNotifications(list, type);
            }            
        }
    }
}
