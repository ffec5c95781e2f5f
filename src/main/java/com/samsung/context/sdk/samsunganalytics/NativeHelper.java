/*
 * Loads the DiagMonKey native library at class initialization so the native getSALTKey can
 * resolve.
 */
package com.samsung.context.sdk.samsunganalytics;

public abstract class NativeHelper {

    static {
        System.loadLibrary("DiagMonKey");
    }

    public static native char[] getSALTKey();
}
