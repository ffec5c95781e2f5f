/*
 * Binds to the clock face service named by a configured component and fetches an info bundle from
 * it for one category. requestClockFaceInfo checks the service declaration and stores the request
 * bundle and listener. It then either queries an existing binder at once or binds with the update
 * flag set, so that ClockFaceServiceConnection queries once the connection arrives.
 * connectionStatus moves between IDLE, CONNECTING and CONNECTED and decides whether a bind or
 * unbind proceeds. For the lock screen category, the dozing, suspended and attached flags decide
 * through checkBinding whether the service should stay bound.
 */
package app.clock.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import app.clock.TypedDelegate;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import util.StringUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.sdk.clockface.IClockFace;

public final class ClockFaceMessenger {
    public final Context appContext;
    public final String componentName;
    public final Category category;
    /**
     * The identity hash makes the tag differ per instance, so log lines from several messengers
     * can be told apart.
     */
    public final String tag = "ClockFaceMessenger@" + hashCode();
    /**
     * Read by onServiceConnected to decide whether to query the service as soon as the binding
     * completes.
     */
    public boolean needUpdateClockFaceInfo;
    public Bundle requestBundle = new Bundle();
    public ClockFaceListener listener;
    public final Context hostContext;
    /**
     * Set by the service connection on connect and cleared by a successful unbind; a non-null
     * value lets a request skip binding.
     */
    public IBinder binder;
    public boolean dozing = false;
    public boolean suspended;
    public boolean attached = false;
    /**
     * True from a request's own bind until a connect or disconnect callback; while set,
     * bindClockFaceService(false) is refused.
     */
    public boolean waitingForConnection;
    /**
     * Its target holds the ConnectionState that binding, unbinding and the connection callbacks
     * read and write.
     */
    public final TypedDelegate connectionStatus = new TypedDelegate(11, 0);
    /**
     * The same connection object is passed to bindService and unbindService, so an unbind always
     * matches the earlier bind.
     */
    public final ClockFaceServiceConnection serviceConnection = new ClockFaceServiceConnection(this);

    public ClockFaceMessenger(Context appContext, Context hostContext, Category category) {
        this.appContext = appContext;
        this.hostContext = hostContext;
        this.componentName = appContext.getResources().getString(R.string.config_clock_face_component);
        this.category = category;
    }

    public final void bindClockFaceService(boolean needUpdate) {
        TypedDelegate status = connectionStatus;
        final Category category = this.category;
        final String tag = this.tag;
        switch ((ConnectionState) status.target) {
            // While a bind is pending, a request can only raise the update flag and never clears
            // it, so the pending connection still queries for a waiting request.
            case CONNECTING:
                if (needUpdate) {
                    this.needUpdateClockFaceInfo = needUpdate;
                }
                ClockLog.logDebugAt(tag, "bindClockFaceService skipped. Service is connecting. category = " + category + ",NeedUpdateClockFaceInfo=" + needUpdate, LogLevel.IMPORTANT);
                return;
            case CONNECTED:
                ClockLog.logDebugAt(tag, "bindClockFaceService skipped. Service was connected. category = " + category + ",NeedUpdateClockFaceInfo=" + needUpdate, LogLevel.IMPORTANT);
                return;
            // Reached for IDLE, the only state in which a new bind is attempted.
            default:
                Context context = hostContext;
                if (context == null) {
                    ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", "bindClockFaceService context is null", null, LogLevel.IMPORTANT);
                    return;
                } else if (!needUpdate) {
                    if (this.waitingForConnection) {
                        ClockLog.logErrorWithExceptionAt(tag, "bindClockFaceService need to wait service connection", null, LogLevel.IMPORTANT);
                        return;
                    }
                }
                ClockLog.logDebugAt(tag, "bindClockFaceService / NeedUpdateClockFaceInfo = " + needUpdate + " / category = " + category, LogLevel.IMPORTANT);
                this.needUpdateClockFaceInfo = needUpdate;
                try {
                    // The state is set to CONNECTING before bindService so that calls arriving
                    // meanwhile are skipped; if binding throws, it returns to IDLE so a later call
                    // can retry. Flag 1 is BIND_AUTO_CREATE.
                    status.target = ConnectionState.CONNECTING;
                    Intent intent = new Intent();
                    intent.setComponent(ComponentName.unflattenFromString(this.componentName));
                    context.bindService(intent, this.serviceConnection, 1);
                    return;
                } catch (Exception e) {
                    ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", CommonUtils.concatException("bindClockFaceServiceInner exception ", e), null, LogLevel.IMPORTANT);
                    status.target = ConnectionState.IDLE;
                    return;
                }
        }
    }

    /**
     * Acts only for the lock screen category. It binds when the view is attached and either dozing
     * or not suspended, and unbinds when suspended and not dozing. For example, dozing false and
     * suspended true unbinds, while dozing true, suspended true and attached true binds.
     */
    public final void checkBinding() {
        if (category == Category.LOCK_SCREEN) {
            ClockLog.logDebugAt("ClockFaceMessenger", "checkingBindingClockFaceService Dozing = " + dozing + " / Suspend = " + suspended + " / mAttached = " + attached, LogLevel.IMPORTANT);
            if (dozing || !suspended) {
                if (attached) {
                    bindClockFaceService(false);
                    return;
                }
                return;
            }
            unbindClockFaceService();
        }
    }

    public final void onSuspendStateChanged(boolean suspended) {
        this.suspended = suspended;
        ClockLog.logDebugAt("ClockFaceMessenger", "onSuspendStateChanged = " + this.suspended, LogLevel.IMPORTANT);
        checkBinding();
    }

    /**
     * Returns true once the request is accepted, even though the info arrives later through the
     * listener; returns false when detached or when the service fails validation.
     */
    public final boolean requestClockFaceInfo(Bundle bundle, ClockFaceListener clockFaceMessengerListener) {
        if (!this.attached) {
            ClockLog.logDebugAt("ClockFaceMessenger", "requestClockFaceInfo() category = " + this.category + " Suspend = " + this.suspended + " skipped by detached", LogLevel.IMPORTANT);
            return false;
        }
        ClockLog.logDebugAt("ClockFaceMessenger", "requestClockFaceInfo() category = " + this.category + " Suspend = " + this.suspended, LogLevel.IMPORTANT);
        Context appContext = this.appContext;
        // The component is parsed again from resources; a malformed string yields null and the
        // request is rejected.
        ComponentName serviceComponent = ComponentName.unflattenFromString(appContext.getString(R.string.config_clock_face_component));
        boolean valid = false;
        if (serviceComponent != null) {
            PackageManager packageManager = appContext.getPackageManager();
            ServiceInfo serviceInfo = null;
            try {
                serviceInfo = packageManager.getServiceInfo(serviceComponent, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing service is reported below like a null service info
            }
            if (serviceInfo == null) {
                ClockLog.logWarn("ClockFaceUtils", "Clock Face " + serviceComponent + " does not exist");
            } else if ("eng".equals(Build.TYPE) || "com.samsung.android.permission.BIND_CLOCK_FACE".equals(serviceInfo.permission)) {
                valid = true;
            } else {
                ClockLog.logWarn("ClockFaceUtils", "Clock Face " + serviceComponent + " is not available because its manifest is missing the com.samsung.android.permission.BIND_CLOCK_FACE permission on the clock face service declaration.");
            }
        }
        boolean isValidApk = valid;
        if (isValidApk) {
            this.requestBundle = bundle;
            this.listener = clockFaceMessengerListener;
            // Without a binder, the request marks itself as waiting and binds with the update
            // flag, so the query happens in onServiceConnected; with a binder, it queries now.
            if (binder == null) {
                waitingForConnection = true;
                bindClockFaceService(true);
            } else {
                updateClockFaceInfo();
            }
            return true;
        }
        ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", "invalid clock face apk", null, LogLevel.IMPORTANT);
        return false;
    }

    /**
     * Does nothing when already IDLE, which makes repeated unbinds harmless.
     */
    public final void unbindClockFaceService() {
        if (connectionStatus.target == ConnectionState.IDLE) {
            ClockLog.logDebugAt(this.tag, "unbindClockFaceService skipped category = " + this.category + ",mServiceConncectStatus=" + connectionStatus.target, LogLevel.IMPORTANT);
            return;
        }
        Context context = hostContext;
        if (context == null) {
            ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", "unbindClockFaceService context is null", null, LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logDebugAt(this.tag, "unbindClockFaceService category = " + this.category, LogLevel.IMPORTANT);
        try {
            this.needUpdateClockFaceInfo = false;
            // The state is reset before unbindService, so it is IDLE even if that call throws; the
            // binder is cleared only when the unbind succeeds.
            connectionStatus.target = ConnectionState.IDLE;
            context.unbindService(this.serviceConnection);
            this.binder = null;
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", CommonUtils.concatException("unbindClockFaceService exception ", e), null, LogLevel.IMPORTANT);
        }
    }

    /**
     * Turns the binder into an IClockFace proxy and passes the result of getClockFaceInfo to the
     * listener.
     */
    public final void updateClockFaceInfo() {
        if (this.binder == null) {
            ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", "updateClockFaceInfoFromClockFaceService mIBinder is null", null, LogLevel.IMPORTANT);
            return;
        }
        IClockFace clockFace = IClockFace.Stub.asInterface(this.binder);
        if (clockFace == null) {
            ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", "updateClockFaceInfoFromClockFaceService clockFaceRemoteService is null", null, LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logDebugAt("ClockFaceMessenger", "updateClockFaceInfoFromClockFaceService", LogLevel.IMPORTANT);
        // With no listener or a detached view there is nobody to deliver to, so the binding is
        // released instead of querying.
        if (this.listener == null || !this.attached) {
            ClockLog.logDebugAt("ClockFaceMessenger", "updateClockFaceInfoFromClockFaceService mClockFaceMessengerListener is null or view is not attached=" + this.attached, LogLevel.IMPORTANT);
            unbindClockFaceService();
            return;
        }
        try {
            this.listener.onInfoReceived(clockFace.getClockFaceInfo(this.requestBundle));
        } catch (Exception e) {
            ClockLog.logErrorWithExceptionAt("ClockFaceMessenger", CommonUtils.concatException("updateClockFaceInfoFromClockFaceService exception = ", e), null, LogLevel.IMPORTANT);
            this.listener.onInfoReceived(null);
        }
    }

    /**
     * Only entering doze triggers checkBinding; leaving doze waits for the next suspend-state
     * change to re-evaluate the binding.
     */
    public final void updateDozingState(boolean dozing) {
        this.dozing = dozing;
        ClockLog.logDebugAt("ClockFaceMessenger", StringUtils.concat("updateDozingState = ", dozing), LogLevel.IMPORTANT);
        if (dozing) {
            checkBinding();
        }
    }
}
