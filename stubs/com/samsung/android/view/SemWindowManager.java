// Stand-in for the vendor platform's com.samsung.android.view.SemWindowManager, which stock Android lacks: a
// stock phone does not fold, and its initial display size is the one the system resources report.
package com.samsung.android.view;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    private SemWindowManager() {
    }

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isFolded() {
        return false;
    }

    public void getInitialDisplaySize(Point outSize) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        outSize.set(metrics.widthPixels, metrics.heightPixels);
    }
}
