/*
 * Applies queued notification updates for one NotificationCover. A message with what 0 carries the
 * total count and the notification array in its data bundle, and the update runs while holding the
 * cover's lock.
 */
package app.notification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;

import com.samsung.android.util.SemLog;

public final class UpdateHandler extends Handler {
    public final NotificationCover owner;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * handler.
     */
    public UpdateHandler(NotificationCover owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0)
            synchronized (NotificationCover.getLock(this.owner)) {
                SemLog.secD(NotificationCover.getLogTag(this.owner), " --------- Update ---------");
                try {
                    Bundle data = message.getData();
                    int notiCount = data.getInt("noticount");
                    Parcelable[] notis = data.getParcelableArray("statusBarNotifications");
                    // A null array passes the cast and is logged as null by
                    // updateNotificationItems, which then hides the items.
                    NotificationCover.updateNotificationItems(
                            this.owner,
                            notiCount,
                            (StatusBarNotification[]) notis
                    );
                }
                catch (SecurityException securityException) {
                    // A SecurityException during the update is printed and not rethrown.
                    securityException.printStackTrace();
                }
    
            }
    }
}
