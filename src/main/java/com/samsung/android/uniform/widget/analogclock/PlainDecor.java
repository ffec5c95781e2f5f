/*
 * Draws its component's drawable without recoloring: sized to the info's display size, centered in
 * the available area and rotated by the info's rotation about that area's center.
 * BaseClockDecor.drawLayers has already settled which drawable is used and whether the component
 * is visible.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Size;

public final class PlainDecor extends BaseClockDecor
{
    public PlainDecor(final ClockComponentInfo clockComponentInfo, final ClockLayer clockLayer) {
        super(clockComponentInfo, clockLayer);
    }
    
    @Override
    public final void drawComponent(final Context context, final Canvas canvas, final OffsetPoint offsetPoint, final Drawable drawable) {
        final ClockComponentInfo info = super.info;
        final Size size = info.getDisplaySize(context);
        this.drawRotated(canvas, drawable, size.getWidth(), size.getHeight(), super.availableWidth / 2, super.availableHeight / 2, info.rotation);
    }
}
