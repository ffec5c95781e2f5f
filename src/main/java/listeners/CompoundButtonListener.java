package listeners;

import android.widget.CompoundButton;

import aod.settings2.ShortcutSettingsFragment;
import aod.settings2.ShortcutUtils;

import com.samsung.android.app.aod.common.settings.ShortcutSettingsListActivity;
import com.samsung.android.app.aod.common.settings.ShortcutSettingsMainActivity;

/**
 * Switch handlers of the shortcut screens' sub app bar. Kind 3: the list screen turns its slot's
 * shortcut on or off (entry settingKey of "lock_application_shortcut") and shows or hides the app
 * list. Kind 4: the main screen turns all lock screen shortcuts on or off.
 */
public final class CompoundButtonListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CompoundButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 3: {
                ShortcutSettingsListActivity activity = (ShortcutSettingsListActivity) target;
                ShortcutSettingsFragment fragment = (ShortcutSettingsFragment)
                        activity.getSupportFragmentManager().findFragmentByTag("ShortcutList");
                if (fragment == null || fragment.hasShortcut == isChecked) return;
                ShortcutUtils.saveShortcut(activity, isChecked ? "1" : "0", fragment.shortcutConfig.settingKey);
                fragment.hasShortcut = isChecked;
                fragment.loadApps(isChecked);
                activity.updateSwitchState();
                break;
            }
            case 4:
                ShortcutSettingsMainActivity.setShortcutsEnabled((ShortcutSettingsMainActivity) target, isChecked);
                break;
        }
    }
}
