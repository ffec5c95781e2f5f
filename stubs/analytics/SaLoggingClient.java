// Stand-in for the usage-analytics SDK's client (vendor analytics service): it holds the context
// it logs for and sends nothing.
package analytics;

import android.content.Context;

public class SaLoggingClient {
    public final Context context;

    public SaLoggingClient(Context context) {
        this.context = context;
    }
}
