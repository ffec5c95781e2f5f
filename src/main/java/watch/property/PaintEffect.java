/*
 * Effect chosen by mode: mode 0 adds an unshifted shadow of radius width, and any other mode turns
 * the paint into a stroke of that width. In both cases the colour travels in priority.
 */
package watch.property;

import android.graphics.Paint;

public final class PaintEffect extends Effect{
    public final float width;
    public final int mode;

    @Override
    public final boolean isVisible() {
        switch (mode){
            // Only the shadow mode reports visible.
            case 0: return true;
            default: return false;
        }
    }

    @Override
    public final MeasuredPaint apply(MeasuredPaint paint) {
        switch (mode){
            case 0:
                paint.setShadowLayer(width, 0, 0, priority);
                break;
            default:
                paint.setColor(priority);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(width);
        }
        return paint;
    }

    public PaintEffect(int color, float width, int mode) {
        super(color);
        this.mode = mode;
        this.width = width;
    }
}
