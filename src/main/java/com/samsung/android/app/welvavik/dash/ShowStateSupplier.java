package com.samsung.android.app.welvavik.dash;

import java.util.function.Supplier;

/**
 * Reads WelvaVikDashBoardView state on demand for the view model: mode 1 gives the showing flag, any other
 * mode gives whether the view is attached to a window.
 */
public final class ShowStateSupplier implements Supplier {

    public final WelvaVikDashBoardView view;
    public final int mode;

    public ShowStateSupplier(WelvaVikDashBoardView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    final public Object get() {
        int mode = this.mode;
        WelvaVikDashBoardView view = this.view;
        switch (mode) {
            case 1:
                return view.showing;
            default:
                return view.isAttachedToWindow();
        }
    }
}
