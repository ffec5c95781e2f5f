/*
 * Defines a Binder interface with one call, getClockFaceInfo, which sends a Bundle to the other
 * side and returns a Bundle. Stub is the receiving side: an implementation extends it, and
 * onTransact unpacks the incoming Parcel, calls the method and writes the reply. Proxy is the
 * calling side: it packs the argument, sends it through the remote IBinder under the same
 * transaction code and unpacks the result. Both sides write a nullable Bundle as an int marker
 * followed by its contents, through _Parcel, so the order of writes and reads must match exactly.
 */
package com.samsung.android.sdk.clockface;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface for Clock Face client.
 *
 */
public interface IClockFace extends android.os.IInterface {
    /**
     * Helpers that let a null Parcelable cross the Binder: a leading int of 1 means an object
     * follows, 0 means null.
     */
    class _Parcel {
        public static Object readTypedParcelable(Parcel parcel,
                                                 Parcelable.Creator c) {
            return readTypedObject(parcel, c);
        }

        public static void writeTypedParcelable(Parcel parcel, Parcelable v,
                                                int flags) {
            writeTypedObject(parcel, v, flags);
        }

        private static <T> T readTypedObject(Parcel parcel,
                                             Parcelable.Creator<T> c) {
            // The marker is read first; for 0 nothing more is consumed and null is returned.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                Parcel parcel, T v, int flags) {
            if (v != null) {
                parcel.writeInt(1);
                // flags is passed through, so a result written with PARCELABLE_WRITE_RETURN_VALUE
                // keeps that flag.
                v.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    public abstract class Stub extends Binder implements IClockFace {

        public static IClockFace asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The object itself is returned when it lives in this process and was registered under
            // DESCRIPTOR, so calls skip parceling; otherwise the binder is wrapped in a Proxy.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof IClockFace)) {
                return (IClockFace) new Proxy(iBinder);
            }
            return (IClockFace) iInterface;
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Only application call codes carry the token written by writeInterfaceToken;
            // enforceInterface rejects such a call when its token differs from DESCRIPTOR, while
            // system codes such as INTERFACE_TRANSACTION are handled without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getClockFaceInfo: {
                    Bundle arg0;
                    arg0 = (Bundle) _Parcel.readTypedParcelable(data, Bundle.CREATOR);
                    Bundle res = this.getClockFaceInfo(arg0);
                    // The no-exception header must come before the result, because Proxy calls
                    // readException before it reads the Bundle.
                    reply.writeNoException();
                    _Parcel.writeTypedParcelable(reply, res, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
            }
            // Codes this switch does not handle fall through to the default handling in Binder.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IClockFace {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle getClockFaceInfo(Bundle in) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle res;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedParcelable(data, in, 0);
                    mRemote.transact(Stub.TRANSACTION_getClockFaceInfo, data, reply, 0);
                    // Rethrows an exception that the remote side wrote in place of a result.
                    reply.readException();
                    res = (Bundle) _Parcel.readTypedParcelable(reply, Bundle.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return res;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        /**
         * The code for the single call; Stub and Proxy must use the same value.
         */
        static final int TRANSACTION_getClockFaceInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    /**
     * A no-op implementation that returns null from both methods and has no binder behind it.
     */
    public static class Default implements IClockFace {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public Bundle getClockFaceInfo(Bundle in) {
            return null;
        }
    }

    /**
     * Requests a Bundle with clock face info.
     */
    public Bundle getClockFaceInfo(Bundle in) throws RemoteException;

    /**
     * Written as the interface token and checked by Stub, so both sides must use the same string.
     */
    public static final String DESCRIPTOR = "com.samsung.android.sdk.clockface.IClockFace";
}
