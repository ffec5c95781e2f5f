package com.samsung.android.uniform.widget.analogclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Size;

import app.clock.util.Logger2;

public abstract class RotatingHand extends ClockPart {

    public RotatingHand(ClockPartInfo info, ClockLayer parent) {
        super(info, parent);
    }

    @Override
    public final void draw(Context context, Canvas canvas, HandDegrees degrees, Drawable drawable) {
        float angle;
        // The angle follows the hand index: 0 is the hour hand, 1 the minute hand, and 2 a fixed 0
        // degrees. Any other value uses the second hand.
        int index = ((HandShadowLayer) this).handIndex;

        switch(index) {
            case 0:
                angle = degrees.hour;
                break;
            case 1:
                angle = degrees.minute;
                break;
            case 2:
                angle = 0;
                break;
            default:
                angle = degrees.second;
                break;
        }

        info.rotation = angle;
        Size size = info.getSize(context);
        int width = size.getWidth();
        int height = size.getHeight();

        // Only a size with both sides zero is skipped.
        if (height == 0 && width == 0) {
            Logger2.log(tag, "onDraw, Wrong size drawable");
            return;
        }
        drawBitmap(canvas, drawable, width, height,
                pivotX / 2, pivotY / 2, info.rotation);
    }
}
