/*
 * A rotated layer that only adds a fixed integer index, set once in the constructor.
 */
package com.samsung.android.uniform.widget.analogclock;

public final class IndexedDecor extends RotatedLayer
{
    public final int index;
    
    public IndexedDecor(final ClockComponentInfo clockComponentInfo, final ClockLayer clockLayer, final int index) {
        super(clockComponentInfo, clockLayer);
        this.index = index;
    }
}
