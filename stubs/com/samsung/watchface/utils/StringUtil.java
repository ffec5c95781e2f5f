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
}
