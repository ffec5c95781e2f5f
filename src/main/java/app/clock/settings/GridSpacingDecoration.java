/*
 * Item decoration that shifts each grid item sideways so fixed-width items spread evenly across
 * the screen, and adds vertical spacing below every item.
 */
package app.clock.settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClockPackUtils;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalSpacing;
    public boolean isRtl = false;
    public final int itemWidth;
    public final int spanCount;
    public final SelectorViewBuilder helper;
    public final int verticalSpacing;

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        SelectorViewBuilder clockListHelper = this.helper;
        int i2 = clockListHelper.context.getResources().getDisplayMetrics().widthPixels / this.spanCount;
        int column = recyclerView.getChildAdapterPosition(view) % this.spanCount;
        int i4 = this.horizontalSpacing;
        int i3 = this.itemWidth;
        // Spread the remaining width evenly between columns, relative to the default equal-width cell
        int i5 = (clockListHelper.context.getResources().getDisplayMetrics().widthPixels - i3 * this.spanCount - i4 * 2) / (this.spanCount - 1) * column
                + (i3 * column + i4) - i2 * column;
        // In right-to-left layouts the offset goes on the right edge.
        if (this.isRtl) {
            rect.right = i5;
        } else {
            rect.left = i5;
        }
        rect.bottom += this.verticalSpacing;
    }

    public GridSpacingDecoration(SelectorViewBuilder clockListHelper, PreviewItemSpec previewItemSpec, int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.helper = clockListHelper;
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.itemWidth = previewItemSpec.width;
        this.isRtl = ClockPackUtils.isRtlLayout(clockListHelper.context);
    }
}
