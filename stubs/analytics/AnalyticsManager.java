// Stand-in for the analytics service's manager (vendor usage-analytics SDK). It has no sender:
// nothing is sent.
package analytics;

import sender.StatusSender;

public final class AnalyticsManager {
    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public StatusSender sender;

    private AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }
}
