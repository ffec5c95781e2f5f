// Stand-in for the vendor members of android.hardware.fingerprint.FingerprintManager that stock Android lacks: a
// stock phone reports no in-display sensor position (0) and has no fingerprint view to listen to.
package sem;

import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.SemFingerprintViewListener;
import android.os.IBinder;

public final class SemFingerprintManager {
    private SemFingerprintManager() {
    }

    public static int semGetSensorPosition() {
        return 0;
    }

    public static IBinder semRegisterFingerprintViewListener(FingerprintManager fingerprintManager,
            SemFingerprintViewListener listener) {
        return null;
    }

    public static void semUnregisterFingerprintViewListener(FingerprintManager fingerprintManager, IBinder token) {
    }

    /** A vendor service request; stock Android serves none, so every request answers 0. */
    public static int request(FingerprintManager fingerprintManager, int command, byte[] inputBuf, byte[] outputBuf,
            int inParam, String inputString) {
        return 0;
    }
}
