/*
 * Pairs an x and y offset with their sum, computed once in the constructor, so (3, 4) gives 7; the
 * empty constructor zeros all three.
 */
package com.samsung.android.uniform.widget.analogclock;

public final class OffsetPoint
{
    public float sum;
    public float xOffset;
    public float yOffset;
    
    public OffsetPoint() {
        this.xOffset = 0.0f;
        this.yOffset = 0.0f;
        this.sum = 0.0f;
    }
    
    public OffsetPoint(final float xOffset, final float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.sum = xOffset + yOffset;
    }
}
