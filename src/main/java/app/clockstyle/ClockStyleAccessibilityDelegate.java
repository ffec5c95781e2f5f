/*
 * Makes each clock style item report itself to accessibility services as a checkable control,
 * marked checked when its clock type equals the clock type of the adapter's current state.
 */
package app.clockstyle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClockStyleAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ClockStyleAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ClockStyleAccessibilityDelegate(ClockStyleAdapter adapter, RecyclerView.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        // The holder must be a ClockStyleViewHolder whose clockInfo is set, or the cast or
        // getClockInfo throws. Clock types are compared rather than ClockInfo objects, so any item
        // of the current type reads as checked.
        boolean selected = this.adapter.getClockState().clockInfo.getClockType() == ((ClockStyleViewHolder) holder).getClockInfo().getClockType();
        info.setChecked(selected);
    }
}
