/*
 * Handles the buttons of ClockStyleSettingActivity with one listener class, where the action code
 * given at construction picks the behavior. Code 0 either leaves customize mode or saves the
 * style, and 1 restores or cancels. Any other value enters customize mode after backing up the
 * current selection from the activity's clockState. Customize mode is tracked through
 * hasCustomization and setHasCustomization, and the customize button is hidden while it is on.
 */
package app.clock.settings;

import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;
import aod.common.CalviLixLogger;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final ClockStyleSettingActivity activity;

    public SettingsClickListener(ClockStyleSettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // In customize mode a press applies the custom tab's settings and returns to the
                // style screen instead of saving, so saving takes a second press.
                if (activity.hasCustomization) {
                    ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout = activity.settingsChangerLayout;
                    if (clockStyleSettingsChangerLayout != null) {
                        clockStyleSettingsChangerLayout.applyCustomizeSetting(true);
                    }
                    activity.customizeButton.setVisibility(View.VISIBLE);
                    activity.setHasCustomization(false);
                    return;
                }
                activity.saveClockStyle();
                return;
            case 1:
                activity.restoreOrCancelClockStyle();
                return;
            default:
                StringBuilder builder = new StringBuilder();
                builder.append("mCustomizeButton clicked : clockType = ");
                builder.append(activity.clockState.clockInfo.getClockType());
                ClockLog.log("ClockPackSettingActivity", builder.toString(), LogLevel.IMPORTANT);
                // The palette color, custom color, background and palette item are copied onto the
                // activity before the custom tab opens, so the activity holds the values from
                // before customization.
                activity.paletteColor = activity.clockState.selectedColorPosition;
                activity.customColorIndex = activity.clockState.customIndex;
                activity.backgroundIndex = activity.clockState.backgroundIndex;
                activity.paletteItem = activity.clockState.paletteItem;
                ClockLog.log("ClockPackSettingActivity", "backupCustomization(): color = " + activity.paletteColor + ", custom = " + activity.customColorIndex + ", backgroundIndex = " + activity.backgroundIndex + ",paletteItem=" + activity.paletteItem, LogLevel.IMPORTANT);
                CalviLixLogger.logEventDetail(activity.activityContext, "505", "45022", activity.clockInfo.getName());
                ClockStyleSettingsChangerLayout clockStyleSettingsChangerLayout2 = activity.settingsChangerLayout;
                if (clockStyleSettingsChangerLayout2 != null) {
                    clockStyleSettingsChangerLayout2.setupCustomTab(false);
                }
                activity.customizeButton.setVisibility(View.INVISIBLE);
                activity.setHasCustomization(true);
        }
    }
}
