/*
 * Exposes five FeatureFlags booleans through static accessors. Each method returns its matching
 * field directly, with no caching or logic of its own.
 */
package com.samsung.android.uniform.feature;

public final class RuneWrapper {
    public static boolean isSupportedQ() {
        return FeatureFlags.qSupported;
    }

    public static boolean isSupportedG() {
        return FeatureFlags.gSupported;
    }

    public static boolean isSupportedF() {
        return FeatureFlags.fSupported;
    }

    public static boolean isSupportedB() {
        return FeatureFlags.bSupported;
    }

    public static boolean isSupportedS() {
        return FeatureFlags.sSupported;
    }
}
