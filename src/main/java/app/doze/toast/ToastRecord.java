/*
 * Pairs a DozeToast with its display duration and the window token it belongs to. toString gives
 * the identity hash in hex and the duration only.
 */
package app.doze.toast;

import android.os.IBinder;

public final class ToastRecord {
    /**
     * The only field that can change after construction.
     */
    public long duration;
    public final ToastController toast;
    public final IBinder windowToken;

    public ToastRecord(DozeToast toast, long duration, IBinder windowToken) {
        this.toast = toast;
        this.duration = duration;
        this.windowToken = windowToken;
    }

    @Override
    public final String toString() {
        return "ToastRecord{" + Integer.toHexString(System.identityHashCode(this)) + " duration=" + duration;
    }
}
