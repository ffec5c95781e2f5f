/*
 * A FrameLayout sized from the complication cell dimensions, with a width that is a multiple of
 * the cell width.
 */
package com.samsung.android.app.welvavik.complication;

import android.content.Context;
import android.widget.FrameLayout;

import com.samsung.android.app.clockpack.R;

// Holds one tile, as wide as the given number of cells.
public final class ComplicationCell extends FrameLayout {
    public ComplicationCell(Context context, int spanX) {
        super(context);
        int cellHeight = context.getResources().getDimensionPixelSize(R.dimen.complication_widget_cell_height);
        int cellWidth = context.getResources().getDimensionPixelSize(R.dimen.complication_widget_cell_width);
        // Only the width scales with spanX. For example, spanX 2 with 100px cells gives 200px by
        // one cell height.
        setLayoutParams(new FrameLayout.LayoutParams(cellWidth * spanX, cellHeight));
    }
}
