/*
 * Picks a horizontal or vertical axis for a rectangle. It gives the two end points of a line
 * across the rectangle and the rectangle's extent across that line.
 */
package app.clock.shape;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Pair;

import com.bumptech.glide.f_2;

public final class GradientAxis extends f_2 {
    // 0 is horizontal, anything else vertical.
    public int orientation;

    public GradientAxis(int orientation) {
        super(0);
        this.orientation = orientation;
    }

    /**
     * The second argument is unused; 1 means vertical and any other value horizontal.
     */
    public GradientAxis(int orientation, int i) {
        this(orientation == 1 ? 1 : 0);
    }

    public Pair getEdgePoints(RectF rectF, float f) {
        switch (this.orientation) {
            case 0:
                // Horizontal: from the left edge to the right edge, f below the top.
                return new Pair(new PointF(rectF.left, rectF.top + f), new PointF(rectF.right, rectF.top + f));
            default:
                return new Pair(new PointF(rectF.left + f, rectF.top), new PointF(rectF.left + f, rectF.bottom));
        }
    }

    public float getSpan(RectF rectF) {
        switch (this.orientation) {
            case 0:
                return rectF.height();
            default:
                return rectF.width();
        }
    }
}
