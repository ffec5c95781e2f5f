// Stand-in for the vendor platform's android.hardware.fingerprint.SemFingerprintViewListener, which stock
// Android lacks: the in-display fingerprint view's events. Stock FingerprintManager never sends them.
package android.hardware.fingerprint;

public interface SemFingerprintViewListener {
    void onShow();

    void onDismiss();

    void onStarted();

    void onStopped();

    void onAuthenticationSucceeded();
}
