// Stand-in for the vendor platform's com.samsung.android.util.SemLog, which stock Android lacks: writes to the
// stock log.
package com.samsung.android.util;

import android.util.Log;

public class SemLog {
    private SemLog() {
    }

    public static int secD(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }
}
