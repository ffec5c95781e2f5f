package com.samsung.android.rubin.sdk.common.servicelocator;

import app.util.w_2;

/**
 * Checked exception, so callers must catch or declare it; the message goes straight to Exception.
 */
public final class NotRegisteredException extends Exception {
    public NotRegisteredException(String str) {
        super(str);
        w_2.l("msg", str);
    }
}
