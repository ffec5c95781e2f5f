// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): draws a shape
// part that fills its bounds: kind 0 an oval, kind 1 a rectangle.
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import holder.ColumnHolder;

public class BoundsRenderer extends ColumnHolder {
    public final Paint paint;
    public final RectF bounds;
    public final int kind;

    public BoundsRenderer(Paint paint, RectF bounds, int kind) {
        this.paint = paint;
        this.bounds = bounds;
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas) {
        if (kind == 0) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRect(bounds, paint);
        }
    }
}
