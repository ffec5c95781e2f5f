/*
 * Shared constants for the stub store client. They cover the request types that
 * StubData.getUrlPath uses to pick an endpoint and its query parameters, and the integer result
 * codes. They also hold the pd values that select the production or QA server, and the keys under
 * which StubData.Builder callers supply request fields. The StubData constructor reads those keys,
 * and most of them match the query parameter names that getUrlPath writes.
 */
package com.samsung.android.stubapi;

public class StubConstants  {
	/**
	 * Values for StubData.setType. Only 2 switches the request to the download endpoint; 1 and 3
	 * both use the update-check endpoint and differ only in the parameters appended after the
	 * common ones.
	 */
	public static final int REQUEST_UPDATE_CHECK = 1;
	public static final int REQUEST_DOWNLOAD_URL = 2;
	public static final int REQUEST_THUMBNAIL_CHECK = 3;

	public static final String KEY = "key";
	/**
	 * StubData uses this oneUiVersion when the caller supplies none.
	 */
	public static final String DEFAULT_ONEUI_VERSION = "-1";

	/**
	 * When clientType equals this value, StubData also reads otfVersion and sends both clientType
	 * and otfVersion.
	 */
	public static final String CLIENT_THEME = "theme";

	/**
	 * Values of pd: StubData defaults to PRD, and isQAServer is true only when pd equals QA.
	 */
	public static final String PRD = "0";
	public static final String QA = "1";

	/**
	 * Stub result code
	 */
	public static final int RESULT_SUCCESS = 10000;
	/**
	 * Codes are grouped by range: 10000 to 10002 are successes, 10010 to 10016 cancellations,
	 * 10020 to 10035 failures, and 10036 follows the failures.
	 */
	public static final int RESULT_SUCCESS_NO_UPDATE = 10001;
	public static final int RESULT_SUCCESS_NO_PACKAGE = 10002;
	public static final int RESULT_CANCELED = 10010;
	public static final int RESULT_CANCELED_RUNNING = 10011;
	public static final int RESULT_CANCELED_NETWORK_TYPE = 10012;
	public static final int RESULT_CANCELED_QUERY = 10013;
	public static final int RESULT_CANCELED_DESTROYED = 10014;
	public static final int RESULT_CANCELED_UPDATING_ON_GOING = 10015;
	public static final int RESULT_CANCELED_WRONG_NETWORK_TYPE = 10016;
	public static final int RESULT_FAILED = 10020;
	public static final int RESULT_FAILED_RESPONSE_ERROR = 10021;
	public static final int RESULT_FAILED_NO_NETWORK = 10022;
	public static final int RESULT_FAILED_LOW_SPACE = 10023;
	public static final int RESULT_FAILED_IO_ERROR = 10024;
	public static final int RESULT_FAILED_EXCEPTION = 10025;
	public static final int RESULT_FAILED_APK_INVALIDATION = 10026;
	public static final int RESULT_FAILED_TIMEOUT = 10027;
	public static final int RESULT_FAILED_INSTALLING = 10028;
	public static final int RESULT_FAILED_WRONG_REQUEST = 10029;
	public static final int RESULT_FAILED_SERVER_ERROR = 10030;
	public static final int RESULT_FAILED_UNSUPPORTED_MCC = 10031;
	public static final int RESULT_FAILED_UNSUPPORTED_DEVICE = 10032;
	public static final int RESULT_FAILED_HEAVY_TRAFFIC = 10033;
	public static final int RESULT_FAILED_REQUEST_BLOCKED = 10034;
	public static final int RESULT_FAILED_NO_THEME_CENTER = 10035;
	public static final int RESULT_READY_APPLY = 10036;

	/**
	 * Stub data key
	 */
	public static final String KEY_ACCOUNT_ID = "account_id";
	public static final String KEY_AUTH_TOKEN = "x-vas-auth-token";
	public static final String KEY_AUTH_URL = "x-vas-auth-url";
	public static final String KEY_CALLER_ID = "callerId";
	public static final String KEY_VERSION_CODE = "versionCode";
	public static final String KEY_ONEUI_VERSION = "oneUiVersion";
	public static final String KEY_PD = "pd";
	public static final String KEY_DEVICE_ID = "deviceId";
	public static final String KEY_MCC = "mcc";
	public static final String KEY_MNC = "mnc";
	public static final String KEY_SDK_VER = "sdkVer";
	public static final String KEY_EXTUK = "extuk";
	public static final String KEY_ENC_IMEI = "encImei";
	public static final String KEY_CSC = "csc";
	public static final String KEY_SYSTEM_ID = "systemId";
	public static final String KEY_ABI_TYPE = "abiType";
	public static final String KEY_CC = "cc";
	public static final String KEY_APP_ID = "appId";
	public static final String KEY_EXTRA_INFO = "extraInfo";
	public static final String KEY_AUTH_APP_ID = "x-vas-auth-appId";
	public static final String KEY_CLIENT_TYPE = "clientType";
	public static final String KEY_OTF_VERSION = "otfVersion";
}
