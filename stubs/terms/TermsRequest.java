// Stand-in for the usage-analytics SDK's agreement request (vendor analytics service): it keeps
// the agreement it is given; nothing sends it.
package terms;

public class TermsRequest {
    public final String trackingId;
    public final String key;
    public final long timestamp;
    public final TermsCallback callback;

    public TermsRequest(String trackingId, String key, long timestamp, TermsCallback callback) {
        this.trackingId = trackingId;
        this.key = key;
        this.timestamp = timestamp;
        this.callback = callback;
    }
}
