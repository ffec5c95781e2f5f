package com.samsung.android.app.welvavik.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.function.BooleanSupplier;

/**
 * Listener that executes a {@link BooleanSupplier} task only once before the next draw pass.
 */
public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final BooleanSupplier drawCondition;

    public PreDrawOnceListener(View view, BooleanSupplier drawCondition) {
        this.view = view;
        this.drawCondition = drawCondition;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself before running the supplier, so the supplier runs at most once even if it
        // triggers another draw. Its result decides whether this frame is drawn: false cancels it.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        return this.drawCondition.getAsBoolean();
    }
}
