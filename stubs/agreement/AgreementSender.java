// Stand-in for the usage-analytics SDK's user-agreement sender (vendor analytics service): it
// keeps the application, configuration and action it is given and sends nothing.
package agreement;

import analytics.AnalyticsConfig;
import android.app.Application;
import terms.TermsAction;

public class AgreementSender {
    public final Application application;
    public final AnalyticsConfig configuration;
    public final TermsAction action;
    /** The key the agreement is stored and sent under: the action's name. */
    public final String agreementKey;

    public AgreementSender(Application application, AnalyticsConfig configuration, TermsAction action) {
        this.application = application;
        this.configuration = configuration;
        this.action = action;
        this.agreementKey = action == null ? null : action.name();
    }
}
