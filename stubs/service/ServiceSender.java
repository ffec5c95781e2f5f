// Stand-in for the usage-analytics SDK's sender that goes through the analytics service app (vendor analytics
// service).
package service;

import android.content.Context;

import analytics.AnalyticsConfig;
import senders.ReflectionHelper;

public class ServiceSender extends ReflectionHelper {
    public ServiceSender(Context context, AnalyticsConfig config) {
        super(context, config);
    }
}
