/*
 * Loads the lock screen wallpaper off the main thread and shows it as the settings preview
 * background. doInBackground checks whether the wallpaper rotates and fetches the keyguard
 * wallpaper for the current orientation unless a drawable was already set. It stores the result
 * both here and in the activity's clockState.previewDrawable. onPostExecute, on the main thread,
 * fades the drawable into one of two background views and then tells each clockState listener that
 * the preview starts. The activity keeps the running task in wallpaperTask, which is cleared at
 * the end of onPostExecute.
 */
package app.clock.settings;

import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.samsung.android.app.aod.setting.LockScreenClockStyleSettingActivity;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.anim.FadeInterpolator;
import app.device.ClockFaceUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import java.util.ArrayList;

public final class WallpaperLoadTask extends AsyncTask<Void, Void, Void> {
    public final LockScreenClockStyleSettingActivity activity;
    /**
     * Result of the rotation check; it decides which background view onPostExecute uses.
     */
    public boolean isRotational = false;
    /**
     * When set before the task runs, the keyguard lookup is skipped. When an exception occurs it
     * is reset to null, and onPostExecute then shows nothing and notifies no listener.
     */
    public Drawable wallpaperDrawable;

    public WallpaperLoadTask(LockScreenClockStyleSettingActivity lockScreenClockStyleSettingActivity) {
        this.activity = lockScreenClockStyleSettingActivity;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        LockScreenClockStyleSettingActivity lockScreenClockStyleSettingActivity = this.activity;
        try {
            this.isRotational = ClockPackUtils.isRotatableWallpaper(lockScreenClockStyleSettingActivity.activityContext);
            ClockLog.i("LockScreenClockStyleSettingActivity", "updateBackgroundWallpaper : mIsRotational = " + this.isRotational, LogLevel.IMPORTANT);
            Drawable drawable = this.wallpaperDrawable;
            if (drawable == null) {
                ClockStyleSettingActivity clockStyleSettingActivity = lockScreenClockStyleSettingActivity.activityContext;
                drawable = ClockFaceUtils.getKeyguardWallpaperDrawable(clockStyleSettingActivity, ClockFaceUtils.isLandscape(clockStyleSettingActivity));
            }
            this.wallpaperDrawable = drawable;
            lockScreenClockStyleSettingActivity.clockState.previewDrawable = drawable;
            ClockLog.i("LockScreenClockStyleSettingActivity", "updateBackgroundWallpaper : mWallpaperDrawable = " + this.wallpaperDrawable, LogLevel.IMPORTANT);
            return null;
        } catch (Exception e) {
            ClockLog.i("LockScreenClockStyleSettingActivity", "updateBackgroundWallpaper, Exception = " + e, LogLevel.IMPORTANT);
            this.wallpaperDrawable = null;
            return null;
        }
    }

    @Override
    public final void onPostExecute(Void result) {
        LockScreenClockStyleSettingActivity lockScreenClockStyleSettingActivity = this.activity;
        if (!isCancelled()) {
            Drawable drawable = this.wallpaperDrawable;
            if (drawable != null) {
                int i = 0;
                // The irrotational path hands the bitmap to irrotationalBackgroundView, so the
                // drawable must be a BitmapDrawable or the cast throws.
                if (FeatureFlags.supportsIrrotationalWallpaper && !this.isRotational) {
                    lockScreenClockStyleSettingActivity.backgroundView.setVisibility(View.GONE);
                    lockScreenClockStyleSettingActivity.irrotationalBackgroundView.setVisibility(View.VISIBLE);
                    lockScreenClockStyleSettingActivity.irrotationalBackgroundView.setBackgroundBitmap(((BitmapDrawable) this.wallpaperDrawable).getBitmap());
                    // Both paths hide the other view and fade the visible one from alpha 0 to 1
                    // over 350 ms.
                    lockScreenClockStyleSettingActivity.irrotationalBackgroundView.setAlpha(0.0f);
                    lockScreenClockStyleSettingActivity.irrotationalBackgroundView.animate().alpha(1.0f).setInterpolator(new FadeInterpolator()).setDuration(350L).start();
                } else {
                    lockScreenClockStyleSettingActivity.backgroundView.setVisibility(View.VISIBLE);
                    lockScreenClockStyleSettingActivity.irrotationalBackgroundView.setVisibility(View.GONE);
                    lockScreenClockStyleSettingActivity.backgroundView.setImageDrawable(this.wallpaperDrawable);
                    lockScreenClockStyleSettingActivity.backgroundView.setAlpha(0.0f);
                    lockScreenClockStyleSettingActivity.backgroundView.animate().alpha(1.0f).setInterpolator(new FadeInterpolator()).setDuration(350L).start();
                }
                ClockState clockState = lockScreenClockStyleSettingActivity.clockState;
                // Listeners are called by index in list order, and only after a drawable was
                // shown.
                while (true) {
                    ArrayList arrayList = clockState.listeners;
                    if (i >= arrayList.size()) {
                        break;
                    }
                    ((ClockSettingsListener) arrayList.get(i)).onPreviewStart();
                    i++;
                }
            }
        }
        super.onPostExecute(result);
        // Cleared whether or not a wallpaper was shown, so the activity no longer holds this
        // finished task.
        lockScreenClockStyleSettingActivity.wallpaperTask = null;
    }
}
