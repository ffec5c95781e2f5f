/*
 * Builds one frame cell for the complication row, sized from resources: a cell spanning cellWidth
 * units is cellWidth cell sizes wide and one cell size tall, with the divider as margin on both
 * sides.
 */
package com.samsung.android.app.welvavik.complication;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.samsung.android.app.clockpack.R;

public final class ComplicationCellView extends FrameLayout {
    public ComplicationCellView(Context context, int cellWidth) {
        super(context);
        int cellSize = getResources().getDimensionPixelSize(R.dimen.complication_widget_cell_size);
        int divider = getResources().getDimensionPixelSize(R.dimen.complication_widget_container_divider);
        // For example, a 100px cell size and cellWidth 2 give 200x100; neighbouring cells end up
        // two dividers apart.
        ViewGroup.MarginLayoutParams params = new LayoutParams(cellSize * cellWidth, cellSize);
        params.setMarginStart(divider);
        params.setMarginEnd(divider);
        this.setLayoutParams(params);
    }
}
