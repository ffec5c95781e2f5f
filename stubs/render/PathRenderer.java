// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): draws a shape
// part's arc (kind 0: the oval, the start angle and sweep of the OffsetPoint) or line (kind 1: from
// one point to the other).
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.samsung.android.uniform.widget.analogclock.OffsetPoint;

import holder.ColumnHolder;

public class PathRenderer extends ColumnHolder {
    public final Paint paint;
    public final int kind;
    public RectF oval;
    public OffsetPoint sweep;
    public PointF start;
    public PointF end;

    public PathRenderer(Paint paint, RectF oval, OffsetPoint sweep, int kind) {
        this.paint = paint;
        this.oval = oval;
        this.sweep = sweep;
        this.kind = kind;
    }

    public PathRenderer(Paint paint, PointF start, PointF end, int kind) {
        this.paint = paint;
        this.start = start;
        this.end = end;
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas) {
        if (kind == 0) {
            canvas.drawArc(oval, sweep.xOffset, sweep.yOffset, false, paint);
        } else {
            canvas.drawLine(start.x, start.y, end.x, end.y, paint);
        }
    }
}
