package app.clock.display;

import app.common.util.CommonUtils;
import app.image.anim.FrameCallback;
import app.image.load.LoadError;
import app.image.request.ImageLoadListener;
import app.bridavel.GifAnimation;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.android.uniform.widget.clock.ThemeClockView;

/**
 * kind picks the expected view: 0 ClockFaceCustomView, 1 BridaVelView, any other ThemeClockView.
 * A view of another type fails with ClassCastException at the cast.
 */
public final class ClockFaceImageListener implements ImageLoadListener {
    public final int kind;
    public final AbsClockView clockView;

    public ClockFaceImageListener(AbsClockView clockView, int kind) {
        this.kind = kind;
        this.clockView = clockView;
    }

    @Override
    public final boolean onResourceReady(Object obj, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                if (obj instanceof GifAnimation) {
                    ClockFaceCustomView clockFaceCustomView = (ClockFaceCustomView) this.clockView;
                    clockFaceCustomView.setVisibility(0);
                    clockFaceCustomView.gifDrawable = (GifAnimation) obj;
                    int frameCount = clockFaceCustomView.gifDrawable.state.frameLoader.decoder.getFrameCount();
                    ClockLog.logWithLevel(clockFaceCustomView.tag, CommonUtils.concatInt(" frameCount = ", frameCount), LogLevel.IMPORTANT);
                    // Short GIFs loop twice and longer ones once: 60 frames play 120 frames in
                    // all, while 95 or more play a single pass.
                    if (frameCount < 95) {
                        clockFaceCustomView.gifDrawable.setLoopCount(2);
                    } else {
                        clockFaceCustomView.gifDrawable.setLoopCount(1);
                    }
                    // Callback tags 1, 2 and 3 match kind 0, kind 1 and every other kind.
                    clockFaceCustomView.gifDrawable.registerAnimationCallback(new FrameCallback(1, this));
                }
                return false;
            case 1:
                if (obj instanceof GifAnimation) {
                    GifAnimation gifAnimation = (GifAnimation) obj;
                    int frameCount = gifAnimation.state.frameLoader.decoder.getFrameCount();
                    ClockLog.logWithLevel(((BridaVelView) this.clockView).tag, CommonUtils.concatInt(" frameCount = ", frameCount), LogLevel.IMPORTANT);
                    if (frameCount < 95) {
                        gifAnimation.setLoopCount(2);
                    } else {
                        gifAnimation.setLoopCount(1);
                    }
                    gifAnimation.registerAnimationCallback(new FrameCallback(2, this));
                }
                return false;
            default:
                if (obj instanceof GifAnimation) {
                    GifAnimation gifAnimation = (GifAnimation) obj;
                    int frameCount = gifAnimation.state.frameLoader.decoder.getFrameCount();
                    ClockLog.logWithLevel(((ThemeClockView) this.clockView).tag, CommonUtils.concatInt(" frameCount = ", frameCount), LogLevel.IMPORTANT);
                    gifAnimation.setLoopCount(frameCount < 95 ? 2 : 1);
                    gifAnimation.registerAnimationCallback(new FrameCallback(3, this));
                }
                return false;
        }
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        switch (this.kind) {
            case 0:
                ((ClockFaceCustomView) this.clockView).setVisibility(0);
                return;
            default:
                return;
        }
    }
}
