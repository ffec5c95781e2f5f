/*
 * Client-side wrapper that keeps a remote IBinder and hands it back from asBinder, issuing no
 * transactions itself.
 */
package app.remote;

import android.os.IBinder;

public final class RemoteServiceProxy implements RemoteService {
    public final IBinder remote;

    public RemoteServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
