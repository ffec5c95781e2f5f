/*
 * Passes a clock hand drawable to drawRotated about the center of the available area, with each
 * subclass choosing through getIndex which offset value becomes the angle.
 */
package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Size;

import app.util.ClockLog;

public abstract class RotatingHand extends BaseClockDecor {

    public RotatingHand(ClockComponentInfo info, ClockLayer parent) {
        super(info, parent);
    }

    public abstract int getIndex();

    @Override
    public final void drawComponent(Context context, Canvas canvas, OffsetPoint degrees, Drawable drawable) {
        float angle;
        int index = getIndex();

        // Index 0 takes degrees.sum, 1 takes yOffset, 2 takes a fixed angle of 0, and any other
        // index takes xOffset.
        switch(index) {
            case 0:
                angle = degrees.sum;
                break;
            case 1:
                angle = degrees.yOffset;
                break;
            case 2:
                angle = 0;
                break;
            default:
                angle = degrees.xOffset;
                break;
        }

        // The angle is stored on info before the size check, so a 0 by 0 size still records it,
        // then logs and skips the draw.
        info.rotation = angle;
        Size size = info.getDisplaySize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        if (height == 0 && width == 0) {
            ClockLog.logInfo(componentName, "onDraw, Wrong size drawable");
            return;
        }
        drawRotated(canvas, drawable, width, height,
                availableWidth / 2, availableHeight / 2, info.rotation);
    }
}
