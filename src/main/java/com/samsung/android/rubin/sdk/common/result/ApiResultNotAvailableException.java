/*
 * Checked exception with a required message; a null message throws after the superclass
 * constructor has already run.
 */
package com.samsung.android.rubin.sdk.common.result;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResultNotAvailableException extends Exception {
    public ApiResultNotAvailableException(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "msg");
    }
}
