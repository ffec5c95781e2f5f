package app.tile;

import android.content.Context;

/**
 * Turns a widget's minimum size in pixels into grid cells: a cell is 70 dp less the 30 dp a
 * widget may overlap, so 40 dp or less is one cell, 110 dp two cells.
 */
public final class TileUtils {
    public final Context context;

    public TileUtils(Context context) {
        this.context = context;
    }

    public int toCells(int sizePx) {
        float dp = sizePx / this.context.getResources().getDisplayMetrics().density;
        return Math.max(1, (int) ((dp + 30.0f) / 70.0f));
    }
}
