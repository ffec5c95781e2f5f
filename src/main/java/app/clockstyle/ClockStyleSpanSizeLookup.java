package app.clockstyle;

import androidx.recyclerview.widget.v0_2;
import androidx.recyclerview.widget.x_2;

public final class ClockStyleSpanSizeLookup extends x_2 {
    public final v0_2 adapter;
    public final ClockStyleRecyclerView layoutConfig;

    public ClockStyleSpanSizeLookup(ClockStyleAdapter adapter, ClockStyleRecyclerView layoutConfig) {
        super();
        this.adapter = adapter;
        this.layoutConfig = layoutConfig;
    }

    @Override
    public final int c(int position) {
        // Clock info items take the layout's full spanCount and fill a row; every other view type
        // takes one span.
        return ((ClockStyleAdapter) adapter).getItemViewType(position) == ClockItemType.CLOCKINFO_ITEM.ordinal() ? layoutConfig.spanCount : 1;
    }
}
