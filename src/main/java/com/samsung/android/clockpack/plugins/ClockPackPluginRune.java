/*
 * Answers feature queries: only the exact string "basic" is supported, and a null or empty name
 * throws IllegalStateException.
 */
package com.samsung.android.clockpack.plugins;

import android.text.TextUtils;

public class ClockPackPluginRune {
    public static final int VERSION = 1;

    public static boolean isSupportFeature(String feature) {
        if (!TextUtils.isEmpty(feature)) {
            return TextUtils.equals(feature, "basic");
        }
        throw new IllegalStateException("feature is empty.");
    }
}
