/*
 * Selects, from one integer axis, both where this gradient bitmap layer takes its light and dark
 * modes and which part of an OffsetPoint it reports as its offset. The two mappings differ: axis 0
 * reads the frame modes but reports the sum.
 */
package com.samsung.android.uniform.widget.analogclock;

public final class AxisDecor extends GradientBitmapLayer
{
    public final int axis;
    
    public AxisDecor(final ClockComponentInfo clockComponentInfo, final ClockLayer clockLayer, final int axis) {
        super(clockComponentInfo, clockLayer);
        this.axis = axis;
        // Axis 1 reads the hand modes, axis 2 the pin modes, and any other value the frame modes.
        switch (axis) {
            default: {
                super.lightMode = clockComponentInfo.getFrameParams().lightMode;
                super.darkMode = clockComponentInfo.getFrameParams().darkMode;
                break;
            }
            case 2: {
                super.lightMode = clockComponentInfo.getPinParams().lightMode;
                super.darkMode = clockComponentInfo.getPinParams().darkMode;
                break;
            }
            case 1: {
                super.lightMode = clockComponentInfo.getHandParams().lightMode;
                super.darkMode = clockComponentInfo.getHandParams().darkMode;
                break;
            }
        }
    }
    
    @Override
    public final float getOffset(final OffsetPoint offsetPoint) {
        // For an OffsetPoint (3, 4), axis 1 gives 4, axis 0 gives 7 and any other axis gives 3.
        switch (this.axis) {
            default: {
                return offsetPoint.xOffset;
            }
            case 1: {
                return offsetPoint.yOffset;
            }
            case 0: {
                return offsetPoint.sum;
            }
        }
    }
}
