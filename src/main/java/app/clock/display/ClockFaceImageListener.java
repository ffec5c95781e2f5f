/*
 * Glide request listener for the GIF of one of three clock views. Once a GIF loads, it logs the
 * frame count and sets the loop count: twice under 95 frames, once otherwise. It then registers a
 * FrameCallback built with the code 1, 2 or 3, chosen by kind, and with this listener. Kind 0 also
 * shows the view and stores the drawable on it. Both callbacks always return false, so Glide still
 * passes the resource or the failure on to its target as usual.
 */
package app.clock.display;

import android.view.View;

import app.common.util.CommonUtils;
import app.image.anim.FrameCallback;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.gif.GifDrawable;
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
public final class ClockFaceImageListener implements RequestListener {
    public final int kind;
    /**
     * Typed as AbsClockView and cast per kind in each callback.
     */
    public final AbsClockView clockView;

    public ClockFaceImageListener(AbsClockView clockView, int kind) {
        this.kind = kind;
        this.clockView = clockView;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        switch (this.kind) {
            case 0:
                // A resource that is not a GifDrawable, such as a still image, is left alone, and
                // false is still returned.
                if (obj instanceof GifDrawable) {
                    ClockFaceCustomView clockFaceCustomView = (ClockFaceCustomView) this.clockView;
                    // The view is made visible before the drawable is stored, so it shows once the
                    // target receives the resource.
                    clockFaceCustomView.setVisibility(View.VISIBLE);
                    // Stores the drawable on the view, so the view's other code can reach the
                    // playing GIF.
                    clockFaceCustomView.gifDrawable = (GifDrawable) obj;
                    int frameCount = clockFaceCustomView.gifDrawable.getFrameCount();
                    ClockLog.logWithLevel(clockFaceCustomView.tag, CommonUtils.concatInt(" frameCount = ", frameCount), LogLevel.IMPORTANT);
                    // Example: 60 frames loop twice and 120 frames loop once. The threshold of 95
                    // is the same in all three kinds.
                    if (frameCount < 95) {
                        clockFaceCustomView.gifDrawable.setLoopCount(2);
                    } else {
                        clockFaceCustomView.gifDrawable.setLoopCount(1);
                    }
                    // Code 1 marks the callback as coming from the ClockFaceCustomView kind. Kinds
                    // 1 and the default use 2 and 3.
                    clockFaceCustomView.gifDrawable.registerAnimationCallback(new FrameCallback(1, this));
                }
                return false;
            case 1:
                if (obj instanceof GifDrawable) {
                    GifDrawable gifAnimation = (GifDrawable) obj;
                    int frameCount = gifAnimation.getFrameCount();
                    // The cast to BridaVelView is made only to read its log tag. Unlike kind 0,
                    // this kind does not store the GIF on the view.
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
                if (obj instanceof GifDrawable) {
                    GifDrawable gifAnimation = (GifDrawable) obj;
                    int frameCount = gifAnimation.getFrameCount();
                    ClockLog.logWithLevel(((ThemeClockView) this.clockView).tag, CommonUtils.concatInt(" frameCount = ", frameCount), LogLevel.IMPORTANT);
                    // Same loop rule as the other kinds, written as one conditional.
                    gifAnimation.setLoopCount(frameCount < 95 ? 2 : 1);
                    gifAnimation.registerAnimationCallback(new FrameCallback(3, this));
                }
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Only kind 0 reacts to a failed load. It makes the view visible, just as a successful
        // load does. Other kinds do nothing.
        switch (this.kind) {
            case 0:
                ((ClockFaceCustomView) this.clockView).setVisibility(View.VISIBLE);
                return false;
            default:
                // Returning false lets Glide run the target's own failure handling.
                return false;
        }
    }
}
