/*
 * Runs one of three steps for a clock face, chosen by action. With 0 it sends the face's request.
 * With 1 it makes the animated image view visible and starts a Glide load of the face's animated
 * data, with its request options and GIF listener. With any other value it shows the first-frame
 * still again, marks the GIF as finished and releases the draw wake lock. The first two steps are
 * not guarded by a try, while the last two log any exception.
 */
package app.clock.display;

import android.view.View;

import app.clock.widget.WakeLockManager;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;

public final class ClockFaceRunnable implements Runnable {
    /**
     * 0 sends the request, 1 plays the animated image, and any other value stops it.
     */
    public final int action;
    public final ClockFaceCustomView clockFace;

    public ClockFaceRunnable(ClockFaceCustomView clockFaceCustomView, int action) {
        this.action = action;
        this.clockFace = clockFaceCustomView;
    }

    @Override
    public final void run() {
        int action = this.action;
        ClockFaceCustomView clockFaceCustomView = this.clockFace;
        switch (action) {
            case 0:
                ClockFaceCustomView.sendClockFaceRequest(clockFaceCustomView);
                return;
            case 1: {
                int initialState = ClockFaceCustomView.INITIAL_STATE;
                try {
                    clockFaceCustomView.animatedImageView.setVisibility(View.VISIBLE);
                    // Glide is bound to the application context, so the load does not follow an
                    // activity's lifecycle. The GIF listener gets the loaded resource before the
                    // target does.
                    com.bumptech.glide.Glide.with(clockFaceCustomView.appContext)
                            .load(clockFaceCustomView.animatedData)
                            .apply(clockFaceCustomView.requestOptions)
                            .listener(clockFaceCustomView.gifRequestListener)
                            .into(clockFaceCustomView.animatedImageView);
                } catch (Exception e) {
                    // If the load setup fails, the view is already visible but nothing is loaded
                    // into it.
                    ClockLog.logWithLevel(clockFaceCustomView.tag,
                            CommonUtils.concatException("playAnimatedImage exception = ", e), LogLevel.IMPORTANT);
                }
                return;
            }
            default: {
                int initialState = ClockFaceCustomView.INITIAL_STATE;
                try {
                    // The still bitmap is shown and gifPlayFinished set before the draw wake lock
                    // is released. An exception in any of these steps is logged and skips the
                    // steps after it.
                    clockFaceCustomView.animatedImageView.setImageBitmap(clockFaceCustomView.firstFrameImage);
                    clockFaceCustomView.gifPlayFinished = true;
                    ClockLog.logDebug("ClockFaceUtils", "releaseDrawWakeLock");
                    WakeLockManager.release("AOD_DRAW", "Clockface_Draw: Finish gif");
                } catch (Exception e) {
                    ClockLog.logWithLevel(clockFaceCustomView.tag,
                            CommonUtils.concatException("stopAnimatedImage exception = ", e), LogLevel.IMPORTANT);
                }
                return;
            }
        }
    }
}
