/*
 * Gives text a glow through a shadow layer with zero offset, in the decoration colour, with a
 * radius that starts at 8.
 */
package com.samsung.watchface.view.text.textproperty;

public class DecorationGlow extends Decoration {
    private float radius = 8.0f;

    @Override
    public TextPaint apply(TextPaint paint) {
        paint.setShadowLayer(radius, 0.0f, 0.0f, this.color);
        return paint;
    }

    @Override
    public boolean canDrawAtOnce() {
        return true;
    }

    public void setRadius(float radius) {
        // Changing the radius does not call the update listener; only colour changes do.
        this.radius = radius;
    }
}
