/*
 * Extension-style helpers over a Function0 provider. Each call invokes the provider and casts its
 * result: to RunestoneLogger for d, e and i, or to Context for getContentResolver and
 * getMainLooper. The provider is invoked again on every call, so whatever it returns at that
 * moment is used. A provider that returns the wrong type fails with ClassCastException.
 */
package com.samsung.android.rubin.sdk.common.servicelocator;

import kotlin.jvm.functions.Function0;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.rubin.sdk.common.RunestoneLogger;

public final class InjectorKt {
    /**
     * Both arguments are null-checked before the provider runs, so a null msg never reaches the
     * logger; e and i follow the same order.
     */
    public static final void d(Function0 provider, String msg) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ((RunestoneLogger) provider.invoke()).d(msg);
    }

    public static final void e(Function0 provider, String msg) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ((RunestoneLogger) provider.invoke()).e(msg);
    }

    public static final void i(Function0 provider, String msg) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Intrinsics.checkNotNullParameter(msg, "msg");
        ((RunestoneLogger) provider.invoke()).i(msg);
    }

    public static final ContentResolver getContentResolver(Function0 provider) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        // If the Context returns a null resolver, the check below throws instead of returning
        // null; getMainLooper does the same.
        ContentResolver contentResolver = ((Context) provider.invoke()).getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "this().contentResolver");
        return contentResolver;
    }

    public static final Looper getMainLooper(Function0 provider) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        Looper mainLooper = ((Context) provider.invoke()).getMainLooper();
        Intrinsics.checkNotNullExpressionValue(mainLooper, "this().mainLooper");
        return mainLooper;
    }
}
