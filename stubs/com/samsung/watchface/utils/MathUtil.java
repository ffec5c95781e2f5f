// Stand-in for the watch-face engine library this app bundles (absent here): geometry helpers.
package com.samsung.watchface.utils;

import android.graphics.PointF;
import android.graphics.RectF;

public final class MathUtil {
    private MathUtil() {
    }

    public static boolean isSquare(RectF rect) {
        return Math.abs(rect.width() - rect.height()) < 0.5F;
    }

    /** The cross product of (b - a) and (p - a): positive when p lies left of a to b. */
    public static double innerProduct(PointF a, PointF b, PointF p) {
        return (double) (b.x - a.x) * (p.y - a.y) - (double) (b.y - a.y) * (p.x - a.x);
    }

    public static double innerProduct(android.graphics.Point a, android.graphics.Point b, android.graphics.Point p) {
        return (double) (b.x - a.x) * (p.y - a.y) - (double) (b.y - a.y) * (p.x - a.x);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** rect rounded out to whole pixels. */
    public static android.graphics.Rect convertRect(RectF rect) {
        android.graphics.Rect result = new android.graphics.Rect();
        rect.roundOut(result);
        return result;
    }

    /** Where matrix puts the origin. */
    public static PointF getPosition(android.graphics.Matrix matrix) {
        float[] point = {0.0F, 0.0F};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
