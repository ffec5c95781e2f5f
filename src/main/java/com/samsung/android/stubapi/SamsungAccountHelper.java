/*
 * Obtains an access token by binding to the account app's request service and driving its callback
 * interface. requestToken binds, and onServiceConnected registers SACallback, checks that an
 * account of that type exists and asks for a token. SACallback.onReceiveAccessToken stores the
 * token fields or the error and retries once on an expired-token error. finish then unregisters,
 * unbinds and reports to the listener. All of this state sits in instance fields that these
 * callbacks share, mRequested blocks a second token request while one is outstanding, and
 * getInstance hands out one shared helper.
 */
package com.samsung.android.stubapi;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

public class SamsungAccountHelper {

    public static final String TAG = "SamsungAccountHelper";
    /**
     * Created lazily by getInstance; the StubLog from the first call is kept and later arguments
     * are ignored.
     */
    private static SamsungAccountHelper sInstance;
    private static final String AUTH_PACKAGE_NAME = "com.osp.app.signin";
    private static final String AUTH_REQUEST_SERVICE = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    private static final String AUTH_SERVICE_CLASS = "com.msc.sa.service.RequestService";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MSG = "error_message";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ADDITIONAL = "additional";
    private static final String KEY_AUTH_SERVER_URL = "auth_server_url";
    private static final String KEY_CC = "cc";
    private static final String KEY_EXPIRED_ACCESS_TOKEN = "expired_access_token";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_TOKEN_EXPIRES_IN = "token_expires_in";
    private static final String KEY_TOKEN_ISSUE_TIME = "token_issue_time";
    private static final int REQUEST_ID_ACCESSTOKEN = 1;
    private static final String VALUE_SCOPE = "galaxystore.openapi";
    private final StubLog mLog;
    private Context mContext;
    /**
     * Set once an expired-token retry has been sent, so a second expired-token error ends the
     * request instead of retrying again.
     */
    private boolean mAlreadyExpiredToken;
    private SamsungAccountListener mListener;
    /**
     * Result of bindService; finish unregisters and unbinds only when it is true.
     */
    private boolean mIsServiceBounded;
    private ISAService mSAService;
    private boolean mRequested;
    private String mRegistrationCode;
    private String mToken;
    private String mAuthServerUrl;
    /**
     * Copied from the token_issue_time and token_expires_in entries of a successful result; both
     * stay 0 until the first success arrives.
     */
    private long mTokenIssuanceTime;
    private long mTokenExpiryTime;
    private String mCC;
    private String mErrorCode;
    private String mErrorMessage;
    private ISACallback mSACallback;
    private ServiceConnection mServiceConnection;

    public SamsungAccountHelper(StubLog log) {
        mAlreadyExpiredToken = false;

        mRequested = false;
        mTokenIssuanceTime = 0;
        mTokenExpiryTime = 0;
        // Defaults reported to the listener: mCC until a success arrives, and the error pair
        // whenever a failure happens before the service sends its own error.
        mCC = "NONE";
        mErrorCode = "-1";
        mErrorMessage = "Service connection error";
        mLog = log;
    }

    public static SamsungAccountHelper getInstance(StubLog log) {
        if (null == sInstance) {
            sInstance = new SamsungAccountHelper(log);
        }
        return sInstance;
    }

    private boolean isSamsungAccountAvailable(Context context) {
        // If samsung account is not registered in the device, getAccountsByType() returns empty account array.
        return AccountManager.get(context).getAccountsByType(AUTH_PACKAGE_NAME).length > 0;
    }

    /**
     * Allows only one request at a time: mRequested is set just before the remote call and cleared
     * in onReceiveAccessToken and in finish. While the service is not bound, the request is
     * dropped with only a log entry.
     */
    private void requestForUserToken(String oldToken) throws RemoteException {
        mLog.i(TAG, "requestForUserToken");
        if (mRequested) {
            mLog.i(TAG, "request in progress");
            return;
        }
        Bundle options = new Bundle();
        // Asks the service to return these extra entries with the token; onReceiveAccessToken
        // reads each of them.
        String[] additional = new String[]{
                KEY_AUTH_SERVER_URL,
                KEY_TOKEN_ISSUE_TIME,
                KEY_TOKEN_EXPIRES_IN,
                KEY_CC
        };
        options.putString(KEY_SCOPE, VALUE_SCOPE);
        options.putStringArray(KEY_ADDITIONAL, additional);

        // An empty string, as sent on the first request, adds no expired-token entry; the retry
        // passes the token taken from the error result here.
        if (!(oldToken == null || oldToken.isEmpty())) {
            mLog.i(TAG, "access token expired");
            options.putString(KEY_EXPIRED_ACCESS_TOKEN, oldToken);
        }
        if (mIsServiceBounded) {
            mRequested = true;
            mSAService.requestAccessToken(REQUEST_ID_ACCESSTOKEN, mRegistrationCode, options);
        } else {
            mLog.e(TAG, "cannot request, SA service is not connected!");
        }
    }

    public void requestToken(final Context context, String appId, String callerAppId, SamsungAccountListener listener) {
        mLog.i(TAG, "SamsungAccount requestToken()");
        mContext = context;
        mListener = listener;
        // Reset on each call, so a failure before any service reply reports the connection-error
        // defaults rather than a previous request's error.
        mErrorCode = "-1";
        mErrorMessage = "Service connection error";

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onBindingDied(ComponentName name) {
                finish(false);
            }

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                mLog.i(TAG, "SamsungAccount onServiceConnected : ComponentName = " + className);
                mSAService = ISAService.Stub.asInterface(service);
                mSACallback = new SACallback();

                try {
                    // The returned code identifies this registration in the later
                    // requestAccessToken and unregisterCallback calls; null ends the request with
                    // a failure.
                    mRegistrationCode = mSAService.registerCallback(appId, null, callerAppId, mSACallback);

                    if (mRegistrationCode == null) {
                        mErrorMessage = "register fail, please check appId or callerAppId";
                        mLog.i(TAG, mErrorMessage);
                        finish(false);
                        return;
                    }
                    // Checks for accounts on the device before asking for a token; with none, the
                    // request fails with the default error pair.
                    if (isSamsungAccountAvailable(context)) {
                        mAlreadyExpiredToken = false;
                        // An empty old token marks this as a first request, and resetting the
                        // expired flag allows a single retry again.
                        requestForUserToken("");
                    } else {
                        mLog.i(TAG, "SamsungAccount has not been registered");
                        finish(false);
                    }
                } catch (RemoteException e) {
                    mLog.i(TAG, "SamsungAccount ServiceConnection error : " + e.toString());
                    finish(false);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                mLog.i(TAG, "SamsungAccount onServiceDisconnected : ComponentName = " + className);
                finish(false);
            }
        };
        Intent intent = new Intent();
        intent.setAction(AUTH_REQUEST_SERVICE);
        intent.setClassName(AUTH_PACKAGE_NAME, AUTH_SERVICE_CLASS);
        // Binding is asynchronous: true only means onServiceConnected should follow; false fails
        // the request at once, and finish then skips the unbind.
        mIsServiceBounded = context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        if (!mIsServiceBounded) {
            finish(false);
        }
    }

    private void finish(boolean isSuccess) {
        // Cleared first, so the helper can accept a new token request even if the cleanup below
        // throws.
        mRequested = false;
        try {
            if (mIsServiceBounded) {
                try {
                    mSAService.unregisterCallback(mRegistrationCode);
                } catch (Exception e) {
                    mLog.i(TAG, "SamsungAccount finish() error : " + e.toString());
                }
                // Runs even when unregisterCallback throws, because that call has its own catch.
                mContext.unbindService(mServiceConnection);
                mServiceConnection = null;
                mSAService = null;
            }
        } catch (Exception e) {
            mLog.i(TAG, "SamsungAccount finish() error : " + e.toString());
        }

        if (mListener != null) {
            // mToken and the other success fields hold whatever the last successful
            // onReceiveAccessToken stored.
            if (isSuccess) {
                mListener.onComplete(mToken, mAuthServerUrl, mTokenIssuanceTime, mTokenExpiryTime, mCC);
                mListener = null;
            } else {
                mListener.onFailed(mErrorCode, mErrorMessage);
            }
        }
    }

    public interface SamsungAccountListener {
        void onComplete(String token, String authUrl, long tokenIssuanceTime, long tokenExpiryTime, String cc);
        void onFailed(String errorCode, String errorMessage);
    }

    public class SACallback extends ISACallback.Stub {
        public SACallback() {
        }

        @Override
        public void onReceiveAuthCode(int requestId, boolean result, Bundle resultData) { }

        @Override
        public void onReceiveAccessToken(int requestId, boolean result, Bundle resultData) {
            // Cleared before anything else because the retry below goes through
            // requestForUserToken, which returns without sending while mRequested is set.
            mRequested = false;
            if (requestId == REQUEST_ID_ACCESSTOKEN) {
                if (result) {
                    // Missing entries read as null for strings and 0 for the two times, and are
                    // passed on unchanged.
                    mToken = resultData.getString(KEY_ACCESS_TOKEN);
                    mAuthServerUrl = resultData.getString(KEY_AUTH_SERVER_URL);
                    mTokenIssuanceTime = resultData.getLong(KEY_TOKEN_ISSUE_TIME);
                    mTokenExpiryTime = resultData.getLong(KEY_TOKEN_EXPIRES_IN);
                    mCC = resultData.getString(KEY_CC);
                    mLog.i(TAG, "SamsungAccount AccessToken request success: " + mTokenIssuanceTime + ", " + mTokenExpiryTime + ", " + mCC + ", " + System.currentTimeMillis());
                } else {
                    mErrorCode = resultData.getString(ERROR_CODE);
                    mErrorMessage = resultData.getString(ERROR_MSG);

                    mLog.i(TAG, "SamsungAccount AccessToken ErrorCode : " + mErrorCode + ", ErrorMessage : " + mErrorMessage + ", alreadyExp = " + mAlreadyExpiredToken);
                    // SAC_0402 is handled as an expired token. The first time, the token from the
                    // error result is sent back as the expired one, and the method returns without
                    // finishing. A second such error, or any other error, ends in finish(false).
                    if (!mAlreadyExpiredToken && "SAC_0402".equals(mErrorCode)) {
                        String token = resultData.getString(KEY_ACCESS_TOKEN);
                        mLog.i(TAG, "AccessToken expired");
                        mAlreadyExpiredToken = true;
                        try {
                            requestForUserToken(token);
                            return;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Also reached for a request id other than REQUEST_ID_ACCESSTOKEN, which passes the
            // service's result flag on without storing any fields.
            finish(result);
        }

        @Override
        public void onReceivePasswordConfirmation(int requestId, boolean result, Bundle resultData) { }

        @Override
        public void onReceiveChecklistValidation(int requestId, boolean result, Bundle resultData) { }

        @Override
        public void onReceiveDisclaimerAgreement(int requestId, boolean result, Bundle resultData) { }

        @Override
        public void onReceiveSCloudAccessToken(int requestId, boolean result, Bundle resultData) { }
    }
}
