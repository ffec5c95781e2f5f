package app.watchface.anim;

import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

/**
 * Command 0 stops only when d() is true and then calls onAnimationStopped. Command 1 makes the
 * view fully visible and starts from the start progress. Any other value runs the pending refresh.
 */
public final class AnimationCommandTask implements Runnable {
    public final JsonAnimationController controller;
    public final int command;
    public AnimationCommandTask(JsonAnimationController controller, int command) {
        this.command = command;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int command = this.command;
        JsonAnimationController controller = this.controller;
        switch (command) {
        case 0:
            if (controller.animationView.isAnimating()) {
                ClockLog.log(
                    "WatchfaceJSONAnimationController",
                    "stopAnimation: ",
                    LogLevel.IMPORTANT
                );
                controller.animationView.cancelAnimation();
                controller.onAnimationStopped();
                break;
            }
            break;
        case 1:
            controller.animationView.setAlpha(1.0f);
            controller.animationView.setVisibility(View.VISIBLE);
            float startProgress = controller.getStartProgress();
            float startProgress2 = controller.getStartProgress();
            controller.animationView.setMinAndMaxProgress(startProgress, startProgress2);
            controller.animationView.playAnimation();
            break;
        default:
            // needRefresh is set by resetAnimation and cleared by showAnimationView.
            if (!controller.needRefresh) {
                ClockLog.log(
                    "WatchfaceJSONAnimationController",
                    "refreshColorAndAnimation: return",
                    LogLevel.IMPORTANT
                );
            } else {
                ClockLog.log(
                    "WatchfaceJSONAnimationController",
                    "refreshColorAndAnimation: mNeedRefresh = " + controller.needRefresh,
                    LogLevel.IMPORTANT
                );
                // The colour is updated before the animation is reloaded. The flag is cleared
                // afterwards so the refresh runs once per reset.
                controller.onColorChanged();
                controller.refreshAnimation();
                controller.needRefresh = false;
            }
        }
    }
}
