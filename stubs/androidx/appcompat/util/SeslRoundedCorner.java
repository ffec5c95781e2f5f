// Stand-in for the vendor appcompat fork's SeslRoundedCorner (not on Google Maven): paints the
// rounded corners of a list over its content in the window background colour.
package androidx.appcompat.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;

    /** The area to round; callers fill it from the canvas before each draw. */
    public final Rect clipBounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    private int corners = 15;

    public SeslRoundedCorner(Context context) {
        radius = Math.round(26 * context.getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        paint.setColor(a.getColor(0, 0xFFFFFFFF));
        a.recycle();
    }

    public void setRoundedCorners(int corners) {
        this.corners = corners;
    }

    public void setRoundedCornerColor(int color) {
        paint.setColor(color);
    }

    public void draw(Canvas canvas) {
        Rect b = clipBounds;
        if ((corners & ROUNDED_CORNER_TOP_LEFT) != 0) drawCorner(canvas, b.left, b.top, 180);
        if ((corners & ROUNDED_CORNER_TOP_RIGHT) != 0) drawCorner(canvas, b.right - 2 * radius, b.top, 270);
        if ((corners & ROUNDED_CORNER_BOTTOM_LEFT) != 0) drawCorner(canvas, b.left, b.bottom - 2 * radius, 90);
        if ((corners & ROUNDED_CORNER_BOTTOM_RIGHT) != 0) drawCorner(canvas, b.right - 2 * radius, b.bottom - 2 * radius, 0);
    }

    /** Fills the part of one corner square that lies outside its quarter circle. */
    private void drawCorner(Canvas canvas, int left, int top, float startAngle) {
        RectF oval = new RectF(left, top, left + 2 * radius, top + 2 * radius);
        float cx = startAngle == 90 || startAngle == 180 ? oval.left : oval.right;
        float cy = startAngle == 180 || startAngle == 270 ? oval.top : oval.bottom;
        Path path = new Path();
        path.moveTo(cx, cy);
        path.arcTo(oval, startAngle, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
