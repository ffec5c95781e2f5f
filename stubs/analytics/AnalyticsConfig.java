// Stand-in for the analytics service's configuration (vendor usage-analytics SDK): the values the
// app sets before registering with the service.
package analytics;

public class AnalyticsConfig {
    public String trackingId;
    public String version;
    public boolean autoLogging;
    /** The device's analytics id and when it was issued, sent with the common app data (c_2). */
    public String uniqueId;
    public long timestamp;
    /** Whether the user agreed to send usage logs; until the app sets one, the user has not. */
    public UserAgreement userAgreement = () -> false;
}
