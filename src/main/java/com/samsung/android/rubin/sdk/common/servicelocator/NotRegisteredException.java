/*
 * Checked exception with a required message, null-checked after the superclass constructor runs.
 */
package com.samsung.android.rubin.sdk.common.servicelocator;

import kotlin.jvm.internal.Intrinsics;

public final class NotRegisteredException extends Exception {
    public NotRegisteredException(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "msg");
    }
}
