/*
 * Adapter for a fixed number of selectable rows, where the tracked selection is a row position one
 * higher than the index reported to the listener. Each full bind replaces the row's content with a
 * view built by the host's primary object, cast to ItemViewProvider, and attaches an
 * ItemClickListener of type 0 that updates selected. Binds that carry a payload only refresh the
 * selected state.
 */
package app.clock.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

import java.util.List;

import androidx.activity.result.c_2;

public final class ClockStyleAdapter extends RecyclerView.Adapter {
    public final int itemCount;
    public int selected;
    public final OnItemSelectedListener listener;
    public final c_2 host;

    public ClockStyleAdapter(c_2 host, int itemCount, int selectedItem, OnItemSelectedListener listener) {
        this.host = host;
        this.itemCount = itemCount;
        // Index -1 maps to position 0, custom indices start at position 1
        this.selected = (selectedItem < 0) ? 0 : selectedItem + 1;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return itemCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        ViewGroup layout = (ViewGroup) LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.settings_clock_custom_setting_item, parent, false);

        return new ItemViewHolder(this, layout);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder item = (ItemViewHolder)holder;
        c_2 host = this.host;
        ViewGroup group = item.body;

        // Holders are recycled, so the previous position's content view must be removed before the
        // new one is added.
        group.removeAllViews();
        View view = ((ItemViewProvider) host.primary).createItemView(position);

        group.addView(view);

        final boolean current = (this.selected == position);
        final ViewGroup layout = item.root;
        layout.setSelected(current);
        // The listener is attached to the body but receives the root, so it can mark the tapped
        // row at once.
        group.setOnClickListener(new ItemClickListener(position, 0, this, layout));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind, while any payload, such as the "marking" one,
        // only toggles the selected state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ItemViewHolder item = (ItemViewHolder)holder;
            boolean current = this.selected == position;
            item.root.setSelected(current);
        }
    }
}
