// Stand-in for the watch-face engine library this app bundles (absent here): a 2D scale.
package com.samsung.watchface.utils;

public class Scale {
    private float x;
    private float y;

    public Scale(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
