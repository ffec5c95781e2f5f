package com.samsung.android.rubin.sdk.common.servicelocator;

import ae.a_2;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Looper;

import app.util.w_2;

import com.samsung.android.rubin.sdk.common.RunestoneLogger;

/**
 * The provider is invoked anew on every call and nothing is cached. The logging helpers expect it
 * to yield a RunestoneLogger, the others a Context; any other type throws ClassCastException.
 */
public final class InjectorKt {
    public static final void d(a_2 provider, String msg) {
        w_2.l("<this>", provider);
        w_2.l("msg", msg);
        ((RunestoneLogger) provider.invoke()).d(msg);
    }

    public static final void e(a_2 provider, String msg) {
        w_2.l("<this>", provider);
        w_2.l("msg", msg);
        ((RunestoneLogger) provider.invoke()).e(msg);
    }

    public static final void i(a_2 provider, String msg) {
        w_2.l("<this>", provider);
        w_2.l("msg", msg);
        ((RunestoneLogger) provider.invoke()).i(msg);
    }

    public static final ContentResolver getContentResolver(a_2 provider) {
        w_2.l("<this>", provider);
        ContentResolver contentResolver = ((Context) provider.invoke()).getContentResolver();
        w_2.k("this().contentResolver", contentResolver);
        return contentResolver;
    }

    public static final Looper getMainLooper(a_2 provider) {
        w_2.l("<this>", provider);
        Looper mainLooper = ((Context) provider.invoke()).getMainLooper();
        w_2.k("this().mainLooper", mainLooper);
        return mainLooper;
    }
}
