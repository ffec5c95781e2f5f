package util;

import android.content.IntentFilter;

import app.util.ClockLog;

import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
 * String building helpers shared by the log messages of the whole app, plus a few small helpers
 * (a null check, splitting and trimming, an intent filter).
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Appends each part's text in order: ("a=", 1, ", b=") gives "a=1, b=".
     */
    private static StringBuilder build(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    // Two or three parts joined into a String: ("x=", 5) gives "x=5", a null part gives "null".
    public static String concat(Object a, Object b) { return build(a, b).toString(); }
    public static String concat(Object a, Object b, Object c) { return build(a, b, c).toString(); }

    // A builder started with one part, for the caller to append more.
    public static StringBuilder newBuilder(Object a) { return build(a); }

    // A builder started with three parts: ("n=", 3, ", m=") then .append(4) gives "n=3, m=4".
    public static StringBuilder newBuilder(Object a, Object b, Object c) { return build(a, b, c); }

    // A builder started with five parts.
    public static StringBuilder newBuilder(Object a, Object b, Object c, Object d, Object e) { return build(a, b, c, d, e); }

    /**
     * Appends the four parts to the caller's builder.
     */
    public static void appendRange(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /**
     * Adds value to acc and multiplies by prime, wrapping on overflow: (3, 0, 31) gives 93.
     */
    public static int hashCombine(int value, int acc, int prime) {
        return (value + acc) * prime;
    }

    /**
     * Throws NullPointerException when the value is null.
     */
    public static void requireNonNull(Object value) { Objects.requireNonNull(value); }

    /**
     * The value is read and dropped.
     */
    public static void ignore(Object value) {
    }

    // A debug log of the message followed by the value, under the given tag.
    public static void logValue(String msg, Object value, String tag) { ClockLog.logDebug(tag, msg + value); }

    /**
     * Splits at any of the delimiters: ("a-b", {"-"}) gives [a, b].
     */
    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /**
     * A filter for the action on data of that scheme and authority (host, then port; a null port
     * matches any).
     */
    public static IntentFilter createIntentFilter(String action, String scheme, String host, String port) {
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        filter.addDataAuthority(host, port);
        return filter;
    }
}
