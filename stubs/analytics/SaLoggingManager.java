// Stand-in for the analytics service's entry point (vendor usage-analytics SDK). It keeps the
// configuration it is given and sends nothing.
package analytics;

import android.app.Application;

public final class SaLoggingManager {
    public static Application application;
    public static AnalyticsConfig config;

    private SaLoggingManager() {
    }

    public static void init(Application app, AnalyticsConfig analyticsConfig) {
        application = app;
        config = analyticsConfig;
    }
}
