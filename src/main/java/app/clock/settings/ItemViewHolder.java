/*
 * Row holder that keeps the inflated row as root and its R.id.body child as body. The host's
 * applyLayout runs on root before body is looked up.
 */
package app.clock.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup root;
    public final ViewGroup body;

    public ItemViewHolder(final ClockStyleAdapter adapter, final ViewGroup root) {
        super(root);
        this.root = root;
        adapter.host.applyLayout(root);
        this.body = root.findViewById(R.id.body);
    }
}
