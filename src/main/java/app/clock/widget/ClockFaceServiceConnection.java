/*
 * Relays Android binding callbacks to the messenger that owns it. On connect it stores the binder,
 * clears the waiting flag, marks the state CONNECTED and queries the service if a request asked
 * for it. On disconnect, null binding or binding death it unbinds, which resets the state to IDLE,
 * and rebinds without an update while the messenger is still attached.
 */
package app.clock.widget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.util.ClockLog;
import app.util.LogLevel;

public final class ClockFaceServiceConnection implements ServiceConnection {
    public final ClockFaceMessenger messenger;

    public ClockFaceServiceConnection(ClockFaceMessenger clockFaceMessenger) {
        this.messenger = clockFaceMessenger;
    }

    /**
     * The state becomes CONNECTED before updateClockFaceInfo runs, because that method may unbind,
     * and an unbind is skipped while the state is IDLE.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        ClockLog.logDebugAt(this.messenger.tag, "onServiceConnected needUpdateClockFaceInfo = " + this.messenger.needUpdateClockFaceInfo + " category = " + this.messenger.category, LogLevel.IMPORTANT);
        this.messenger.binder = binder;
        this.messenger.waitingForConnection = false;
        this.messenger.connectionStatus.target = ConnectionState.CONNECTED;
        if (this.messenger.needUpdateClockFaceInfo) {
            this.messenger.updateClockFaceInfo();
        }
    }

    /**
     * Clearing waitingForConnection first lets the following bindClockFaceService(false) pass its
     * waiting check.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ClockLog.logDebugAt(this.messenger.tag, "onServiceDisconnected category = " + this.messenger.category + " mAttached=" + this.messenger.attached, LogLevel.HIGH_IMPORTANT);
        this.messenger.waitingForConnection = false;
        this.messenger.unbindClockFaceService();
        if (this.messenger.attached) {
            this.messenger.bindClockFaceService(false);
        }
    }

    /**
     * Unbinding first returns the state to IDLE; otherwise the rebind below would be skipped as
     * already connecting or connected.
     */
    @Override
    public final void onNullBinding(ComponentName componentName) {
        ClockLog.logDebugAt(this.messenger.tag, "onNullBinding category = " + this.messenger.category + " mAttached=" + this.messenger.attached, LogLevel.HIGH_IMPORTANT);
        this.messenger.unbindClockFaceService();
        if (this.messenger.attached) {
            this.messenger.bindClockFaceService(false);
        }
    }

    /**
     * A dead binding is released and, while attached, replaced with a fresh bind.
     */
    @Override
    public final void onBindingDied(ComponentName componentName) {
        ClockLog.logDebugAt(this.messenger.tag, "onBindingDied category = " + this.messenger.category + " mAttached=" + this.messenger.attached, LogLevel.HIGH_IMPORTANT);
        this.messenger.unbindClockFaceService();
        if (this.messenger.attached) {
            this.messenger.bindClockFaceService(false);
        }
    }
}
