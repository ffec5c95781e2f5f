// Stand-in for the usage-analytics SDK's user-agreement callback (vendor analytics service): the
// SDK asks it whether the user agreed to send error logs.
package analytics;

public interface LogCallback {
    boolean hasErrorLogAgreement();
}
