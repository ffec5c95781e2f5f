// Stand-in for the watch-face engine library this app bundles (absent here): trace sections, on the platform's
// Trace.
package com.samsung.watchface.utils;

import android.os.Trace;

public final class WTrace {
    private WTrace() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
