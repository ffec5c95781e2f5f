/*
 * An ImageView that paints a filled, anti-aliased circle under its image, because the circle is
 * drawn before super.onDraw. The circle's radius grows with fraction, from 0 up to half of size,
 * and the whole drawing is multiplied by scale.
 */
package app.clock.circle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import app.util.ClockLog;
import app.util.Scalable;

public final class ColorCircleView extends ImageView implements Scalable {
    public float fraction = 0.0f;
    public int radius;
    public float scale = 1.0f;
    public int size;
    public int color;

    public ColorCircleView(Context context, int color, int size, float scale) {
        super(context);
        ColorCircleView.this.color = color;
        ColorCircleView.this.size = size;
        // Integer division: an odd size such as 41 gives radius 20.
        radius = size / 2;
        ColorCircleView.this.scale = scale;
        ClockLog.logInfo("ColorCircle", "init: " + color + "/" + size + "/" + radius + "/" + scale);
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int color = this.color;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        // Example: size 100, scale 1.5 and fraction 0.5 give a center of (75, 75) and a radius of
        // 50 * 0.5 * 1.5 = 37.5.
        canvas.drawCircle(size * scale / 2, size * scale / 2, radius * fraction * scale, paint);
        super.onDraw(canvas);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        // invalidate schedules a redraw so the new fraction shows. setScale does not call it, so a
        // scale change appears only on the next draw.
        invalidate();
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
