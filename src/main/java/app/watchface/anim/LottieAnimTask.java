/*
 * Runnable that performs one action, chosen by taskId, on one of FacesAnimationController's three
 * Lottie views, so each action can be scheduled as a task. The view field is read when the task
 * runs, not when it is built, and every branch does nothing if that view is null at that moment.
 * Besides cancel, pause and resume for each view, id 3 attaches a DigitUpdater to the second view
 * and may update the digits at once.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;


public final class LottieAnimTask implements Runnable {
    public final int taskId;
    public final FacesAnimationController target;

    public LottieAnimTask(FacesAnimationController target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        boolean isPlaying = false;
        FacesAnimationController controller = this.target;
        LottieAnimationView animView;
        // Within each group, ids map to views in the order first, third, second: 0 to 2 cancel
        // only while animating, 4 to 6 pause, 7, 8 and any other id resume; 3 sets up digit
        // updates.
        switch(taskId) {
            case 0:
                // This Kotlin null check throws NullPointerException if the task was built with a
                // null controller, before any view is touched; every case repeats it.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.firstLottieView;
                isPlaying = false;
                if (animView != null) {
                    isPlaying = animView.isAnimating();
                }

                if (isPlaying) {
                    // The field is read again instead of reusing animView; both reads happen
                    // during this single run on the same thread.
                    animView = controller.firstLottieView;
                    if (animView != null) {
                        animView.cancelAnimation();
                    }
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.thirdLottieView;
                isPlaying = false;
                if (animView != null) {
                    isPlaying = animView.isAnimating();
                }

                if (isPlaying) {
                    animView = controller.thirdLottieView;
                    if (animView != null) {
                        animView.cancelAnimation();
                    }
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.secondLottieView;
                isPlaying = false;
                if (animView != null) {
                    isPlaying = animView.isAnimating();
                }

                if (isPlaying) {
                    animView = controller.secondLottieView;
                    if (animView != null) {
                        animView.cancelAnimation();
                    }
                }
                break;
            case 3:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.secondLottieView;
                if (animView != null) {
                    // Each run of task 3 registers one more listener on the view. The digit caches
                    // in the controller keep the extra listeners from reloading bitmaps that have
                    // not changed.
                    DigitUpdater updater = new DigitUpdater(controller);
                    // Update right away when the view already has its content, and register for later loads.
                    if (animView.getComposition() != null) {
                        updater.updateDigits();
                    }
                    animView.addLottieOnCompositionLoadedListener(updater);
                }
                break;
            case 4:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.firstLottieView;
                if (animView != null) {
                    // Lottie's pause keeps the current progress, so the resume tasks continue from
                    // the same frame instead of restarting.
                    animView.pauseAnimation();
                }
                break;
            case 5:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.thirdLottieView;
                if (animView != null) {
                    animView.pauseAnimation();
                }
                break;
            case 6:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.secondLottieView;
                if (animView != null) {
                    animView.pauseAnimation();
                }
                break;
            case 7:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.firstLottieView;
                if (animView != null) {
                    animView.resumeAnimation();
                }
                break;
            case 8:
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.thirdLottieView;
                if (animView != null) {
                    animView.resumeAnimation();
                }
                break;
            default:
                // Because default takes every remaining id, a negative or out-of-range id resumes
                // the second view rather than failing.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                animView = controller.secondLottieView;
                if (animView != null) {
                    animView.resumeAnimation();
                }
        }

    }
}
