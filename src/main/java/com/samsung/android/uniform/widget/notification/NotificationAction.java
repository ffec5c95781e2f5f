/*
 * Immutable holder pairing a label string with a PendingIntent; the constructor stores both as
 * given.
 */
package com.samsung.android.uniform.widget.notification;

import android.app.PendingIntent;

public final class NotificationAction {
    public final String label;
    public final PendingIntent intent;

    public NotificationAction(String label, PendingIntent intent) {
        this.label = label;
        this.intent = intent;
    }
}
