/*
 * Effect that adds a coloured drop shadow to the paint, with the colour held in priority.
 */
package watch.property;

public final class ShadowEffect extends Effect {
    public final float dx, dy, radius;

    public ShadowEffect(float dx, float dy, float radius, int color) {
        super(color);
        this.dx = dx;
        this.dy = dy;
        this.radius = radius;
    }

    @Override  // watch.property.Effect
    public final MeasuredPaint apply(MeasuredPaint paint) {
        // A zero offset adds nothing, even with a radius, so the paint comes back unchanged.
        if((this.dx != 0f || this.dy != 0f)) {
            paint.setShadowLayer(this.radius, this.dx, this.dy, this.priority);
        }

        return paint;
    }

    @Override  // watch.property.Effect
    public final boolean isVisible() {
        return true;
    }
}
