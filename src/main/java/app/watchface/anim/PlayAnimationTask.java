package app.watchface.anim;

import app.util.ClockLog;
import app.util.LogLevel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Runs later through the view's post queue. It only logs when d() is true; otherwise it may set
 * the start progress and then calls f().
 */
public final class PlayAnimationTask implements Runnable {
    public final JsonAnimationController controller;
    public final boolean immediately;
    public PlayAnimationTask(JsonAnimationController controller, boolean immediately) {
        this.controller = controller;
        this.immediately = immediately;
    }

    @Override
    public final void run() {
        JsonAnimationController controller = this.controller;
        if (controller.animationView.isAnimating()) {
            ClockLog.log(
                "WatchfaceJSONAnimationController",
                "playAnimation: already playing",
                LogLevel.IMPORTANT
            );
        } else {
            boolean immediately = this.immediately;
            ClockLog.log(
                "WatchfaceJSONAnimationController",
                "playAnimation: immediately = " + immediately,
                LogLevel.IMPORTANT
            );
            if (immediately) {
                LottieAnimationView animationView = controller.animationView;
                float startProgress = controller.getStartProgress();
                float startProgress2 = controller.getStartProgress();
                // The same start progress (1.0 by default) is passed as both arguments.
                animationView.setMinAndMaxProgress(startProgress, startProgress2);
            }
            controller.animationView.playAnimation();
        }
    }
}
