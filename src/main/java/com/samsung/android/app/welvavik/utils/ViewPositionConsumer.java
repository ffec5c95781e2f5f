package com.samsung.android.app.welvavik.utils;

import android.view.View;

import java.util.function.Consumer;

/**
 * A {@link Consumer} that sets the X and Y coordinates of a view.
 */
public final class ViewPositionConsumer implements Consumer {
    public final View view;
    public final float targetX;
    public final float targetY;

    public ViewPositionConsumer(View view, float targetX, float targetY) {
        this.view = view;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void accept(Object obj) {
        // The cast to Void only passes for null, since Void has no instances. Any other argument
        // throws ClassCastException.
        Void voidR = (Void) obj;
        View view = this.view;
        view.setX(this.targetX);
        view.setY(this.targetY);
    }
}
