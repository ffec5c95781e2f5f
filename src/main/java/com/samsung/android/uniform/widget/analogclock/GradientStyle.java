/*
 * Mutable gradient settings read by GradientDecor; alpha starts fully opaque at 255 and the other
 * fields at zero.
 */
package com.samsung.android.uniform.widget.analogclock;

public final class GradientStyle
{
    public int alpha;
    public int glowMode;
    public int plainMode;
    public float radius;
    public int replaceColor;
    
    public GradientStyle() {
        this.alpha = 255;
    }
}
