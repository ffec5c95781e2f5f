/*
 * Supplier whose Boolean result depends on a type code fixed at construction. Type 1 returns the
 * dashboard view's showing field, and any other type reports whether the view is attached to a
 * window.
 */
package com.samsung.android.app.welvavik.dash;

import java.util.function.Supplier;

public final class ViewStateSupplier implements Supplier {

    public final WelvaVikDashBoardView owner;

    public ViewStateSupplier(WelvaVikDashBoardView welvaVikDashBoardView, int type) {
        this.type = type;
        this.owner = welvaVikDashBoardView;
    }

    @Override
    public final Object get() {
        int i2 = this.type;
        WelvaVikDashBoardView welvaVikDashBoardView = this.owner;
        switch (i2) {
            case 1:
                return Boolean.valueOf(welvaVikDashBoardView.showing);
            default:
                // The attachment is read again on every get() call, so the result follows the
                // view's current state rather than its state at construction.
                return this.owner.isAttachedToWindow() ? Boolean.TRUE : Boolean.FALSE;
        }
    }

    public final int type;
}
