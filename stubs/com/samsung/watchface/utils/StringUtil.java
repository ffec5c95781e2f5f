// Stand-in for the watch-face engine library this app bundles (absent here): string helpers.
package com.samsung.watchface.utils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isNullOrEmpty(value);
    }

    public static boolean isNull(String value) {
        return value == null;
    }

    /** "LEFT", "RIGHT" or anything else (CENTER) as a paint alignment. */
    public static android.graphics.Paint.Align convertAlign(String align) {
        if ("LEFT".equalsIgnoreCase(align)) {
            return android.graphics.Paint.Align.LEFT;
        }
        if ("RIGHT".equalsIgnoreCase(align)) {
            return android.graphics.Paint.Align.RIGHT;
        }
        return android.graphics.Paint.Align.CENTER;
    }

    /** text with its %s (or %1\$s...) placeholders filled by arguments in order. */
    public static String getFormattedString(String text, java.util.List arguments) {
        try {
            return String.format(text, arguments.toArray());
        } catch (java.util.IllegalFormatException e) {
            return text;
        }
    }
}
