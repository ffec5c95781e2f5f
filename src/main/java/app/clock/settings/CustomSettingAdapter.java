/*
 * RecyclerView adapter for the custom settings list. The row count comes from the items list,
 * while each row's content view is created by the host's primary ItemViewProvider for that
 * position. selectedPos records the chosen row and drives each root's selected state. A bind with
 * payloads only refreshes that state, while a full bind also rebuilds the row body and its click
 * listener.
 */
package app.clock.settings;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.List;

public final class CustomSettingAdapter extends RecyclerView.Adapter {
    public final androidx.activity.result.c_2 panelHost;
    /**
     * Only its size is read here; the row views come from the host's provider, not from these
     * elements.
     */
    public final ArrayList items;
    public int selectedPos;
    public final OnItemSelectedListener listener;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClockViewHolder vh = (ClockViewHolder) holder;
        androidx.activity.result.c_2 host = this.panelHost;
        ViewGroup parent = vh.body;
        // The body is cleared first so that a recycled row never keeps the view of its previous
        // position.
        parent.removeAllViews();
        parent.addView(((ItemViewProvider) host.primary).createItemView(position));
        boolean selected = this.selectedPos == position;
        ViewGroup root = vh.root;
        root.setSelected(selected);
        // The listener captures the position at bind time along with the root, so the row must be
        // rebound after its position changes.
        parent.setOnClickListener(new ItemClickListener(position, 1, this, root));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind. Any non-empty payload only updates the selected
        // flag, leaving the body view in place.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        ViewGroup viewGroup = ((ClockViewHolder) holder).root;
        viewGroup.setSelected(this.selectedPos == position);
    }

    public CustomSettingAdapter(androidx.activity.result.c_2 panelHost, ArrayList items, int currentPos, OnItemSelectedListener itemClickListener) {
        this.panelHost = panelHost;
        this.items = items;
        // A negative position selects the first item; other positions are shifted by one.
        this.selectedPos = currentPos < 0 ? 0 : currentPos + 1;
        this.listener = itemClickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView attaches it itself.
        return new ClockViewHolder(this, (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_clock_custom_setting_item, parent, false));
    }
}
