// Stand-in for the usage-analytics SDK's diagnostic-monitoring sender (vendor analytics service):
// it keeps whether the user's agreement changed and sends nothing.
package diagmon;

public class DiagMonSender {
    public boolean agreementChanged;
}
