// Stand-in for the usage-analytics SDK's log client (vendor analytics service): it sends nothing.
package logging;

public class LogClientImpl implements LogClient {
    /** Sends nothing. */
    public void sendLog(String trackingId, String category, long timestamp, String value) {
    }
}
