// Stand-in for the usage-analytics SDK's tracker (vendor analytics service): it holds the context
// it tracks for and sends nothing.
package tracking;

import android.content.Context;

public class AnalyticsTracker {
    public final Context context;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    /** A tracker is ready once it has a context to work in. */
    public static boolean isReady(AnalyticsTracker tracker) {
        return tracker != null && tracker.context != null;
    }
}
