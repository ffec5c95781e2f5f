package app.welnetix;

import android.os.Build;

/**
 * Holds one shared monitor object, created once when the class is initialized.
 */
public abstract class SyncLock {
    public static final Object lock;

    static {
        // The result of this check is not used.
        "user".equals(Build.TYPE);
        lock = new Object();
    }
}
