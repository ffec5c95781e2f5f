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
}
