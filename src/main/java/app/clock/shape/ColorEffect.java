/*
 * Paint effect that sets one fixed colour on the shape's paint.
 */
package app.clock.shape;

import watchface.ElementBase;

public final class ColorEffect extends PaintEffect {
    public final int color;

    public ColorEffect(ElementBase element, int color) {
        super(element);
        this.color = color;
    }

    @Override
    public final void apply(ShapePaint paint) {
        paint.setColor(color);
    }
}
