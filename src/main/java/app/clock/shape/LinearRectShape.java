/*
 * Rectangle shape whose gradient, if any, runs diagonally from the top-left corner of its bounds
 * to the bottom-right corner.
 */
package app.clock.shape;

import android.graphics.Paint;
import android.graphics.PointF;

import holder.ColumnHolder;
import render.BoundsRenderer;
import watchface.ElementBase;

public final class LinearRectShape extends BaseShape {
    public LinearRectShape(ElementBase element, Paint.Style style, Paint.Cap cap, float strokeWidth) {
        super(element, style, cap, strokeWidth);
    }

    @Override
    public final void updateGeometry() {
        // Insets the bounds field itself by half the thickness, so the stroke sits inside the
        // element's area.
        bounds.inset(getFloat("thickness") / 2f, getFloat("thickness") / 2f);
        PointF start = new PointF(bounds.left, bounds.top);
        PointF end = new PointF(bounds.right, bounds.bottom);
        paint.setGradientPoints(start, end);
    }

    @Override
    public final ColumnHolder createDrawable() {
        return new BoundsRenderer(paint, bounds, 1);
    }
}
