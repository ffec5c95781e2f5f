// Stand-in for the analytics service's entry point (vendor usage-analytics SDK). It keeps the configuration it is
// given and, as the SDK does, listens for the charger being connected: then the property and settings-status logs
// are sent. The SDK's receiver for that is the app's DispatchReceiver kind 16, into which the shrinker merged it.
package analytics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.callbacks.DispatchReceiver;

public final class SaLoggingManager {
    public static Application application;
    public static AnalyticsConfig config;

    private SaLoggingManager() {
    }

    public static void init(Application app, AnalyticsConfig analyticsConfig) {
        application = app;
        config = analyticsConfig;
        app.registerReceiver(new DispatchReceiver(16, analyticsConfig), new IntentFilter(Intent.ACTION_POWER_CONNECTED),
                Context.RECEIVER_EXPORTED);
    }
}
