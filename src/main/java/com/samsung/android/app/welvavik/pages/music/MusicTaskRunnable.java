/*
 * Runs one of many small posted tasks, chosen by the type number given at construction. Each case
 * casts target to the class it expects, so a type paired with the wrong target fails with
 * ClassCastException. Case 0 is the music progress tick, which rebuilds the progress snapshot and
 * reposts itself every 100 ms while the controller's timer runs. The other cases forward to clock,
 * watch face, animation, health and frame timer code, and any unlisted type falls through to the
 * frame timer tick.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.media.session.PlaybackState;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.android.uniform.widget.clock.ClockFaceView;
import com.samsung.android.uniform.widget.clock.CoverThemeBridaVelView;
import com.samsung.android.uniform.widget.clock.KeyguardThemeDigitalDualClockView;
import com.samsung.android.uniform.widget.clock.KeyguardThemeBridaVelView;
import com.samsung.android.uniform.widget.clock.honeyface.dwf.WatchFaceSurfaceView;
import com.samsung.android.uniform.widget.clock.honeyface.legacy.WatchfaceSurfaceView;
import com.samsung.watchface.controller.AccessibilityManager;
import com.samsung.watchface.view.image.imageproperty.AnimationController;
import com.samsung.watchface.view.image.imageproperty.drawable.animated.AnimatedGifDrawable;
import com.samsung.watchface.view.image.imageproperty.drawable.animated.AnimatedWebpDrawable;
import com.samsung.watchface.view.transform.Transform;
import com.samsung.watchfacestudio.data.models.HealthModel;
import com.samsung.watchfacestudio.data.models.ModelHolder;

import app.watchface.anim.FlowerGardenAnimationController;
import animation.AnimationController2;
import app.clock.circle.CircleTransitionAnimator;
import watchface.animation.FrameListener;
import watchface.animation.FrameTimer2;
import watchface.animation.UiTimer2;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import com.samsung.watchface.WatchFaceViewer;
import app.watchface.WatchFaceView;
import com.samsung.android.clockpack.plugins.clock.IWeatherManager;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Iterator;

public final class MusicTaskRunnable implements Runnable {

    public final int type;
    public final Object target;

    public MusicTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // Progress tick: media counts as playing only when a state exists and that state is in
            // neither the stopped set nor the buffering set. Elapsed time is then computed from
            // the state and the current duration.
            case 0:
                MusicController viewModel = (MusicController) this.target;
                final int duration = viewModel.progress.getDuration();
                boolean isPlaying = false;
                PlaybackState playbackState = viewModel.playbackState;
                if (playbackState != null) {
                    int state = playbackState.getState();
                    if (!MusicController.stoppedStates.contains(state) && !MusicController.bufferingStates.contains(state)) {
                        isPlaying = true;
                    }
                }
                MusicProgress liveState = viewModel.progress;
                int computePosition = (int) viewModel.computePosition(viewModel.playbackState, duration);
                final MusicProgress copyWith = MusicProgress.copyWith(liveState, isPlaying, computePosition, duration);
                // The new snapshot is stored on the controller before setValue. setValue is the
                // main-thread LiveData setter, so this case has to run on the main thread.
                viewModel.progress = copyWith;
                viewModel.stateLiveData.setValue(copyWith);
                // Reposts only while timerRunning is true. The seek bar listener and the session
                // callback clear that flag, which ends the loop.
                if (viewModel.timerRunning) {
                    viewModel.postTimer(100L);
                    return;
                }
                return;
            case 1:
                WelvaVikTransition welvaVikTransition = (WelvaVikTransition) this.target;
                DecelerateInterpolator interpolator = WelvaVikTransition.decelerateInterpolator;
                welvaVikTransition.onTransitionFinished();
                return;
            case 2:
                ((IWeatherManager) this.target).refreshWeatherInfo();
                return;
            case 3:
                ClockFaceView.sendClockFaceRequest((ClockFaceView) this.target);
                return;
            case 4:
                KeyguardThemeDigitalDualClockView kqTheCDDCView = (KeyguardThemeDigitalDualClockView) this.target;
                ResourceUtils.isImageDigitOverlaid(kqTheCDDCView.getContext(), kqTheCDDCView.colorPalette);
                return;
            case 5:
                KeyguardThemeBridaVelView kqTheBridaVelView = (KeyguardThemeBridaVelView) this.target;
                int bridaVelValue = KeyguardThemeBridaVelView.DEFAULT_VALUE;
                // The cover subclass checks its theme through a different helper than the base
                // keyguard view uses.
                if (kqTheBridaVelView instanceof CoverThemeBridaVelView) {
                    com.bumptech.glide.f_2.isImageDigitOverlaid(kqTheBridaVelView.getContext(), kqTheBridaVelView.clockTheme);
                    return;
                }
                ResourceUtils.isImageDigitOverlaid(kqTheBridaVelView.getContext(), kqTheBridaVelView.clockTheme);
                return;
            case 6:
                // Starts the Lottie animation only when it is not already running, so posting this
                // again does not restart it. Both paths log.
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.target;
                Intrinsics.checkNotNullParameter(lottieAnimationView, "$lottieView");
                if (lottieAnimationView.isAnimating()) {
                    ClockLog.logWithLevel("FacesAnimationController", "playAnimation: already playing", LogLevel.IMPORTANT);
                    return;
                }
                ClockLog.logInfo("FacesAnimationController", "playAnimation lottieView");
                lottieAnimationView.playAnimation();
                return;
            case 7:
                FlowerGardenAnimationController flowerGardenAnimationController = (FlowerGardenAnimationController) this.target;
                // Shows the view at full opacity and pins both progress bounds to 1.0, which holds
                // the animation on its last frame. It then sets the background picked by the
                // resolved character index.
                flowerGardenAnimationController.animationView.setAlpha(1.0f);
                flowerGardenAnimationController.animationView.setVisibility(View.VISIBLE);
                flowerGardenAnimationController.animationView.setMinAndMaxProgress(1.0f, 1.0f);
                LottieAnimationView animationView = flowerGardenAnimationController.animationView;
                String bgName = flowerGardenAnimationController.bgNames[flowerGardenAnimationController.resolveCharacterIndex()];
                Drawable drawable = flowerGardenAnimationController.resourceReader.getDrawable(bgName);
                // Sets a fresh copy of the drawable, or nothing when no copy can be made
                Drawable drawableCopy = null;
                if (drawable != null) {
                    Drawable mutated = drawable.mutate();
                    if (mutated != null) {
                        Drawable.ConstantState constantState = mutated.getConstantState();
                        if (constantState != null) {
                            drawableCopy = constantState.newDrawable();
                        }
                    }
                }
                animationView.setImageDrawable(drawableCopy);
                return;
            case 8:
                // Cancelling also delivers onAnimationCancel and then onAnimationEnd to the
                // animator's listeners.
                Animator animator = (CircleTransitionAnimator) this.target;
                animator.cancel();
                return;
            case 9:
                // Updates the time only once the surface has a renderer. Before that, this post
                // does nothing.
                WatchFaceView watchFaceView = ((WatchFaceSurfaceView) this.target).renderer;
                if (watchFaceView != null) {
                    watchFaceView.viewer.updateTime();
                    return;
                }
                return;
            case 10:
                WatchfaceSurfaceView watchfaceSurfaceView = (WatchfaceSurfaceView) this.target;
                // Same guard for the older surface, which passes the current zoned time
                // explicitly.
                WatchFaceViewer watchfaceViewer = watchfaceSurfaceView.viewer;
                if (watchfaceViewer != null) {
                    watchfaceViewer.updateTime(ZonedDateTime.now());
                    return;
                }
                return;
            case 11:
                // Cases 11 to 15 each pass the target to its own class's static runPending.
                AccessibilityManager.runPending((AccessibilityManager) this.target);
                return;
            case 12:
                AnimationController.runPending((AnimationController) this.target);
                return;
            case 13:
                AnimatedGifDrawable.runPending((AnimatedGifDrawable) this.target);
                return;
            case 14:
                AnimatedWebpDrawable.runPending((AnimatedWebpDrawable) this.target);
                return;
            case 15:
                Transform.runPending((Transform) this.target);
                return;
            case 16:
                ((AnimationController2) this.target).startImmediately();
                return;
            case 17:
                // The target holds the model inside a ModelHolder. Heart rate is checked only when
                // the model reports that a check is due.
                HealthModel healthModel = (HealthModel) ((ModelHolder) this.target).model;
                if (healthModel.shouldCheckHeartRate()) {
                    Log.i("Watch:ModelHealth", "timer -> checkHeartRateIfNecessary");
                    healthModel.checkHeartRateIfNecessary();
                    return;
                }
                return;
            default:
                // Frame timer tick. Every type above 17 and any negative type also lands here.
                UiTimer2 uiTimer2 = (UiTimer2) ((ModelHolder) this.target).model;
                long currentTimeMillis = System.currentTimeMillis();
                FrameTimer2 frameTimer = uiTimer2.timer;
                // Each listener gets the time since the previous tick, 0 on the first one
                Iterator iterator = new ArrayList<>(frameTimer.frameListeners).iterator();
                while (iterator.hasNext()) {
                    FrameListener frameListener = (FrameListener) iterator.next();
                    long elapsed = 0L;
                    // lastTime is read inside the loop but written only after it, so every
                    // listener gets the same value in one tick. For example, with lastTime 1000
                    // and now 1016, each listener gets 16.
                    long lastTime = frameTimer.lastTime;
                    if (lastTime != 0L) {
                        elapsed = currentTimeMillis - lastTime;
                    }
                    frameListener.onFrameUpdate(elapsed);
                }
                frameTimer.lastTime = currentTimeMillis;
                long j = uiTimer2.period;
                // A period of zero or less makes the timer one-shot. After its first tick the
                // timer is cancelled, timerCount drops by one, and the reference is cleared so
                // this branch runs only once.
                if (j <= 0 && uiTimer2.uiTimer != null) {
                    uiTimer2.uiTimer.cancel();
                    uiTimer2.timerCount--;
                    uiTimer2.uiTimer = null;
                    return;
                }
                return;
        }
    }
}
