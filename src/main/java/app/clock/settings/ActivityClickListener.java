/*
 * Handles three click actions on SubScreenClockStyleSettingActivity, chosen by the clickType given
 * at construction: clearing to wallpaper type 99 and refreshing the preview, saving and closing,
 * or closing only.
 */
package app.clock.settings;

import android.view.View;

import com.samsung.android.app.aod.setting.SubScreenClockStyleSettingActivity;

import aod.common.CalviLixLogger;

public final class ActivityClickListener implements View.OnClickListener {
    public final SubScreenClockStyleSettingActivity activity;
    public final int clickType;

    public ActivityClickListener(SubScreenClockStyleSettingActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int type = this.clickType;
        SubScreenClockStyleSettingActivity activity = this.activity;
        switch (type) {
            // Both the activity and its clockState get 99, which
            // SubClockSettingsContainer.saveSettings handles by clearing the wallpaper and saving
            // showWallpaper as false; updateFlag is raised only after updateWallpaper(true) has
            // run.
            case 0:
                activity.wallpaperType = 99;
                activity.clockState.wallpaperType = 99;
                activity.clockState.needToUpdateWallpaper = true;
                activity.updateWallpaper(true);
                activity.clockState.updateFlag = true;
                activity.updateClockStylePreview(false);
                CalviLixLogger.logEvent(activity.activityContext, "505", "45015");
                return;
            case 1:
                activity.settingsChangerLayout.setVisibility(View.GONE);
                activity.saveClockStyle();
                activity.finish();
                return;
            // Any clickType other than 0 or 1 closes without saving.
            default:
                activity.finish();
                return;
        }
    }
}
