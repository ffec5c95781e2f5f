/*
 * Collects points into three parallel float arrays, where index i of xs, ys and ws is one point
 * and size counts the points stored. allocate must run before addPoint, which grows all three
 * arrays by one slot when they are full; trimToSize then shrinks them to size.
 */
package app.path;

import android.graphics.Path;
import android.util.Log;

import java.util.Arrays;

public final class PathBuilder extends Path {

    public final Path path;
    public int size;
    public float[] xs;
    public float[] ys;
    public float[] ws;

    public PathBuilder() {
        size = 0;
        path = new Path();
    }

    /**
     * Example: after allocate(2), a third call copies each array to length 3 and sets size to 3.
     */
    public final void addPoint(float x, float y, float w) {
        final int n = size;
        if (n >= xs.length) {
            xs = Arrays.copyOf(xs, n + 1);
            ys = Arrays.copyOf(ys, n + 1);
            ws = Arrays.copyOf(ws, n + 1);
        }
        xs[n] = x;
        ys[n] = y;
        ws[n] = w;
        size++;
    }

    public final void allocate(int n) {
        size = 0;
        xs = new float[n];
        ys = new float[n];
        ws = new float[n];
    }

    public final void trimToSize() {
        if (xs.length > size) {
            int defaultState = PaintState.DEFAULT;
            Log.i("b", "trim: " + xs.length + "-> " + size);
            xs = Arrays.copyOf(xs, size);
            ys = Arrays.copyOf(ys, size);
            ws = Arrays.copyOf(ws, size);
        }
    }
}
