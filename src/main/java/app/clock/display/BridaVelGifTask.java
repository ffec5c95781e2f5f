/*
 * Performs one of two GIF steps on a BridaVelView when posted as a Runnable. A nonzero taskType
 * hands the view's raw GIF bytes to Glide for animated playback into its image view. Type 0 swaps
 * in a still frame decoded from the same bytes, marks playback finished and releases the draw wake
 * lock. The task keeps no state of its own and only reads and writes fields of the view it was
 * built with.
 */
package app.clock.display;

import android.graphics.BitmapFactory;

import app.clock.widget.WakeLockManager;

import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.BridaVelView;

/**
 * Runnable that carries out one of two GIF steps on an BridaVelView, chosen by taskType.
 */
public final class BridaVelGifTask
        implements Runnable
{
    public final int taskType;
    public final BridaVelView view;

    public BridaVelGifTask(BridaVelView bridaVelView, int type)
    {
        taskType = type;
        this.view = bridaVelView;
    }

    // 0: show the still image once the GIF has finished; otherwise: start the GIF.
    @Override
    public final void run()
    {
        int type = taskType;
        BridaVelView bridaVelView = view;
        switch (type)
        {
            default:
                // With repeatMode set, the GIF loads with no listener; only the one-shot load in
                // the else branch attaches playTask to the request.
                if (bridaVelView.repeatMode) {
                    com.bumptech.glide.Glide.with(bridaVelView.appContext).load(bridaVelView.gifData).apply(bridaVelView.timestampHolder).into(bridaVelView.gifImageView);
                } else {
                    com.bumptech.glide.Glide.with(bridaVelView.appContext).load(bridaVelView.gifData).apply(bridaVelView.timestampHolder).listener(bridaVelView.playTask).into(bridaVelView.gifImageView);
                }
                bridaVelView.gifImageView.setGrayLevel(bridaVelView.imageGrayLevel);
                break;
            case 0:
                // The still frame is decoded once and kept in cachedBitmap for later runs; if
                // gifData is null it stays null and setImageBitmap clears the image.
                if (bridaVelView.cachedBitmap == null)
                {
                    byte[] gifData = bridaVelView.gifData;
                    if (gifData != null)
                    {
                        bridaVelView.cachedBitmap = BitmapFactory.decodeByteArray(gifData, 0, gifData.length);
                    }
                }
                bridaVelView.gifImageView.setImageBitmap(bridaVelView.cachedBitmap);
                bridaVelView.gifImageView.setGrayLevel(bridaVelView.imageGrayLevel);
                // The finished flag is set before the wake lock is released, and wakeLockAcquired
                // is cleared only when the feature flag allows the release, so the flag keeps
                // matching the lock.
                bridaVelView.gifPlayFinished = true;
                if (FeatureFlags.SUPPORT_DRAW_WAKE_LOCK)
                {
                    WakeLockManager.release("AOD_DRAW", "BridaVelView_onGifFinished");
                    bridaVelView.wakeLockAcquired = false;
                }
                break;
        }
    }
}
