/*
 * Gathers the device and caller fields for one stub store request and turns them into a request
 * URL. The constructor reads a map filled by the nested Builder, fills missing fields from
 * StubUtils and then clears the map. Callers set the request type with setType before calling
 * getUrlPath, which picks the endpoint, appends query parameters and hands the URL to a callback.
 * For the MCC values 460 and 461 the extuk comes from an ExTukManager, which can delay that
 * callback until it has initialized. The result, SA token and server URL are only stored here for
 * other code to read.
 */
package com.samsung.android.stubapi;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.function.Consumer;

public class StubData {
	private static final String TAG = "StubData";

	private static final String STUB_UPDATE_CHECK_URL = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
	private static final String STUB_DOWNLOAD_URL = "https://vas.samsungapps.com/stub/stubDownload.as";

	private final Context mContext;
	private int mType;
	/**
	 * Starts as RESULT_SUCCESS.
	 */
	private int mResult = 10000;
	private final String mKey;
	private final String mAppId;
	private final String mCallerId;
	private final String mVersionCode;
	private String mPd;
	private final String mMcc;
	private final String mMnc;
	private final String mDeviceId;
	private final String mCsc;
	private final String mAbi;
	private final String mSdkVersion;
	private final String mSystemId;
	/**
	 * Sent as cc, and stays "NONE" until setCC is called.
	 */
	private String mCC = "NONE";
	private String mExTuk;

	private ExTukManager mExTukManager;
	private String mSAToken;
	private String mSAServerUrl;

	private final String mOneUiVersion;
	private final String mAccountId;
	private final String mClientType;

	private static final String THEME_PLATFORM_PACKAGE_NAME = "com.samsung.android.themecenter";
	private String mOtfVersion;

	/**
	 * Every value is cast to String, so a non-String value under any key read here throws
	 * ClassCastException. getOrDefault evaluates its default argument first, so each StubUtils
	 * lookup runs even when the caller supplied that key.
	 */
	public StubData(Context context, HashMap<String, Object> data) {
		mContext = context;
		mKey = (String) data.get(StubConstants.KEY);
		mAppId = (String) data.get(StubConstants.KEY_APP_ID);
		mCallerId = (String) data.get(StubConstants.KEY_CALLER_ID);
		mAccountId = (String) data.get(StubConstants.KEY_ACCOUNT_ID);
		mPd = (String) data.getOrDefault(StubConstants.KEY_PD, StubConstants.PRD);
		mVersionCode = (String) data.getOrDefault(StubConstants.KEY_VERSION_CODE, StubUtils.getVersionCode(mContext, mAppId));
		mOneUiVersion = (String) data.getOrDefault(StubConstants.KEY_ONEUI_VERSION, StubConstants.DEFAULT_ONEUI_VERSION);
		mDeviceId = (String) data.getOrDefault(StubConstants.KEY_DEVICE_ID, StubUtils.getDeviceId());
		mMcc = (String) data.getOrDefault(StubConstants.KEY_MCC, StubUtils.getMCC(mContext));
		mMnc = (String) data.getOrDefault(StubConstants.KEY_MNC, StubUtils.getMNC(mContext));
		mCsc = (String) data.getOrDefault(StubConstants.KEY_CSC, StubUtils.getCSC());
		mSdkVersion = (String) data.getOrDefault(StubConstants.KEY_SDK_VER, String.valueOf(Build.VERSION.SDK_INT));
		mSystemId = (String) data.getOrDefault(StubConstants.KEY_SYSTEM_ID, String.valueOf(StubUtils.getSystemId()));
		mExTuk = (String) data.getOrDefault(StubConstants.KEY_EXTUK, StubUtils.getExTuk(mContext));
		mAbi = (String) data.getOrDefault(StubConstants.KEY_ABI_TYPE, StubUtils.getAbiType());
		mClientType = (String) data.get(StubConstants.KEY_CLIENT_TYPE);

		// otfVersion is filled only for theme clients and stays null otherwise.
		if (mClientType != null) {
			if (mClientType.equals(StubConstants.CLIENT_THEME)) {
				mOtfVersion = (String) data.getOrDefault(StubConstants.KEY_OTF_VERSION, StubUtils.getVersionCode(mContext, THEME_PLATFORM_PACKAGE_NAME));
			}
		}

		// This empties the Builder's own map, so calling build() a second time on the same Builder
		// throws.
		data.clear();
	}

	public String getAccountId() {
		return mAccountId;
	}

	public String getCallerId() {
		return mCallerId;
	}

	public String getKey() {
		return mKey;
	}

	public String getOtfVersion() {
		return mOtfVersion;
	}

	public int getResult() {
		return mResult;
	}

	public String getSAServerUrl() {
		return mSAServerUrl;
	}

	public String getSAToken() {
		return mSAToken;
	}

	public int getType() {
		return mType;
	}

	public void getUrlPath(Consumer<String> finishCallback) {
		// Any type other than REQUEST_DOWNLOAD_URL, including an unset type of 0, gets the
		// update-check endpoint.
		String urlPath = mType == StubConstants.REQUEST_DOWNLOAD_URL ? STUB_DOWNLOAD_URL : STUB_UPDATE_CHECK_URL;
		// The setting "stub_server_url" points the requests at another server of the store, such as
		// a local one under test.
		String server = Settings.Global.getString(mContext.getContentResolver(), "stub_server_url");
		if (server != null) {
			// Keeps the path from "/stub/" onward, so a setting value S gives S +
			// "/stub/stubDownload.as" for a download request.
			urlPath = server + urlPath.substring(urlPath.indexOf("/stub/"));
		}

		// Fields are concatenated as they are, so a null field appears as the text "null".
		urlPath += "?appId=" + mAppId;
		urlPath += "&callerId=" + mCallerId;
		urlPath += "&deviceId=" + mDeviceId;
		urlPath += "&mcc=" + mMcc;
		urlPath += "&mnc=" + mMnc;
		urlPath += "&csc=" + mCsc;
		urlPath += "&sdkVer=" + mSdkVersion;
		urlPath += "&systemId=" + mSystemId;
		urlPath += "&pd=" + mPd;
		urlPath += "&abiType=" + mAbi;
		urlPath += "&cc=" + mCC;
		if (mOneUiVersion != StubConstants.DEFAULT_ONEUI_VERSION) {
			urlPath += "&oneUiVersion=" + mOneUiVersion;
		}

		if (mClientType != null) {
			if (mClientType.equals(StubConstants.CLIENT_THEME)) {
				urlPath += "&clientType=" + mClientType;
				urlPath += "&otfVersion=" + mOtfVersion;
			}
		}

		// A type outside 1 to 3 adds no type-specific parameters.
		switch (mType) {
			case StubConstants.REQUEST_UPDATE_CHECK:
				urlPath += "&versionCode=" + mVersionCode;
				break;
			case StubConstants.REQUEST_DOWNLOAD_URL:
				urlPath += "&stduk=" + StubUtils.getStduk(mContext);
				urlPath += "&isAutoUpdate=0";
				break;
			case StubConstants.REQUEST_THUMBNAIL_CHECK:
				urlPath += "&versionCode=0";
				urlPath += "&extraInfo=install";
				break;
		}

		// On the first call for these MCC values the method creates the manager and returns
		// without calling back itself. The URL captured so far is completed inside init's
		// completion callback. Later calls reuse the manager and read the extuk directly.
		if (isMccAsChina()) {
			if (mExTukManager == null) {
				// The extuk is only available once the manager has finished initializing
				mExTukManager = new ExTukManager();
				final String pendingUrlPath = urlPath;
				mExTukManager.init(mContext, () -> {
					mExTuk = mExTukManager.getExtuk(mContext);
					finishCallback.accept(pendingUrlPath + "&extuk=" + mExTuk);
				});

				return;
			}

			mExTuk = mExTukManager.getExtuk(mContext);
		}

		// For other MCC values the extuk is the one read at construction or supplied by the
		// caller.
		finishCallback.accept(urlPath + "&extuk=" + mExTuk);
	}

	public boolean isMccAsChina() {
		// The MCC string is compared exactly, so a null MCC throws NullPointerException.
		return mMcc.equals("460") || mMcc.equals("461");
	}

	public boolean isQAServer() {
		return mPd.equals(StubConstants.QA);
	}

	public void setCC(String value) {
		mCC = value;
	}

	public void setPd(String pd) {
		mPd = pd;
	}

	public void setSAServerUrl(String serverUrl) {
		mSAServerUrl = serverUrl;
	}

	public void setSAToken(String token) {
		mSAToken = token;
	}

	public void setType(int value) {
		mType = value;
	}

	@Override
	public String toString() {
		// The extuk, account id and SA token appear only as "empty" or "exist".
		return " - key: " + mKey +
				"\n - appId: " + mAppId +
				"\n - callerId: " + mCallerId +
				"\n - versionCode: " + mVersionCode +
				"\n - oneUiVersion: " + mOneUiVersion +
				"\n - deviceId: " + mDeviceId +
				"\n - mcc: " + mMcc +
				"\n - mnc: " + mMnc +
				"\n - csc: " + mCsc +
				"\n - sdkVer: " + mSdkVersion +
				"\n - systemId: " + mSystemId +
				"\n - pd: " + mPd +
				"\n - extuk: " + transformPrivateData(mExTuk) +
				"\n - abiType: " + mAbi +
				"\n - clientType: " + mClientType +
				"\n - otfVersion: " + mOtfVersion +
				"\n - account_id: " + transformPrivateData(mAccountId) +
				"\n - x-vas-auth-token: " + transformPrivateData(mSAToken) +
				"\n - x-vas-auth-url: " + mSAServerUrl +
				"\n - cc: " + mCC;
	}

	private String transformPrivateData(String value) {
		// Null and empty values both show as "empty".
		return value == null || value.isEmpty() ? "empty" : "exist";
	}

	/**
	 * Collects key-value pairs and a Context. build() needs both a context and at least one entry,
	 * and otherwise throws IllegalArgumentException.
	 */
	public static class Builder {
		private final HashMap<String, Object> mData = new HashMap<>();
		private Context mContext;

		/**
		 * @return builder object for data.
		 */
		public Builder add(String key, Object value) {
			// Null keys and values are rejected here, so an absent field must be left out rather
			// than passed as null. Leaving it out lets the constructor's defaults apply.
			if (key == null) {
				throw new IllegalArgumentException("Key may not be null.");
			}
			if (value == null) {
				throw new IllegalArgumentException("Value may not be null.");
			}
			mData.put(key, value);
			return this;
		}

		public StubData build() {
			if (mContext == null || mData.isEmpty()) {
				throw new IllegalArgumentException("At least one key is required.");
			}
			return new StubData(mContext, mData);
		}

		public Builder setContext(Context context) {
			mContext = context;
			return this;
		}
	}
}
