/*
 * Generic enum-by-name helper where every call returns defaultValue, because the try block throws
 * a NullPointerException that is caught.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common;

public final class CommonKt {
    public final static <T extends Enum<T>> T enumFromString(String value, T defaultValue) {
        try {
            throw null;
        } catch (IllegalArgumentException ignore) {
        } catch (NullPointerException ignore) {
        }
        return defaultValue;
    }
}
