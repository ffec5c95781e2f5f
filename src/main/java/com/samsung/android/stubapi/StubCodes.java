/*
 * Groups integer codes used across the stub API: a timeout, download-URI availability flags,
 * update-check results and account error codes.
 */
package com.samsung.android.stubapi;

public class StubCodes {
    /**
     * Shares the value 5000 with STUB_ACCOUNT_CONSTANT_MISSING, so a bare 5000 must be read in
     * light of where it came from.
     */
    public static final int TIMEOUT_CONNECTION = 5000;

    /**
     * The 0 here also equals STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION, so codes compare
     * meaningfully only within their own group.
     */
    public static final int STUB_DOWNLOAD_URI_AVAILABLE = 1;
    public static final int STUB_DOWNLOAD_URI_NOT_AVAILABLE = 0;

    public static final int STUB_UPDATE_CHECK_NO_MATCHING_APPLICATION = 0;
    public static final int STUB_UPDATE_CHECK_UPDATE_NOT_NECESSARY = 1;
    public static final int STUB_UPDATE_CHECK_UPDATE_AVAILABLE = 2;
    /**
     * The only negative code in the class.
     */
    public static final int STUB_UPDATE_CHECK_REQUEST_BLOCKED = -1;
    public static final int STUB_UPDATE_CHECK_HEAVY_TRAFFIC = 8800;
    public static final int STUB_UPDATE_CHECK_WRONG_PARAMS = 1000;
    public static final int STUB_UPDATE_CHECK_UNSUPPORTED_COUNTRY = 1002;
    public static final int STUB_UPDATE_CHECK_UNSUPPORTED_DEVICE = 1004;
    public static final int STUB_UPDATE_CHECK_SERVER_ERROR = 2000;

    /**
     * Account codes are not contiguous: 2103 and 2104 sit below the 3000s block, and 7200 and 7201
     * form a separate pair, so no single range check covers them all.
     */
    public static final int STUB_ACCOUNT_NOT_EXISTS = 3006;
    public static final int STUB_ACCOUNT_IS_BLACKLISTED_OR_WITHDREW = 3011;
    public static final int STUB_ACCOUNT_TOKEN_IS_EXPIRED = 3015;
    public static final int STUB_ACCOUNT_URL_IS_INVALID = 3016;
    public static final int STUB_ACCOUNT_IS_GDPR_RESTRICTED = 3017;
    public static final int STUB_ACCOUNT_IS_DORMANT = 3018;
    public static final int STUB_ACCOUNT_SERVER_NOT_REACHABLE = 2103;
    public static final int STUB_ACCOUNT_SERVER_RESPONSE_TIME_OUT = 2104;
    public static final int STUB_ACCOUNT_SCOPE_IS_INVALID = 3310;

    public static final int STUB_ACCOUNT_NOT_AUTHORIZED_TO_ACCESS_QA_STORE = 7200;
    public static final int STUB_ACCOUNT_NOT_AUTHORIZED_TO_ACCESS_CONTENT = 7201;

    public static final int STUB_ACCOUNT_CONSTANT_MISSING = 5000;

}
