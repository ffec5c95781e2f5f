package listeners;

import android.view.View;

import aod.common.ExclusiveFeatureType;

import com.samsung.android.app.aod.common.settings.ShortcutSettingsListActivity;

/**
 * Click handlers chosen by kind. Kind 6: a tap on the shortcut list screen's sub app bar toggles
 * its switch, whose listener then applies the change.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6: {
                ShortcutSettingsListActivity activity = (ShortcutSettingsListActivity) target;
                ExclusiveFeatureType.refreshAllStates(activity.activity);
                activity.subAppbarSwitch.setChecked(!activity.subAppbarSwitch.isChecked());
                break;
            }
        }
    }
}
