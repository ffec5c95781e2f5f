/*
 * Tells a GridLayoutManager how many cells each item covers: clock info items fill the whole row,
 * and every other item takes one cell.
 */
package app.clockstyle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.GridLayoutManager;

public final class ClockStyleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView.Adapter adapter;
    public final ClockStyleRecyclerView layoutConfig;

    public ClockStyleSpanSizeLookup(ClockStyleAdapter adapter, ClockStyleRecyclerView layoutConfig) {
        super();
        this.adapter = adapter;
        this.layoutConfig = layoutConfig;
    }

    @Override
    public final int getSpanSize(int position) {
        // Example: with spanCount 4, a position whose view type equals CLOCKINFO_ITEM's ordinal
        // returns 4 and sits alone on its row, while a MORE_ITEM returns 1.
        return ((ClockStyleAdapter) adapter).getItemViewType(position) == ClockItemType.CLOCKINFO_ITEM.ordinal() ? layoutConfig.spanCount : 1;
    }
}
