/*
 * Wraps the platform fingerprint service for an always-on display. The constructor fetches the
 * FingerprintManager only when the device reports the "android.hardware.fingerprint" feature. Each
 * method checks that handle and falls back to 0, null or doing nothing when it is absent.
 * Registering adapts the caller's AodViewListener into a SemFingerprintViewListener that forwards
 * every callback, and returns an IBinder token only when the reported sensor position is 2. That
 * token is what semUnregisterFingerprintViewListener takes to remove the listener.
 */
package com.samsung.android.bio.fingerprint.sdk.aod;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.SemFingerprintViewListener;
import android.os.IBinder;
import sem.SemFingerprintManager;

public class FingerprintHelper {
    private Context mContext;
    /**
     * Stays null when the fingerprint feature is missing, which is why every method tests it
     * before use.
     */
    private FingerprintManager mFm;

    public interface AodViewListener {
        void onAuthenticationSucceeded();

        void onDismiss();

        void onShow();

        void onStarted();

        void onStopped();
    }

    public FingerprintHelper(Context context) {
        this.mContext = context;
        if (this.mContext.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
            this.mFm = (FingerprintManager) this.mContext.getSystemService("fingerprint");
        }
    }

    /**
     * Returns whatever SemFingerprintManager.request gives for request code 1010, or 0 when there
     * is no fingerprint manager.
     */
    public int semGetFingerIconRemainTime() {
        FingerprintManager fingerprintManager = this.mFm;
        if (fingerprintManager != null) {
            return SemFingerprintManager.request(fingerprintManager, 1010, null, null, 0, null);
        }
        return 0;
    }

    public IBinder semRegisterFingerprintViewListener(final AodViewListener listener) {
        // Each callback is forwarded unchanged to the caller's listener. The adapter is built
        // before the sensor check, so it is simply dropped when null is returned.
        SemFingerprintViewListener viewListener = new SemFingerprintViewListener() {
            public void onAuthenticationSucceeded() {
                listener.onAuthenticationSucceeded();
            }

            public void onDismiss() {
                listener.onDismiss();
            }

            public void onShow() {
                listener.onShow();
            }

            public void onStarted() {
                listener.onStarted();
            }

            public void onStopped() {
                listener.onStopped();
            }
        };
        // Any sensor position other than 2 gives null, as does a missing manager. A caller must
        // handle null before passing the token to unregister.
        if (SemFingerprintManager.semGetSensorPosition() != 2) {
            return null;
        }
        FingerprintManager fingerprintManager = this.mFm;
        return fingerprintManager != null ? SemFingerprintManager.semRegisterFingerprintViewListener(fingerprintManager, viewListener) : null;
    }

    /**
     * Does nothing when the fingerprint feature is absent; otherwise the token returned at
     * registration identifies the listener to remove.
     */
    public void semUnregisterFingerprintViewListener(IBinder token) {
        FingerprintManager fingerprintManager = this.mFm;
        if (fingerprintManager != null) {
            SemFingerprintManager.semUnregisterFingerprintViewListener(fingerprintManager, token);
        }
    }
}
