/*
 * Stateless static helpers used across the app. They cover string building for log messages, hash
 * mixing, guards that throw ClassCastException, a content query through an injected resolver,
 * appending an id to a URI, one-element service iterators, normalizing a point for a path builder,
 * and typed puts into a data map. The only state they change is that of the builders and maps
 * passed in.
 */
package app.common.util;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.compat.CompatItem;
import app.content.ContentRef;
import app.path.PathBuilder;
import app.util.ClockLog;
import app.util.ResourceUtils;
import app.watch.data.DataField;
import app.watch.data.DataValue2;

import com.samsung.android.rubin.sdk.common.servicelocator.InjectorKt;
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class CommonUtils {

    /**
     * Computes (a - b) * f + c, scaling the difference of the first two values and offsetting by
     * c. Example: lerp(5, 3, 0.5, 1) gives 2.
     */
    public static float lerp(float a, float b, float f, float c) {
        return (a - b) * f + c;
    }

    /**
     * One step of a running hash: the value's hash plus the accumulator, times the prime. int
     * overflow wraps silently.
     */
    public static int hashCombine(final float value, final int acc, final int prime) {
        return ((Float.hashCode(value) + acc) * prime);
    }

    /**
     * Same step for a string, and a null value throws NullPointerException.
     */
    public static int hashCombine(final String value, final int acc, final int prime) {
        return ((value.hashCode() + acc) * prime);
    }

    public static void noOp() {
        return;
    }

    /**
     * Always throws ClassCastException, whatever obj is.
     */
    public static void throwCast(Object obj) {
        throw new ClassCastException();
    }

    public static Cursor queryContentResolver(GeneralQuery info, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The resolver is taken from the query's context through the injector, and its result,
        // which may be null, is returned without checks.
        return InjectorKt.getContentResolver(info.getCtx()).query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static void throwCast(CompatItem item) {
        throw new ClassCastException();
    }

    /**
     * Appends the id as a new last path segment. For example, 42 becomes the segment "42". The
     * result is then passed with tag to checkNotNullSuffix before it is returned.
     */
    public static Uri appendIdToUri(long inId, Uri uri, String tag) {
        Uri outUri = Uri.withAppendedPath(uri, String.valueOf(inId));
        ResourceUtils.checkNotNullSuffix(tag, outUri);
        return outUri;
    }

    public static String concatInt(String prefix, int suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    public static String concatIntStringInt(String prefix, int midfix, String infix, int suffix) {
        return new StringBuilder(prefix).append(midfix).append(infix).append(suffix).toString();
    }

    public static String concatStrings(String prefix, String midfix1, String midfix2, String suffix) {
        return new StringBuilder(prefix).append(midfix1).append(midfix2).append(suffix).toString();
    }

    /**
     * Throws ClassCastException for any non-null ref and returns normally only for null.
     */
    public static void assertNull(ContentRef ref) {
        if (ref != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends e through its toString, so the result holds the exception class and message after s.
     */
    public static String concatException(String s, Exception e) {
        return new StringBuilder(s).append(e).toString();
    }

    /**
     * Throws ClassCastException for any non-null view and returns normally only for null.
     */
    public static void assertViewNull(View view) {
        if (view != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Mutates the given builder and returns all of its content, not only the two appended parts.
     */
    public static String appendToBuilder(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendToBuilder(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(suffix);
    }

    /**
     * Builds a one-element iterator holding a new AndroidExceptionPreHandler. Any Throwable while
     * building it is rethrown as ServiceConfigurationError with the same message and cause.
     */
    public static Iterator loadPlugins() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern as loadPlugins, with a single AndroidDispatcherFactory.
     */
    public static Iterator loadRenderers() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Maps f to the fraction of the width past xMin before adding the point. Example: f 30, xMin
     * 10 and totalWidth 40 give 0.5. A totalWidth of 0 yields infinity or NaN, since this is float
     * division.
     */
    public static void interpolateInto(float f, float xMin, float totalWidth, PathBuilder pathBuilder, float y0, float y1) {
        pathBuilder.addPoint((f - xMin) / totalWidth, y0, y1);
    }

    /**
     * HashMap.put replaces any value already stored under field. The same holds for the int and
     * string puts below.
     */
    public static void putFloatValue(float value, HashMap map, DataField field) {
        map.put(field, new DataValue2(value));
    }

    public static void putIntValue(int value, HashMap map, DataField field) {
        map.put(field, new DataValue2(value));
    }

    public static void putStringValue(String value, HashMap map, DataField field) {
        map.put(field, new DataValue2(value));
    }

    // Other names under which callers reach the string helpers above.
    public static String concat(String prefix, Object suffix) { return new StringBuilder(prefix).append(suffix).toString(); }
    /**
     * The midfix and the second argument are appended as objects, so null becomes the text "null".
     */
    public static String concat(String prefix, Object midfix, String suffix) { return new StringBuilder(prefix).append(midfix).append(suffix).toString(); }
    public static String concat(String prefix, Object midfix1, String infix, Object midfix2) { return new StringBuilder(prefix).append(midfix1).append(infix).append(midfix2).toString(); }
    public static String joinInt(String prefix, int suffix) { return concatInt(prefix, suffix); }
    public static String joinObject(String prefix, Object suffix) { return concat(prefix, suffix); }
    public static String joinTwoInts(String prefix, int midfix, String infix, int suffix) { return concatIntStringInt(prefix, midfix, infix, suffix); }
    public static String appendAll(StringBuilder sb, String value, String suffix) { return appendToBuilder(sb, value, suffix); }
    public static String appendAndBuild(StringBuilder sb, String value, String suffix) { return appendToBuilder(sb, value, suffix); }
    public static String appendStringToBuilder(StringBuilder sb, String value, String suffix) { return appendToBuilder(sb, value, suffix); }

    /**
     * Logs a failed GIF recording with the detail its caller gives.
     */
    public static void handleRecordingFailure(String detail) {
        // The detail is appended after the fixed prefix and a space, and a null detail shows as
        // "null".
        ClockLog.logError("CommonUtils", concat("gif recording failed ", detail));
    }
}
