// Stand-in for the analytics service's registration helper (vendor usage-analytics SDK). It
// registers nothing; the app's logging runs against it without sending anything.
package salog;

import android.content.Context;

public final class SamsungAnalyticsHelper {
    private SamsungAnalyticsHelper() {
    }

    public static void init(Context context) {
    }

    public static void register(Context context) {
    }
}
