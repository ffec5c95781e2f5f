// Stand-in for the account service's interface (the vendor sign-in service, absent here). A binder
// of this process that holds the interface is used as it is; any other binder answers as a device
// without the account service: no callback is registered, so no token is ever requested.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {
    String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    boolean requestAccessToken(int requestId, String registrationCode, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ISAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISAService) {
                return (ISAService) local;
            }
            return new Absent(binder);
        }
    }

    /** The service behind a foreign binder: it registers no caller and grants nothing. */
    final class Absent implements ISAService {
        private final IBinder remote;

        Absent(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) {
            return null;
        }

        @Override
        public boolean unregisterCallback(String registrationCode) {
            return false;
        }

        @Override
        public boolean requestAccessToken(int requestId, String registrationCode, Bundle data) {
            return false;
        }
    }
}
