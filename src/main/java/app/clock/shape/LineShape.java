/*
 * Draws a straight bar that fills its bounds. updateGeometry sets the stroke width to the bounds'
 * cross extent and puts the end points on the middle line, which createDrawable then needs.
 */
package app.clock.shape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Pair;

import holder.ColumnHolder;
import render.PathRenderer;
import watchface.ElementBase;

public final class LineShape extends BaseShape {
    public final GradientAxis axis;
    public Pair endpoints;

    public LineShape(ElementBase element, Paint.Style style, Paint.Cap cap, String orientation) {
        super(element, style, cap, 0);
        // Only the exact string HORIZONTAL picks the horizontal axis; anything else is vertical.
        this.axis = orientation.equals("HORIZONTAL") ? new GradientAxis(0, 0)
                : new GradientAxis(1, 0);
    }

    @Override
    public final void updateGeometry() {
        float thickness = axis.getSpan(bounds);
        ShapePaint shapePaint = paint;
        shapePaint.setStrokeWidth(thickness);
        // Horizontal bounds (0, 0, 100, 20) give width 20 and a line from (0, 10) to (100, 10).
        endpoints = axis.getEdgePoints(bounds, thickness / 2);
        paint.setGradientPoints((PointF) endpoints.first, (PointF) endpoints.second);
    }

    @Override
    public final ColumnHolder createDrawable() {
        return new PathRenderer(paint, (PointF) endpoints.first, (PointF) endpoints.second, 1);
    }
}
