/*
 * Turns animator callbacks into state changes on the dashboard view model, with behaviour chosen
 * by the mode given at construction: 0 for the show animation, 1 for the close animation, and any
 * other value for the full-screen close stage. Start callbacks set the animating flag or, for the
 * full-screen stage, raise the dashboard-VI running flags on the outer view model; end callbacks
 * clear them. Cancel always leads into the end handling, and pausing a show animation leads into
 * cancel, so an interrupted animation still clears its flags.
 */
package com.samsung.android.app.welvavik.dash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.samsung.android.app.welvavik.WelvaVikViewModel;

import java.util.function.Consumer;

public final class DashBoardAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in every callback; every value other than 0 and 1 takes the default
     * branch.
     */
    public final int mode;
    public final WelvaVikDashBoardViewModel viewModel;

    public DashBoardAnimatorListener(WelvaVikDashBoardViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Every mode hands off to onAnimationEnd; only mode 0 logs its own line first.
        switch (mode) {
            case 0:
                Log.d("WelvaVikDashBoardViewModel", "show() - onAnimationCancel ");
                onAnimationEnd(animation);
                return;
            case 1:
                onAnimationEnd(animation);
                return;
            default:
                onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int i = this.mode;
        WelvaVikDashBoardViewModel welvaVikDashBoardViewModel = this.viewModel;
        switch (i) {
            case 0:
                Log.d("WelvaVikDashBoardViewModel", "show() - 7/7(end) : Animation End");
                welvaVikDashBoardViewModel.animating = false;
                return;
            case 1:
                Log.d("WelvaVikDashBoardViewModel", "close() - 5/7 : Animation End");
                welvaVikDashBoardViewModel.animating = false;
                return;
            default:
                Log.d("WelvaVikDashBoardViewModel", "close() - 6/7 FullScreenMode End");
                // The outer view model may be null; then the flags and container notification are
                // skipped, but the dashboard state below is still published.
                WelvaVikViewModel welvaVikViewModel = welvaVikDashBoardViewModel.welvaVikController.viewModel;
                if (welvaVikViewModel != null) {
                    welvaVikViewModel.mIsDashBoardVIRunning = false;
                    welvaVikViewModel.containerState.dashBoardVIRunning = false;
                    welvaVikViewModel.notifyContainerChanged();
                }
                // Marks the show/close state disabled and attaches an end action before
                // republishing the same object; a DashBoardShowCloseObserver that receives it with
                // phase 2 posts closeEndAction onto the dashboard view.
                DashBoardShowCloseState dashBoardShowCloseState = welvaVikDashBoardViewModel.dashBoardState;
                dashBoardShowCloseState.enabled = false;
                dashBoardShowCloseState.closeEndAction = new androidx.activity.b_2(22, this);
                welvaVikDashBoardViewModel.dashState.setValue(dashBoardShowCloseState);
                // The dismissal callback runs last, after the state is published, and receives
                // null.
                Consumer consumer = welvaVikDashBoardViewModel.onDismissed;
                if (consumer != null) {
                    consumer.accept(null);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationPause(Animator animation) {
        // Only a paused show animation is treated as cancelled, and so as ended; other modes keep
        // the adapter's default.
        switch (mode) {
            case 0:
                Log.d("WelvaVikDashBoardViewModel", "show() - onAnimationPause ");
                onAnimationCancel(animation);
                return;
            default:
                super.onAnimationPause(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int i = this.mode;
        WelvaVikDashBoardViewModel welvaVikDashBoardViewModel = this.viewModel;
        switch (i) {
            case 0:
                // If the dashboard was dismissed or detached before the show started, only
                // transitioning is cleared and animating is left unchanged, so no full-screen
                // request or alpha change is made.
                if (!WelvaVikDashBoardViewModel.isShowing(welvaVikDashBoardViewModel) || welvaVikDashBoardViewModel.isNotAttached()) {
                    Log.d("WelvaVikDashBoardViewModel", "show() - 3/7(interrupted) : dashboard is dismissed");
                    welvaVikDashBoardViewModel.transitioning = false;
                    return;
                }
                Log.d("WelvaVikDashBoardViewModel", "show() - 3/7 : Animation Start");
                welvaVikDashBoardViewModel.isOpen = true;
                // Requests full-screen mode with a 300 ms value and a callback bound to this
                // listener.
                welvaVikDashBoardViewModel.keyguardStatusCallback.setFullScreenMode(true, 300L, new androidx.appcompat.widget.e_2(11, this));
                DashBoardState dashBoardState = welvaVikDashBoardViewModel.complicationController;
                // Complication alpha is forced to fully opaque and republished so observers of
                // complicationLiveData redraw.
                dashBoardState.alpha = 1.0f;
                welvaVikDashBoardViewModel.complicationLiveData.setValue(dashBoardState);
                welvaVikDashBoardViewModel.animating = true;
                return;
            case 1:
                Log.d("WelvaVikDashBoardViewModel", "close() - 3/7 : Animation Start");
                welvaVikDashBoardViewModel.animating = true;
                return;
            default:
                Log.d("WelvaVikDashBoardViewModel", "close() - 3/7 FullScreenMode Start");
                WelvaVikViewModel welvaVikViewModel = welvaVikDashBoardViewModel.welvaVikController.viewModel;
                if (welvaVikViewModel != null) {
                    welvaVikViewModel.mIsDashBoardVIRunning = true;
                    welvaVikViewModel.containerState.dashBoardVIRunning = true;
                    welvaVikViewModel.notifyContainerChanged();
                    return;
                }
                return;
        }
    }
}
