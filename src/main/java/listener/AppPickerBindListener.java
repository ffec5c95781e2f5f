package listener;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.apppickerview.widget.AppPickerView;

import aod.settings2.AppListItem;
import aod.settings2.LoadShortcutTask;
import aod.settings2.ShortcutSettingsFragment;
import aod.settings2.ShortcutUtils;

/**
 * Binds the rows of an app picker, by kind. Kind 3 is the shortcut list: each row shows the entry
 * the load task cached at its position; a separator shows only its title, an app its icon and
 * label, dimmed when it cannot be chosen. Choosing an app stores it as the shortcut of the screen's
 * side and closes the screen.
 */
public final class AppPickerBindListener implements AppPickerView.OnBindListener {
    public final int kind;
    public final Object target;

    public AppPickerBindListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBindViewHolder(AppPickerView.ViewHolder holder, int position, String packageName) {
        if (kind != 3) {
            return;
        }
        ShortcutSettingsFragment fragment = (ShortcutSettingsFragment) ((LoadShortcutTask) target).owner;
        AppListItem item = (AppListItem) fragment.cache.get(position);
        if (item == null) {
            return;
        }
        holder.label.setText(item.label);
        if ("separator".equals(item.packageName)) {
            holder.icon.setVisibility(View.GONE);
            holder.itemView.setEnabled(false);
            holder.itemView.setOnClickListener(null);
            return;
        }
        Drawable icon = item.icon != null ? item.icon : ShortcutUtils.getShortcutIcon(fragment.getActivity(), item.packageName);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageDrawable(icon);
        holder.itemView.setEnabled(item.active);
        holder.itemView.setAlpha(item.active ? 1.0f : 0.4f);
        holder.itemView.setOnClickListener(view -> {
            // The component sits right after the side's on/off flag in the shortcut setting.
            ShortcutUtils.saveShortcut(fragment.getActivity(), item.packageName + "/" + item.activityName, fragment.shortcutConfig.settingKey + 1);
            fragment.getActivity().finish();
        });
    }
}
