/*
 * Casts an offset shadow in the decoration colour; the radius and both offsets start at 2.
 */
package com.samsung.watchface.view.text.textproperty;

public class DecorationShadow extends Decoration {
    private float radius = 2.0f;
    private float offsetX = 2.0f;
    private float offsetY = 2.0f;

    @Override
    public TextPaint apply(TextPaint paint) {
        // With both offsets zero, no shadow is set at all, unlike DecorationGlow, which always
        // sets one.
        if (offsetX == 0 && offsetY == 0) {
            return paint;
        }
        paint.setShadowLayer(radius, offsetX, offsetY, color);
        return paint;
    }

    @Override
    public boolean canDrawAtOnce() {
        return true;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Radius and offset setters do not call the update listener.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

}
