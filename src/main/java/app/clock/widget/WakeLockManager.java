/*
 * Keeps a process-wide cache of PowerManager wake locks keyed by tag, with all access guarded by
 * one static lock. getOrCreateWakeLock must have run for a tag before acquireIfExists or release
 * can act on it. For unknown tags, both only log.
 */
package app.clock.widget;

import android.content.Context;
import android.os.PowerManager;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.HashMap;

public final class WakeLockManager {
    public static final HashMap wakeLocks = new HashMap();
    public static final Object lock = new Object();
    public static WakeLockManager instance;

    public static PowerManager.WakeLock getOrCreateWakeLock(Context context, String tag) {
        synchronized (lock) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLocks.get(tag);
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService("power");
                // The same tag always returns the cached lock, so acquire and release calls for a
                // tag act on one WakeLock object.
                wakeLock = powerManager.newWakeLock(128, tag);
                wakeLocks.put(tag, wakeLock);
            }

            return wakeLock;
        }
    }

    public static void acquireIfExists(String tag, long timeout, String reason) {
        synchronized (lock) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLocks.get(tag);
            ClockLog.log("AOD_WAKELOCK@WakeLockManager", "acquireIfExists: tag - " + tag + ", timeout - " + timeout + ", reason - " + reason + ", wakeLock = " + wakeLock, LogLevel.HIGH_IMPORTANT);
            if (wakeLock != null) {
                // A lock acquired with a timeout is released by the system after that many
                // milliseconds if nothing releases it sooner.
                wakeLock.acquire(timeout);
            }

        }
    }

    /**
     * getInstance synchronizes on the class, not on lock. The returned object has no fields of its
     * own; all state lives in the static members.
     */
    public static synchronized WakeLockManager getInstance() {
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;
    }

    public static void release(String tag, String reason) {
        synchronized (lock) {
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLocks.get(tag);
            ClockLog.logInfo("AOD_WAKELOCK@WakeLockManager", "release: tag - " + tag + ", reason - " + reason + ", wakeLock = " + wakeLock);
            // The isHeld check keeps an unheld lock from being released, which would throw for a
            // reference-counted wake lock.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }

        }
    }
}
