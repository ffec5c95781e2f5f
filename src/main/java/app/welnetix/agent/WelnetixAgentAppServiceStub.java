/*
 * Handles binder calls for the agent interface by transaction code. Code 1 reads a command string
 * and, when BixbyAppService.a returns true for the holder's service, posts a CommandRequest to the
 * main looper. Code 2 reads a callback binder and logs, adding an error log when that call returns
 * false. INTERFACE_TRANSACTION answers with the descriptor, and any other code goes to Binder.
 * Both handled calls write no exception and return true, whatever BixbyAppService.a returns.
 */
package app.welnetix.agent;

import util.StringUtils;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import com.samsung.android.sdk.bixby.BixbyAppService;

import app.welnetix.WelnetixServiceHolder;
import app.welnetix.CommandRequest;

/**
 * Binder stub for the agent interface. Subclasses must be WelnetixServiceHolder, since onTransact
 * casts this to that type.
 */
public abstract class WelnetixAgentAppServiceStub extends Binder implements IInterface {
    public WelnetixAgentAppServiceStub() {
        // attachInterface registers this object under the descriptor, so queryLocalInterface with
        // the same string in this process returns it rather than a proxy.
        attachInterface(this, "com.samsung.android.welnetix.agent.IWelnetixAgentAppService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    // INTERFACE_TRANSACTION
                    reply.writeString("com.samsung.android.welnetix.agent.IWelnetixAgentAppService");
                    return true;
                }
                // setCallback
                data.enforceInterface("com.samsung.android.welnetix.agent.IWelnetixAgentAppService");
                IBinder whoIBinder = data.readStrongBinder();
                if (whoIBinder != null) {
                    // A binder from another process yields null here, so only a callback object
                    // living in this process can pass the instanceof test.
                    IInterface whoIInterface = whoIBinder.queryLocalInterface("com.samsung.android.welnetix.agent.IWelnetixAgentAppServiceCallback");
                    if (whoIInterface != null && whoIInterface instanceof WelnetixAgentCallback) {
                        WelnetixAgentCallback callback = (WelnetixAgentCallback) whoIInterface;
                    }
                }
                WelnetixServiceHolder holder = (WelnetixServiceHolder) this;
                boolean debugFlag = BixbyAppService.d;
                Log.d("WelnetixAppService_0.2.7", "BixbyAppService setCallback");
                // When this returns false, only an error is logged; the reply is still written and
                // true returned.
                if (!BixbyAppService.a(holder.service)) {
                    Log.e("WelnetixAppService_0.2.7", "setCallback: Unauthorized access detected!");
                }
                reply.writeNoException();
                return true;
            }
            // sendCommand
            data.enforceInterface("com.samsung.android.welnetix.agent.IWelnetixAgentAppService");
            String command = data.readString();
            WelnetixServiceHolder holder = (WelnetixServiceHolder) this;
            // The command text is included in the log only when BixbyAppService.e is true;
            // otherwise a fixed message is logged.
            Log.d("WelnetixAppService_0.2.7",
                    BixbyAppService.e ? StringUtils.concat("BixbyAppService Command From EM: ", command)
                    : "BixbyAppService Command From EM");
            // If BixbyAppService.a returns false, nothing is posted, so the command is dropped
            // with just the error log below.
            if (BixbyAppService.a(holder.service)) {
                // The command is read on the main thread; the binder thread only hands it on.
                new Handler(Looper.getMainLooper()).post(new CommandRequest(command));
                reply.writeNoException();
                return true;
            }
            Log.e("WelnetixAppService_0.2.7", "sendCommand: Unauthorized access detected!");
            reply.writeNoException();
            return true;
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, leaves onTransact as is through rethrow rather
            // than being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
