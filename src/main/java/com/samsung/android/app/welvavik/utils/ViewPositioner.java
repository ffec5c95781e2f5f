/*
 * Consumer that moves a fixed view to fixed x and y coordinates each time it is invoked, using
 * only the values captured at construction.
 */
package com.samsung.android.app.welvavik.utils;

import android.view.View;

import java.util.function.Consumer;

public final class ViewPositioner implements Consumer {
    public final View view;
    public final float x;
    public final float y;

    public ViewPositioner(View view, float x, float y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        View view = this.view;
        float x = this.x;
        float y = this.y;
        // The argument carries no data and is cast to Void, so a non-null argument of another type
        // throws ClassCastException.
        Void ignored = (Void) obj;
        view.setX(x);
        view.setY(y);
    }
}
