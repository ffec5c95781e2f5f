package com.samsung.android.clockpack.plugins.clock;

/**
 * The text shadow a clock draws under its digits: colour, offset and blur radius, as
 * TextView.setShadowLayer takes them. All zero means no shadow.
 */
public class ShadowStyle {
    public int shadowColor;
    public float shadowDx;
    public float shadowDy;
    public float shadowRadius;
}
