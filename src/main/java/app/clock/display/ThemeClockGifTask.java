/*
 * Performs one of two GIF steps on a ThemeClockView when posted as a Runnable. Type 0 resets the
 * main image view, acquires the draw wake lock when the feature is supported and starts Glide
 * playback of the raw GIF bytes with the view's listener. Any other type replaces the animation
 * with a still frame decoded from the same bytes and releases that wake lock. The finish step, and
 * the wake lock and load part of the start step, catch exceptions and log them at IMPORTANT level
 * instead of letting them leave run.
 */
package app.clock.display;

import android.view.View;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.clock.widget.WakeLockManager;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.ThemeClockView;

public final class ThemeClockGifTask
        implements Runnable
{
    public final int taskType;
    public final ThemeClockView view;

    public ThemeClockGifTask(ThemeClockView themeClockView, int type)
    {
        taskType = type;
        this.view = themeClockView;
    }

    // 0: start the GIF; otherwise: show the still image once the GIF has finished.
    @Override
    public final void run()
    {
        int type = taskType;
        ThemeClockView themeClockView = view;
        switch (type)
        {
            default:
                try
                {
                    // The still frame is decoded once and cached in gifBitmap; with no gifBytes it
                    // stays null and the image view is cleared.
                    if (themeClockView.gifBitmap == null)
                    {
                        byte[] gifData = themeClockView.gifBytes;
                        if (gifData != null)
                        {
                            themeClockView.gifBitmap = BitmapFactory.decodeByteArray(gifData, 0, gifData.length);
                        }
                    }
                    themeClockView.mainImageView.setImageBitmap(themeClockView.gifBitmap);
                    themeClockView.mainImageView.setGrayLevel(themeClockView.imageGrayLevel);
                    // gifStartPending is set only after the still frame and gray level are
                    // applied.
                    themeClockView.gifStartPending = true;
                    if (FeatureFlags.SUPPORT_DRAW_WAKE_LOCK) {
                        WakeLockManager.release("AOD_DRAW", "onGifFinished_ThemeClockView");
                    }
                }
                catch (Exception exception)
                {
                    ClockLog.logWithLevel(themeClockView.tag,
                            CommonUtils.concatException("onGifFinished exception = ", exception),
                            LogLevel.IMPORTANT);
                }
                break;
            case 0:
                // The previous bitmap is cleared and the view made visible with FIT_CENTER scaling
                // before the load, so the GIF starts in an empty, visible view; these calls sit
                // outside the try.
                themeClockView.mainImageView.setImageBitmap(null);
                themeClockView.mainImageView.setVisibility(View.VISIBLE);
                themeClockView.mainImageView.setGrayLevel(themeClockView.imageGrayLevel);
                themeClockView.mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                try
                {
                    if (FeatureFlags.SUPPORT_DRAW_WAKE_LOCK) {
                        // The wake lock is taken before the load so drawing can continue while the
                        // GIF plays; the finish step releases it under the same AOD_DRAW tag.
                        WakeLockManager.acquireIfExists("AOD_DRAW", 18500L, "showAnimatedGifImage_ThemeClockView");
                    }
                    com.bumptech.glide.Glide.with(themeClockView.context).load(themeClockView.gifBytes).apply(themeClockView.requestOptions).listener(themeClockView.imageListener).into(themeClockView.mainImageView);
                } catch (Exception exception) {
                    ClockLog.logWithLevel(themeClockView.tag,
                            CommonUtils.concatException("showAnimatedGifImage exception = ", exception),
                            LogLevel.IMPORTANT);
                }
                break;
        }
    }
}
