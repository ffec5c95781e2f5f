// Stand-in for the analytics service's debug log (vendor usage-analytics SDK): to logcat.
package app.util;

import android.util.Log;

public final class AnalyticsDebug {
    private AnalyticsDebug() {
    }

    public static void logDebug(String message) {
        Log.d("SamsungAnalytics", message);
    }

    public static void logException(Class cls, Exception e) {
        Log.w("SamsungAnalytics", cls.getSimpleName(), e);
    }
}
