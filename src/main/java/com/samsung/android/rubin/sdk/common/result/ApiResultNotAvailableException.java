package com.samsung.android.rubin.sdk.common.result;

import app.util.w_2;

/**
 * Checked exception, so callers must catch or declare it; the message goes straight to Exception.
 */
public final class ApiResultNotAvailableException extends Exception {
    public ApiResultNotAvailableException(String str) {
        super(str);
        w_2.l("msg", str);
    }
}
