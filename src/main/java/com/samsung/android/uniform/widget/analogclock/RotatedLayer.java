/*
 * Base for layers that draw their drawable rotated about the view centre without recolouring it.
 * The angle depends on the index read through a cast to IndexedDecor: 0 takes the hour angle
 * (sum), 1 the minute angle, 2 leaves the drawable unrotated, and any other value takes the second
 * angle.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Size;

import app.util.ClockLog;

public abstract class RotatedLayer extends BaseClockDecor {

    public RotatedLayer(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
    }

    @Override
    public final void drawComponent(final Context context,
                                    final Canvas canvas,
                                    final OffsetPoint handDegreeMap,
                                    final Drawable decor) {
        float rotation;
        switch (((IndexedDecor)this).index) {
            case 0:
                rotation = handDegreeMap.sum;
                break;
            case 1:
                rotation = handDegreeMap.yOffset;
                break;
            case 2:
                rotation = 0;
                break;
            default:
                rotation = handDegreeMap.xOffset;
                break;
        }

        // The chosen angle is stored in info before the size is read, and the drawing uses that
        // stored angle.
        info.rotation = rotation;

        Size size = info.getDisplaySize(context);

        int width = size.getWidth();
        int height = size.getHeight();

        // A 0 x 0 display size is logged and skipped rather than drawn.
        if (width == 0 && height == 0) {
            ClockLog.logInfo(componentName, "onDraw, Wrong size drawable");
            return;
        }

        // The rotation centre comes from the size given to setAvailableSize, not from the
        // drawable.
        int centerX = availableWidth / 2;
        int centerY = availableHeight / 2;

        drawRotated(canvas, decor, width, height, centerX, centerY, info.rotation);
    }
}
