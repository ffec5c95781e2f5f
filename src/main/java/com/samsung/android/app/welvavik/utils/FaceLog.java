/*
 * Static logging helpers that format a message with optional arguments and write it to the Android
 * log at debug, error, info or warning level. Each log method rejects a null tag, message or
 * argument array, then calls format, which skips formatting when there are no arguments. Class
 * initialisation also reads debug-level system properties through names produced lazily.
 */
package com.samsung.android.app.welvavik.utils;

import android.util.Log;

import app.util2.DefaultValueFactory;
import app.util.ClockPackUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public abstract class FaceLog {
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int DEBUG_LEVEL_NONE;

    static {
        DEBUG_LEVEL_NONE = 0;
        LazyKt.lazy(DefaultValueFactory.APP_DEBUG_LOG);
        // getValue on these Lazy objects runs their initialisers on first access, and the results
        // are used as property names below.
        Lazy debugLevel = LazyKt.lazy(DefaultValueFactory.DEBUG_LEVEL);
        Lazy bootDebugLevel = LazyKt.lazy(DefaultValueFactory.BOOT_DEBUG_LEVEL);
        Collections.synchronizedMap(new IntLongLruCache());
        // Reads the debug level properties; the comparison results are not kept.
        String debugLog = ClockPackUtils.getSystemProperty((String) debugLevel.getValue(), ClockPackUtils.getSystemProperty((String) bootDebugLevel.getValue(), ""));
        if (!Intrinsics.areEqual("0x494d", debugLog)) {
            Intrinsics.areEqual("0x4948", debugLog);
        }
    }

    public static final void debug(String tag, String str, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(str, "msg");
        Intrinsics.checkNotNullParameter(args, "args");
        // Tag and message are checked for null first, so a null message throws here even though
        // format itself tolerates one.
        Log.d(tag, format(str, Arrays.copyOf(args, args.length)));
    }

    public static final void logError(String tag, String str, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(str, "msg");
        Intrinsics.checkNotNullParameter(args, "args");
        Log.e(tag, format(str, Arrays.copyOf(args, args.length)));
    }

    public static final String format(String str, Object... args) {
        Intrinsics.checkNotNullParameter(args, "args");
        // A null message yields an empty string rather than an exception.
        if (str == null) {
            return "";
        }
        // With no arguments the text is returned untouched, so a literal such as "100%" is not
        // read as a pattern and cannot throw.
        if (!(args.length == 0)) {
            // Locale.US fixes number formatting whatever the device locale, so format("%.1f", 1.5)
            // gives "1.5" rather than "1,5". A pattern that does not match its arguments throws
            // IllegalFormatException.
            str = String.format(Locale.US, str, Arrays.copyOf(args, args.length));
            Intrinsics.checkNotNullExpressionValue(str, "format(locale, format, *args)");
        }
        return str;
    }

    public static final void logInfo(String tag, String str, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(str, "msg");
        Intrinsics.checkNotNullParameter(args, "args");
        Log.i(tag, format(str, Arrays.copyOf(args, args.length)));
    }

    public static final void logWarning(String tag, String str, Object... args) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(str, "msg");
        Intrinsics.checkNotNullParameter(args, "args");
        Log.w(tag, format(str, Arrays.copyOf(args, args.length)));
    }
}
