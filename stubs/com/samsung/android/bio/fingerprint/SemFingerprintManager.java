// Stand-in for the vendor platform's com.samsung.android.bio.fingerprint.SemFingerprintManager, which stock Android lacks.
package com.samsung.android.bio.fingerprint;

public class SemFingerprintManager {
}
