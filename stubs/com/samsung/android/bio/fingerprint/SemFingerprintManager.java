// Stand-in for the vendor platform's com.samsung.android.bio.fingerprint.SemFingerprintManager, which stock
// Android lacks: a stock phone has no vendor fingerprint service, so there is no instance.
package com.samsung.android.bio.fingerprint;

import android.content.Context;

public class SemFingerprintManager {
    private SemFingerprintManager() {
    }

    public static SemFingerprintManager createInstance(Context context) {
        return null;
    }

    public Characteristics getCharacteristics() {
        return null;
    }

    /** The sensor's description. */
    public static class Characteristics {
        private int sensorPosition;

        public int getSensorPosition() {
            return sensorPosition;
        }
    }
}
