/*
 * Snapshot of a view's position and scaled content size, taken once in the constructor and printed
 * by toString. x and y come from the view's own coordinates, and screenX and screenY from its
 * location on screen.
 */
package com.samsung.android.app.welvavik.utils;

import android.view.View;

public final class ViewBounds {
    public float contentHeight;
    public float contentWidth;

    public float x;

    public float y;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", w=");
        sb.append(this.contentWidth);
        sb.append(", h=");
        sb.append(this.contentHeight);
        sb.append(", sx=");
        sb.append(this.screenX);
        sb.append(", sy=");
        sb.append(this.screenY);
        sb.append(')');
        return sb.toString();
    }

    public float screenX;

    public float screenY;

    /**
     * A null view leaves every field at 0.
     */
    public ViewBounds(View view) {
        if (view == null) {
            return;
        }
        this.x = view.getX();
        this.y = view.getY();
        // Content width is the scaled width minus the scaled start and end padding. Width 100,
        // scaleX 2 and padding 10 on each side give 200 - 20 - 20 = 160, and height uses top and
        // bottom padding the same way.
        this.contentWidth = (view.getWidth() * view.getScaleX()) - (view.getPaddingStart() * view.getScaleX());
        this.contentWidth -= view.getPaddingEnd() * view.getScaleX();
        this.contentHeight = (view.getHeight() * view.getScaleY()) - (view.getPaddingTop() * view.getScaleY());
        this.contentHeight -= view.getPaddingBottom() * view.getScaleY();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates are whole pixels from getLocationOnScreen, stored as floats.
        this.screenX = location[0];
        this.screenY = location[1];
    }
}
