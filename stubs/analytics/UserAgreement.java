// Stand-in for the usage-analytics SDK's user-agreement check (vendor analytics service): whether the user agreed
// that usage logs may be sent.
package analytics;

public interface UserAgreement {
    boolean isAgreed();
}
