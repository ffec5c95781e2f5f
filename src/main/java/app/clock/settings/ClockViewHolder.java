/*
 * Holds one row of the custom settings list: the row root, whose selected state marks the chosen
 * item, and its body container, with the adapter's host applying its layout to the root when the
 * row is created.
 */
package app.clock.settings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

public final class ClockViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup root;
    public final ViewGroup body;

    public ClockViewHolder(CustomSettingAdapter adapter, ViewGroup root) {
        super(root);
        this.root = root;
        adapter.panelHost.applyLayout(root);
        this.body = root.findViewById(R.id.body);
    }
}
