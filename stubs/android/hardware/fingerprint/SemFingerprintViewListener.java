// Stand-in for the vendor platform's android.hardware.fingerprint.SemFingerprintViewListener, which stock Android lacks.
package android.hardware.fingerprint;

public class SemFingerprintViewListener {
}
