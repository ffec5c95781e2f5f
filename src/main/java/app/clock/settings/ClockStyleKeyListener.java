/*
 * Key listener for one palette grid item: pressing Enter on the item that is already selected
 * collapses the clock style settings sliding panel, and any other key, or Enter on another item,
 * changes nothing. It always returns false, so the key event is never marked as consumed and
 * normal handling goes on.
 */
package app.clock.settings;

import android.view.KeyEvent;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import app.panel.PanelState;

public final class ClockStyleKeyListener implements View.OnKeyListener {
    public final PaletteGridAdapter owner;
    public final int position;

    public ClockStyleKeyListener(PaletteGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        PaletteGridAdapter owner = this.owner;
        int position = this.position;
        // Enter on the selected item collapses the sliding panel
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            int selectedItemId = owner.selectedPos;
            if (position == selectedItemId) {
                // The chain from owner.controller.listener to its mCallback is cast to the
                // settings layout and then to the activity, so a different runtime type there
                // throws ClassCastException.
                ClockStyleSettingsChangerLayout changerLayout = (ClockStyleSettingsChangerLayout) owner.controller.listener;
                changerLayout.getClass();
                ClockLog.logWithLevel("ClockStyleSettingsChangerLayout", "hideDialog", LogLevel.IMPORTANT);
                ClockStyleSettingActivity x = (ClockStyleSettingActivity) changerLayout.mCallback;
                if (x.slidingPanel != null) {
                    ClockLog.logInfo("ClockPackSettingActivity", "hideSlidingPanel");
                    x.slidingPanel.setPanelState(PanelState.COLLAPSED);
                }
            }
        } else {
            owner.getClass();
        }
        return false;
    }
}
