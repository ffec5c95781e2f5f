/*
 * Clock style settings for the lock screen category, built on ClockStyleSettingActivity. The
 * settings container is always LockClockSettings. The wallpaper behind the preview is loaded by a
 * WallpaperLoadTask held in wallpaperTask, and the preview fades in on first start. refreshContent
 * replaces an unavailable clock with the default and follows changes of the lock theme clock
 * label, keeping the last applied label in savedThemeClockLabel. The wallpaper reloads on resume
 * and on configuration change, and configChanged stops a second load between the same pauses.
 */
package com.samsung.android.app.aod.setting;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.anim.FadeInterpolator;

import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.LockClockSettings;
import app.clock.settings.WallpaperLoadTask;
import app.clock.widget.ClockInfoManager;
import app.util.ClockLog;
import app.util.LogLevel;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;

import velmeria.LockScreenSettingData;
import velmeria.SettingData;

import clock.util.ClockUtils;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.app.clockpack.widget.IrrotationalImageView;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

public class LockScreenClockStyleSettingActivity extends ClockStyleSettingActivity {
    private static final String LOG_TAG = "LockScreenClockStyleSettingActivity";

    public ImageView backgroundView;
    public IrrotationalImageView irrotationalBackgroundView;
    /**
     * Holds at most one wallpaper load; starting a new one cancels the previous one first.
     */
    public AsyncTask wallpaperTask;
    /**
     * Empty means no theme label has been applied yet, which makes refreshContent switch to the
     * theme clock.
     */
    public String savedThemeClockLabel = "";
    public boolean configChanged = false;

    @Override
    public void refreshContent() {
        ClockInfoManager instance = ClockInfoManager.getInstance(this.activityContext);
        ClockInfo clockInfo = this.clockState.clockInfo;
        boolean z = false;
        // A null clockInfo counts as unavailable and takes the reset path.
        if (clockInfo != null && instance.isClockAvailable(clockInfo.getClockType(), Category.LOCK_SCREEN)) {
            z = true;
        }
        if (!z) {
            StringBuilder sb = new StringBuilder();
            sb.append("checkValidClockType: lock ");
            sb.append(clockInfo != null ? Integer.valueOf(clockInfo.getClockType()) : " clockInfo is null");
            ClockLog.logError(LOG_TAG, sb.toString());
            LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(this.activityContext);
            ClockInfo defaultClockInfo = instance.getDefaultClockInfo(Category.LOCK_SCREEN);
            SettingData selectedClockType = lockScreenSettingData.selectedClockType;
            selectedClockType.reload();
            // Persists the default lock clock type, notifies through LockContentProvider, switches
            // clockState to it and requests a preview refresh.
            selectedClockType.setValue(defaultClockInfo.getClockType()).saveToSecurePrefs();
            LockContentProvider.notifyLockClockTypeChange(this);
            this.clockState.clockInfo = defaultClockInfo;
            this.pendingPreviewRefresh = true;
        }
        String lockThemeClockLabel = ClockUtils.getLockThemeClockLabel(this.activityContext);
        ClockLog.log(LOG_TAG, "checkValidClockType: saved LockThemeClockLabel " + this.savedThemeClockLabel + " themeClockLabel = " + lockThemeClockLabel, LogLevel.IMPORTANT);
        // An empty current label does nothing. An empty saved label switches to the theme clock,
        // or the default if there is none. An equal label returns. A different label, for example
        // saved "A" and current "B", keeps the clock, stores "B" and requests a refresh.
        if (!TextUtils.isEmpty(lockThemeClockLabel)) {
            if (TextUtils.isEmpty(this.savedThemeClockLabel)) {
                ClockInfo themeClockInfo2 = AodCommonUtils.getThemeClockInfo(this.activityContext, Category.LOCK_SCREEN, true);
                if (themeClockInfo2 == null) {
                    ClockLog.log(LOG_TAG, "checkValidClockType: clockInfo is null", LogLevel.IMPORTANT);
                    themeClockInfo2 = instance.getDefaultClockInfo(Category.LOCK_SCREEN);
                }
                this.clockState.clockInfo = themeClockInfo2;
                ClockLog.log(LOG_TAG, "checkValidClockType: LockTheme ClockType  = " + themeClockInfo2.getClockType(), LogLevel.IMPORTANT);
            } else if (this.savedThemeClockLabel.equals(lockThemeClockLabel)) {
                return;
            }
            this.savedThemeClockLabel = lockThemeClockLabel;
            this.pendingPreviewRefresh = true;
        }
    }

    @Override
    public void initData() {
        this.clockState = new ClockState(this, Category.LOCK_SCREEN);
        // Only for a group 7 clock is the current theme label stored up front. refreshContent then
        // compares against it instead of switching to the theme clock.
        if (this.clockState.clockInfo.getClockGroup() == 7) {
            this.savedThemeClockLabel = ClockUtils.getLockThemeClockLabel(this.activityContext);
            ClockLog.log(LOG_TAG, "initClockInfo LockThemeClock Label = " + this.savedThemeClockLabel, LogLevel.IMPORTANT);
        }
        super.initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        this.backgroundView = (ImageView) findViewById(R.id.settings_clock_pack_lock_bg);
        this.irrotationalBackgroundView = (IrrotationalImageView) findViewById(R.id.settings_clock_pack_irrotational_lock_bg);
        View view = this.clockPreviewContainer;
        if (view != null) {
            // The preview starts fully transparent, and onPreviewStart fades it in.
            view.setAlpha(0.0f);
        }
    }

    @Override
    public AbsClockSettingsContainer createClockSettingsContainer(boolean z) {
        return new LockClockSettings(this.activityContext, this.clockState, Category.LOCK_SCREEN);
    }

    public void updateBackgroundWallpaper() {
        ImageView imageView = this.backgroundView;
        // Without both background views there is nothing to draw into, so no task is started.
        if (imageView == null || this.irrotationalBackgroundView == null) {
            ClockLog.log(LOG_TAG, "updateBackgroundWallpaper, bg view is null", LogLevel.IMPORTANT);
            return;
        }
        AsyncTask asyncTask = this.wallpaperTask;
        if (asyncTask != null) {
            // cancel(true) may interrupt a running load. The reference is cleared before the new
            // task takes its place.
            asyncTask.cancel(true);
            this.wallpaperTask = null;
        }
        WallpaperLoadTask wallpaperLoadTask = new WallpaperLoadTask(this);
        this.wallpaperTask = wallpaperLoadTask;
        wallpaperLoadTask.execute(new Void[0]);
    }

    @Override
    public void onPreviewStart() {
        View view = this.clockPreviewContainer;
        // The alpha check means only a fully transparent preview is faded, over 350 ms, so later
        // preview starts do not animate again.
        if (view != null && view.getAlpha() == 0.0f) {
            this.clockPreviewContainer.animate().alpha(1.0f).setInterpolator(new FadeInterpolator()).setDuration(350).start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The flag is cleared on pause, so only an onResume before the next pause skips the
        // wallpaper reload.
        this.configChanged = true;
        updateBackgroundWallpaper();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The category is set before super.onCreate runs.
        this.category = Category.LOCK_SCREEN;
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra("clockface_action");
            if (!TextUtils.isEmpty(stringExtra)) {
                // An empty or missing extra leaves the intent action unchanged.
                getIntent().setAction(stringExtra);
            }
        }
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load still pending after the activity is gone.
        AsyncTask asyncTask = this.wallpaperTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
            this.wallpaperTask = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here makes the next resume reload the wallpaper.
        this.configChanged = false;
    }

    @Override
    public void onResume() {
        // Logs the entered-from-category event when ClockPackChooserActivity's chooser set the
        // extra.
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra("clockstyle_entry_from_category"), "true")) {
            CalviLixLogger.logEvent(this.activityContext, "4400", "4407");
        }
        // A configuration change already reloaded the wallpaper
        if (!this.configChanged) {
            // The wallpaper load is started before super.onResume runs.
            updateBackgroundWallpaper();
        }
        super.onResume();
    }

    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        // At trim level 60 or above the task is cancelled and its reference dropped.
        if (60 <= i) {
            // The wallpaper is not restarted here; the next resume or configuration change loads
            // it again.
            if (this.wallpaperTask != null) {
                this.wallpaperTask.cancel(true);
            }
            this.wallpaperTask = null;
        }
    }
}
