/*
 * Lists the avatars in a RecyclerView, followed by one extra "add" slot at position items.size().
 * The primary of the c_2 instance, cast to BridaVelController, builds the view for each avatar.
 * Clicks on the edit button or the add slot go through ItemClickListener to the
 * SettingsCallbackAdapter listener. Clicks on an avatar body go to the settings ItemClickListener
 * with flag 2. selectedPosition decides which root is marked selected, and a bind that carries
 * payloads refreshes only that mark.
 */
package app.avatar;

import app.clock.settings.ClockStyleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.RecyclerView;

import clock.style.SettingsCallbackAdapter;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.List;

public final class CustomClockAdapter extends RecyclerView.Adapter {
    public final c_2 avatarManager;
    public final ArrayList items;
    public int selectedPosition;
    public final SettingsCallbackAdapter listener;
    public boolean editable;

    /**
     * The editable flag is set to true first and then replaced by z. It controls whether the edit
     * buttons and the add slot are shown.
     */
    public CustomClockAdapter(c_2 avatarManager, ArrayList items, int selectedPosition, boolean z, SettingsCallbackAdapter settingsCallbackAdapter) {
        this.editable = true;
        this.items = items;
        this.avatarManager = avatarManager;
        this.selectedPosition = selectedPosition;
        this.editable = z;
        this.listener = settingsCallbackAdapter;
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final int getItemCount() {
        // One extra slot for the "add avatar" item
        return this.items.size() + 1;
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomItemViewHolder customItemViewHolder = (CustomItemViewHolder) holder;
        ViewGroup root = customItemViewHolder.root;
        Context context = root.getContext();
        ArrayList arrayList = this.items;
        boolean z = false;
        // The edit button is GONE (8) when editing is off, on the default item at position 0, and
        // on the add slot. With 3 items, only positions 1 and 2 show it.
        int i = (!this.editable || position == 0 || position == arrayList.size()) ? 8 : 0;
        View view = customItemViewHolder.editView;
        view.setVisibility(i);
        view.setContentDescription(context.getResources().getString(R.string.setting_clock_pack_description_ar_emoji_clock_edit_emoji));
        // Flag 0 makes the click report EditAction.MODIFY for this position.
        view.setOnClickListener(new ItemClickListener(position, 0, this));
        if (this.selectedPosition == position) {
            z = true;
        }
        c_2 avatarManager = this.avatarManager;
        root.setSelected(z);
        ViewGroup bodyView = customItemViewHolder.bodyView;
        // The last position, which equals the list size, is the add slot rather than an avatar.
        if (arrayList.size() == position) {
            // Holders are recycled, so the old body content must be removed before the add layout
            // is inserted. Otherwise both would show.
            bodyView.removeAllViews();
            bodyView.addView((LinearLayout) LayoutInflater.from(context).inflate(R.layout.clockstyle_setting_ar_clock_custom_add_avatar_layout, null));
            bodyView.setContentDescription(context.getResources().getString(R.string.setting_clock_pack_description_ar_emoji_clock_create_emoji));
            // When editing is off, the add slot is hidden but still counted by getItemCount.
            root.setVisibility(this.editable ? 0 : 8);
            bodyView.setOnClickListener(new ItemClickListener(position, 1, this));
            return;
        }
        // The visibility has to be reset because this holder may have been reused from a hidden
        // add slot.
        root.setVisibility(View.VISIBLE);
        bodyView.setContentDescription(context.getResources().getString(position == 0 ? R.string.setting_clock_pack_description_ar_emoji_clock_default : R.string.setting_clock_pack_description_ar_emoji_clock_select_emoji));
        // Body clicks on real items go to the settings-package listener with flag 2 and the root
        // view, not to this package's ItemClickListener.
        bodyView.setOnClickListener(new app.clock.settings.ItemClickListener(position, 2, this, root));
        bodyView.removeAllViews();
        bodyView.addView(((app.bridavel.BridaVelController) avatarManager.primary).createItemView(position));
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final void onBindViewHolder(RecyclerView.ViewHolder z1Var, int i, List list) {
        // An empty payload list means a full rebind. Otherwise only the selected state is updated,
        // and the avatar view is not rebuilt.
        if (list.isEmpty()) {
            onBindViewHolder(z1Var, i);
            return;
        }
        CustomItemViewHolder customItemViewHolder = (CustomItemViewHolder) z1Var;
        boolean z = this.selectedPosition == i;
        customItemViewHolder.root.setSelected(z);
    }

    @Override // androidx.recyclerview.widget.v0_2
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int layoutResId) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.settings_clock_custom_setting_item, recyclerView, false);
        return new CustomItemViewHolder(this, root);
    }
}
