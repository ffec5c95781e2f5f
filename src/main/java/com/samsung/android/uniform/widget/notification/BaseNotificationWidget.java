/*
 * Base for a widget that shows up to four notification rows in a NotificationContainer. The
 * constructor inflates four hidden NotificationItem views, routes their clicks back to this widget
 * and hands the array to the container. startListening registers the shared StatusBarListener with
 * the notification manager and schedules refreshTask 100 ms later. hideNotifications hides every
 * row and then has the container recompute its own visibility, and getPersonaType classifies a
 * notification by the user that posted it.
 */
package com.samsung.android.uniform.widget.notification;

import android.content.Context;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;

import app.util.ResourceUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.utils.ActionRunnable;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.uniform.plugins.notification.AODNotificationManager;
import persona.PersonaManager;
import app.device.DeviceInfo;
import sem.SemUserHandle;

public abstract class BaseNotificationWidget implements AlphaWidget {
    public final String tag = getClass().getSimpleName();
    public final ActionRunnable refreshTask = new ActionRunnable(2);
    /**
     * Created in the field initializer, so it exists before the constructor body runs. It only
     * stores this widget, which it casts to NotificationCover when updates arrive, so only
     * subclasses of that type can deliver them.
     */
    public final StatusBarListener statusBarListener = new StatusBarListener(this);
    public NotificationItem[] items;
    public final NotificationContainer container;
    public final Object systemService;
    public final AODNotificationManager notificationManager;
    public final int maxCount;
    public final Context context;
    public final Handler handler;

    public BaseNotificationWidget(Context context, NotificationContainer container) {
        this.context = context;
        this.container = container;
        // new Handler() binds to the Looper of the constructing thread, so construction needs a
        // thread that has one, and refreshTask later runs on that thread.
        this.handler = new Handler();
        this.systemService = context.getSystemService(DeviceInfo.getInstance().personaServiceName);
        this.notificationManager = ResourceUtils.getNotificationManager();
        this.maxCount = 4;
        container.setMaxNotiCount(4);
        this.items = new NotificationItem[4];
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < 4; i++) {
            // Inflated without a parent, so the item stays detached until the container adds it;
            // the layout root must be a NotificationItem or the cast fails.
            this.items[i] = (NotificationItem) inflater.inflate(R.layout.common_layout_notification_item, null);
            this.items[i].setVisibility(View.GONE);
            this.items[i].setNotiItemClickListener(BaseNotificationWidget.this);
        }
        this.container.setNotifications(this.items);
    }

    /** Returns 0 for a normal user, 1 for a secure folder and 2 for another Knox user. */
    public final int getPersonaType(StatusBarNotification sbn) {
        SemPersonaManager personaManager = context.getSystemService(SemPersonaManager.class);
        // Both checks use the user id of the notification's user, and the secure-folder test runs
        // only once that id is known to be a Knox id.
        if (!PersonaManager.getInstance().isKnoxId(SemUserHandle.semGetIdentifier(sbn.getUser()), personaManager)) {
            return 0;
        }
        return PersonaManager.getInstance().isSecureFolderId(SemUserHandle.semGetIdentifier(sbn.getUser()), personaManager) ? 1 : 2;
    }

    public final void hideNotifications() {
        NotificationItem[] notificationItems = this.items;
        if (notificationItems == null) {
            this.container.updateContainerVisibility();
            return;
        }
        for (View view : notificationItems) {
            if (view != null) {
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        this.container.updateContainerVisibility();
    }

    public final void startListening() {
        ResourceUtils.getNotificationManager().registerListener(statusBarListener);
        // Removing the pending task first means repeated calls within 100 ms leave a single
        // scheduled refresh.
        this.handler.removeCallbacks(refreshTask);
        this.handler.postDelayed(refreshTask, 100);
    }
}
