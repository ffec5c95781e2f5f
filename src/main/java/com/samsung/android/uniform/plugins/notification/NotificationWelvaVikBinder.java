/*
 * Stores a controller in AODNotificationManager's package-private field. The manager calls it
 * whenever it obtains a controller.
 */
package com.samsung.android.uniform.plugins.notification;

import com.samsung.android.app.welvavik.WelvaVikController;

public abstract class NotificationWelvaVikBinder {
    public static void bindController(AODNotificationManager aODNotificationManager, WelvaVikController welvaVikController) {
        aODNotificationManager.mWelvaVikController = welvaVikController;
    }
}
