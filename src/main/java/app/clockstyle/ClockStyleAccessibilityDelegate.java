package app.clockstyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.messages.c_2;
import m0.h_2;

public final class ClockStyleAccessibilityDelegate extends c_2 {
    public final ClockStyleAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ClockStyleAccessibilityDelegate(ClockStyleAdapter adapter, RecyclerView.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void d(View host, h_2 info) {
        Intrinsics.checkNotNullParameter(host, "host");
        this.a.onInitializeAccessibilityNodeInfo(host, info.a);
        info.g(true);
        // Checked state follows the adapter's current clock type, not a stored flag. The holder
        // must be a ClockStyleViewHolder whose clockInfo is already set.
        boolean selected = this.adapter.getClockState().clockInfo.getClockType() == ((ClockStyleViewHolder) holder).getClockInfo().getClockType();
        info.a.setChecked(selected);
    }
}
