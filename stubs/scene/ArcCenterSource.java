// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an element
// of a face that has bounds on the face and a scale.
package scene;

import android.graphics.PointF;
import android.graphics.RectF;

import watchface.ElementBase;

public abstract class ArcCenterSource extends ElementBase {
    public final RectF bounds = new RectF();
    public final PointF scale = new PointF(1f, 1f);

    @Override
    public boolean hasBounds() {
        return true;
    }

    public RectF getBounds() {
        return bounds;
    }

    public PointF getScale() {
        return scale;
    }

    /** Set when the element must be drawn again on the next frame. */
    public boolean dirty;

    @Override
    public boolean isArcCenterSource() {
        return true;
    }
}
