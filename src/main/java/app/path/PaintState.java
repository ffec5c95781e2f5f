/*
 * Holds drawing state: a scale, a matrix, a typeface and a cache map, plus a constant DEFAULT that
 * the static block sets to 0.
 */
package app.path;

import android.graphics.Matrix;
import android.graphics.Typeface;

import java.util.HashMap;

public final class PaintState {
    public static final int DEFAULT;

    public float scale = 0;

    public final HashMap cache;

    public final Matrix matrix;

    public Typeface typeface = null;

    static {
        DEFAULT = 0;
    }

    public PaintState() {
        cache = new HashMap<>();
        matrix = new Matrix();
    }
}
