// Stand-in for the usage-analytics SDK's settings-status upload task (vendor analytics service):
// it keeps what it is given and uploads nothing.
package settings;

import analytics.AnalyticsConfig;
import android.content.Context;

public class SettingsUploader {
    public final int type;
    public final Context context;
    public final AnalyticsConfig config;

    public SettingsUploader(int type, Context context, AnalyticsConfig config) {
        this.type = type;
        this.context = context;
        this.config = config;
    }

    /** Uploads nothing. */
    public void execute() {
    }
}
