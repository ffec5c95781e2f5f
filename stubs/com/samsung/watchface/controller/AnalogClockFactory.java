// Stand-in for the watch-face engine library this app bundles (absent here): the analog clock builder; the app only
// asks it to apply a variant, which it does as every node factory does.
package com.samsung.watchface.controller;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.view.transform.Variant;

public final class AnalogClockFactory {
    private AnalogClockFactory() {
    }

    public static void updateVariant(WatchFaceContext context, Variant variant) {
        NodeGenerator.updateVariant(context, variant);
    }
}
