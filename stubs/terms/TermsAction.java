// Stand-in for the usage-analytics SDK's user-agreement actions (vendor analytics service).
package terms;

public enum TermsAction {
    SEND_PREVIOUS_REGISTRATION_INFO,
    DELETE_SENSITIVE_APP_DATA;

    /** The broadcast action the app sends for this agreement change. */
    public String getActionName() {
        return "terms.action." + name();
    }
}
