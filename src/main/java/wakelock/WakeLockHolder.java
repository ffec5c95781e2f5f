package wakelock;

import android.os.PowerManager;

/**
 * A wake lock made on first use with these flags and tag, held for timeoutMillis each time it is
 * taken (DispatchRunnable type 2 takes it while the screen is off).
 */
public final class WakeLockHolder {
    public final PowerManager powerManager;
    public final int levelAndFlags;
    public final String tag;
    public final Long timeoutMillis;
    public PowerManager.WakeLock wakeLock;

    public WakeLockHolder(PowerManager powerManager, int levelAndFlags, String tag, long timeoutMillis) {
        this.powerManager = powerManager;
        this.levelAndFlags = levelAndFlags;
        this.tag = tag;
        this.timeoutMillis = timeoutMillis;
    }
}
