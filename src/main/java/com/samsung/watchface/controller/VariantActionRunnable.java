/*
 * Applies a Variant within a WatchFaceContext, both captured at construction, by delegating to a
 * helper picked by action. Action 0 goes to AnalogClockFactory.updateVariant, action 1 to
 * DrawableNodeFactory.updateVariant, action 2 to NodeGenerator.updateVariant, and any other value
 * to NodeGenerator.applyVariant.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.view.transform.Variant;

/**
 * Runs one of several variant actions, chosen by index.
 */
public final class VariantActionRunnable implements Runnable {
    public final int action;
    public final WatchFaceContext context;
    public final Variant variant;

    public VariantActionRunnable(WatchFaceContext context, Variant variant, int action) {
        this.action = action;
        this.context = context;
        this.variant = variant;
    }

    public final void run() {
        // The fields are read into locals once, so whichever branch runs passes the same context
        // and variant pair.
        int action = this.action;
        Variant variant = this.variant;
        WatchFaceContext context = this.context;
        switch (action) {
            case 0:
                AnalogClockFactory.updateVariant(context, variant);
                break;
            case 1:
                DrawableNodeFactory.updateVariant(context, variant);
                break;
            case 2:
                NodeGenerator.updateVariant(context, variant);
                break;
            default:
                NodeGenerator.applyVariant(context, variant);
                break;
        }
    }
}
