/*
 * Shape drawn in a rectangle inset from its bounds, with an optional radial gradient centred on
 * those bounds.
 */
package app.clock.shape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;

import holder.ColumnHolder;
import render.BoundsRenderer;
import watchface.ElementBase;

public final class RadialShape extends BaseShape {
    public RadialShape(ElementBase element, Paint.Style style, Paint.Cap cap, float strokeWidth) {
        super(element, style, cap, strokeWidth);
    }

    @Override
    public final void updateGeometry() {
        innerRect = new RectF(bounds);
        innerRect.inset(getFloat("thickness") / 2f, getFloat("thickness") / 2f);

        PointF center = new PointF(bounds.centerX(), bounds.centerY());
        // The radius uses the larger half-side of the bounds before the inset: 100 by 60 gives 50.
        float radius = Math.max(bounds.width() / 2f, bounds.height() / 2f);

        ShapePaint p = paint;

        // Without enough stops, the paint's shader is left unchanged.
        if (p.gradientStops.hasEnoughEntries()) {
            p.setShader(new RadialGradient(
                    center.x, center.y, radius,
                    p.gradientStops.toIntArray(),
                    p.gradientStops.toFloatArray(),
                    p.tileMode
            ));
        }
    }

    /**
     * Set by updateGeometry, which must run before createDrawable.
     */
    public RectF innerRect;

    @Override
    public final ColumnHolder createDrawable() {
        return new BoundsRenderer(paint, innerRect, 0);
    }
}
