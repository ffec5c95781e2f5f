// Stand-in for the watch-face engine library this app bundles (absent here): time helpers.
package com.samsung.watchface.utils;

import android.os.SystemClock;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Milliseconds since boot. */
    public static long getSystemElapsedTime() {
        return SystemClock.elapsedRealtime();
    }
}
