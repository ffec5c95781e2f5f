/*
 * Holds the inflated item root and its body and edit children for CustomClockAdapter. The
 * adapter's c_2 applies its layout to the root before the children are looked up.
 */
package app.avatar;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

public final class CustomItemViewHolder extends RecyclerView.ViewHolder {
    public final View editView;
    public final ViewGroup root;
    public final ViewGroup bodyView;

    public CustomItemViewHolder(CustomClockAdapter adapter, ViewGroup root) {
        super(root);
        this.root = root;
        adapter.avatarManager.applyLayout(root);
        this.bodyView = root.findViewById(R.id.body);
        this.editView = root.findViewById(R.id.edit);
    }
}
