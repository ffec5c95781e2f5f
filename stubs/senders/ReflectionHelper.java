// Stand-in for the usage-analytics SDK's log sender base (vendor analytics service): it sends nothing off the
// device and keeps each log handed to it, so the app's code runs and what it sent can be read back.
package senders;

import android.content.Context;

import analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReflectionHelper {
    public final Context context;
    public final AnalyticsConfig config;
    public final List<Map<String, String>> sentLogs = new ArrayList<>();

    public ReflectionHelper(Context context, AnalyticsConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Sends one log (its key-value body); returns 0 when it was taken, -1 for a missing log. */
    public int w(Map<String, String> log) {
        if (log == null) {
            return -1;
        }
        synchronized (sentLogs) {
            sentLogs.add(new HashMap<>(log));
        }
        return 0;
    }
}
