// Stand-in for the usage-analytics SDK's agreement-request callback (vendor analytics service):
// it keeps the agreement it answers for; no reply ever comes.
package terms;

import agreement.AgreementSender;

public class TermsCallback {
    public final AgreementSender sender;
    public final String key;
    public final long timestamp;

    public TermsCallback(AgreementSender sender, String key, long timestamp) {
        this.sender = sender;
        this.key = key;
        this.timestamp = timestamp;
    }
}
