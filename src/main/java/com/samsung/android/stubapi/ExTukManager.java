/*
 * Fetches a device identifier from a separate system service over a bound connection and caches it
 * in a static field for getExtuk. init checks that the service package is installed, then binds.
 * The ExTukConnection callback then reads getOAID, unbinds and signals the listener. getExtuk
 * returns the cached value when it is non-empty and otherwise defers to StubUtils.getExTuk. The
 * cache is shared by all instances, while the pending connection belongs to one instance.
 */
package com.samsung.android.stubapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.deviceidservice.IDeviceIdService;

public class ExTukManager {
    private static final String TAG = "ExTukManager";
    private static final String DEVICE_ID_PACKAGE = "com.samsung.android.deviceidservice";
    private static final String DEVICE_ID_SERVICE = "com.samsung.android.deviceidservice.DeviceIdService";

    /**
     * Static, so a value read through one instance serves every instance; it stays null if the
     * remote call fails.
     */
    private static String sExtuk;

    private ExTukConnection mConnection;

    public String getExtuk(Context context) {
        return !TextUtils.isEmpty(sExtuk) ? sExtuk : StubUtils.getExTuk(context);
    }

    public interface ExtukListener {
        void onComplete();
    }

    /**
     * listener.onComplete runs at once when the package is absent, a value is cached, a bind is
     * already pending or binding throws or fails. Otherwise the connection callback runs it.
     */
    public void init(Context context, ExtukListener listener) {
        if (StubUtils.isPackageExist(context, DEVICE_ID_PACKAGE)) {
            if (!TextUtils.isEmpty(sExtuk) || null != mConnection) {
                listener.onComplete();
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setClassName(DEVICE_ID_PACKAGE, DEVICE_ID_SERVICE);
                mConnection = new ExTukConnection(context, listener);
                // On true the connection holds the listener and fires it from one of its
                // callbacks; on false the field is cleared so a later init can try again.
                if (context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                    return;
                }
                Log.i(TAG, "fail bindService : returned false");
                mConnection = null;
            } catch (Exception e) {
                Log.i(TAG, "fail bindService : " + e.toString());
            }
        }
        listener.onComplete();
    }

    public class ExTukConnection implements ServiceConnection {
        private IDeviceIdService mDeviceIdService;
        private final Context mContext;
        private ExtukListener mListener;

        public ExTukConnection(Context context, ExtukListener listener) {
            mContext = context;
            mListener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            Log.i(TAG, "onServiceConnected : ComponentName = " + className);
            mDeviceIdService = IDeviceIdService.Stub.asInterface(iBinder);
            try {
                // A failure here leaves the cache unchanged, but the code still unbinds and
                // completes, so the caller goes on with the StubUtils fallback.
                sExtuk = mDeviceIdService.getOAID();
            } catch (Exception e) {
                Log.i(TAG, "DeviceIdService.getOAID() fail" + e.toString());
            }
            mContext.unbindService(mConnection);
            // The listener is nulled after its first call, so it fires at most once, whichever of
            // the two callbacks runs first.
            if (null != mListener) {
                mListener.onComplete();
                mListener = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.i(TAG, "onServiceDisconnected : ComponentName = " + className);
            if (null != mListener) {
                mListener.onComplete();
                mListener = null;
            }
            mDeviceIdService = null;
            mConnection = null;
        }
    }
}
