// Stand-in for the usage-analytics SDK's standard (in-app) log sender (vendor analytics service).
package standard;

import android.content.Context;

import analytics.AnalyticsConfig;
import senders.ReflectionHelper;

public class StandardSender extends ReflectionHelper {
    public StandardSender(Context context, AnalyticsConfig config) {
        super(context, config);
    }
}
