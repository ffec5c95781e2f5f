package com.samsung.android.clockpack.plugins.clock;

/**
 * Text shadow of a clock: the four values of TextView.setShadowLayer. All zero draws no shadow.
 */
public class ShadowStyle {
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
}
