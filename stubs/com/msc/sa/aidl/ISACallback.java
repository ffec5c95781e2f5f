// Stand-in for the account service's callback interface (the vendor sign-in service, absent here):
// the results the service reports back for a registered caller.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISACallback extends IInterface {
    void onReceiveAuthCode(int requestId, boolean result, Bundle resultData) throws RemoteException;

    void onReceiveAccessToken(int requestId, boolean result, Bundle resultData) throws RemoteException;

    void onReceivePasswordConfirmation(int requestId, boolean result, Bundle resultData) throws RemoteException;

    void onReceiveChecklistValidation(int requestId, boolean result, Bundle resultData) throws RemoteException;

    void onReceiveDisclaimerAgreement(int requestId, boolean result, Bundle resultData) throws RemoteException;

    void onReceiveSCloudAccessToken(int requestId, boolean result, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements ISACallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
