package aod.settings2;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;

/**
 * List adapter of the lock screen shortcut screen. The row at highlightPosition (the entry a
 * settings search opened the screen for; -1 for none) is drawn pressed.
 */
public final class ShortcutPreferenceAdapter extends PreferenceGroupAdapter {
    public static int highlightPosition = -1;

    public ShortcutPreferenceAdapter(PreferenceGroup preferenceGroup) {
        super(preferenceGroup);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setPressed(position == highlightPosition);
    }
}
