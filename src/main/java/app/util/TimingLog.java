/*
 * Logs timing messages under a key the caller chooses. The message reports the time elapsed since
 * that key's stored timestamp, or the absolute current time when the key has none yet.
 */
package app.util;

import app.common.util.CommonUtils;

import java.util.HashMap;

public abstract class TimingLog {
    /**
     * Map of <key, last called timeMillis>
     */
    public static final HashMap lastTimes = new HashMap();

    public static void logElapsed(String key, String tag,
                                  String message, boolean needUpdateLastTime) {
        long currentTime = System.currentTimeMillis();
        Long lastTime = (Long) lastTimes.get(key);

        if (lastTime != null) {
            final String diff = currentTime - lastTime + " ms";
            ClockLog.logInfoAt(tag, CommonUtils.newBuilder(message, ", for ")
                              .append(diff).toString(), LogLevel.IMPORTANT);
        } else {
            ClockLog.logInfoAt(tag, message + ", at " + currentTime,
                               LogLevel.IMPORTANT);
        }

        // Passing false keeps the old stamp, so repeated calls measure from one fixed start; with
        // 1000 stored and now 1250, the log reads "msg, for 250 ms".
        if (needUpdateLastTime) {
            lastTimes.put(key, currentTime);
        }
    }
}
