/*
 * Routes every Animator callback through one switch on kind, casts target to the type that kind
 * expects and acts on it: animation controllers, a palette colour transition, page transitions,
 * dashboard and music containers, and listener lists. Cancel mostly mirrors end, with kinds 16 and
 * 19 doing the same teardown and kind 11 forwarding to onAnimationEnd. Kind 14 keeps a
 * per-location counter in the host's shared TransitionState map. Each start raises it, each end
 * lowers it, and queued finish callbacks are released only when it reaches zero. Kinds without a
 * case in a switch fall through to the adapter's empty defaults.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsAnimationController;


import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.dash.DashBoardAnimatorListener;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.music.MusicPageShownObserver;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.app.welvavik.utils.LayoutHolder;
import com.samsung.android.app.welvavik.utils.TransitionListener;
import com.samsung.android.app.welvavik.utils.TransitionState;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;

import animation.ListenerCallback;
import animation.ListenerHolder;
import animators.FaceWidgetAnimatorHolder;
import app.callbacks.DispatchRunnable;
import common.ActionRunner;
import util.StringUtils;
import cover.faceview.AbstractAnimatorListener;
import app.palette2.PaletteItemTransitionController;
import io.reactivex.disposables.Disposable;
import app.util.ClockLog;
import app.util.LogLevel;
import app.watchface.anim.AnimationCommandTask;
import app.watchface.anim.CircleAnimationController;
import app.watchface.anim.EffectAnimationController;
import app.watchface.anim.JsonAnimationController;
import app.watchface.anim.Mp4AnimationController;
import windowinsets.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.HashMap;

// kind selects which kind of object target is and how its animation events are handled
public final class e_2 extends AnimatorListenerAdapter
{
    /**
     * Selects the switch branch in every callback and fixes the type target must have; a mismatched
     * pair throws ClassCastException at the first callback that has a case for kind. Kinds with no
     * case fall through to the adapter's empty defaults.
     */
    public final int kind;
    /**
     * Fixed at construction, so one listener instance always acts on the same object, however many
     * animators it is attached to.
     */
    public final Object target;
    
    /**
     * kind and target must be chosen together, for example 15 with a
     * PaletteItemTransitionController or 14 with a WelvaVikTransition.
     */
    public e_2(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Kinds 16 and 19 tear down exactly as on end, so a cancelled animation leaves the same state
     * as a finished one.
     */
    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch (kind) {
            default: {
                super.onAnimationCancel(animator);
                return;
            }
            case 19: {
                super.onAnimationCancel(animator);
                ClockLog.log("WatchfaceJSONAnimationController", "hideAnimationView : onAnimationCancel: ", LogLevel.IMPORTANT);
                final JsonAnimationController c = (JsonAnimationController)target;
                // The command task is posted to the animation view rather than run here, so it
                // executes from that view's queue after this callback has returned.
                c.animationView.post(new AnimationCommandTask(c, 2));
                return;
            }
            case 17: {
                // Kind 17 dequeues on cancel and in the two-argument onAnimationEnd; the
                // one-argument onAnimationEnd has no case for it.
                ClockLog.log("WatchfaceCircleAnimationController", "onAnimationCancel: ", LogLevel.IMPORTANT);
                ((CircleAnimationController)target).dequeueIfNecessary();
                return;
            }
            case 16: {
                super.onAnimationCancel(animator);
                ClockLog.log("MP4AnimationController", "hideVideoView : onAnimationCancel()", LogLevel.IMPORTANT);
                final Mp4AnimationController c = (Mp4AnimationController)target;
                // Same three steps in the same order as onAnimationEnd: remove the view, reset,
                // then report the video as not started.
                c.removeView();
                c.onReset();
                c.onVideoStarted(false);
                return;
            }
            case 14: {
                final WelvaVikTransition welvaVikTransition = (WelvaVikTransition)target;
                final StringBuilder obj = new StringBuilder("WelvaVikTransition");
                obj.append(welvaVikTransition.mTransitionTag);
                welvaVikTransition.log(obj.toString(), 2, "onAnimationCancel()");
                // Only cancel() is called here; the TransitionState count for this page location
                // is lowered in onAnimationEnd alone, so it stays raised until an end callback
                // arrives.
                welvaVikTransition.cancel();
                return;
            }
            case 11: {
                // A cancelled dashboard animation takes the end path, clearing
                // mIsDashBoardVIRunning and recomputing container visibility as if it had
                // finished.
                this.onAnimationEnd(animator);
                return;
            }
        }
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            default: {
                super.onAnimationEnd(animator);
                return;
            }
            case 19: {
                super.onAnimationEnd(animator);
                ClockLog.log("WatchfaceJSONAnimationController", "hideAnimationView : onAnimationEnd: ", LogLevel.IMPORTANT);
                final JsonAnimationController c = (JsonAnimationController)this.target;
                c.animationView.post(new AnimationCommandTask(c, 2));
                return;
            }
            case 18: {
                // isClockCleared is set before refreshClock(false), so anything that refresh reads
                // from the flag already sees true.
                final EffectAnimationController effectAnimationController = (EffectAnimationController)this.target;
                effectAnimationController.isClockCleared = true;
                effectAnimationController.refreshClock(false);
                return;
            }
            case 16: {
                ClockLog.log("MP4AnimationController", "hideVideoView: onAnimationEnd()", LogLevel.IMPORTANT);
                final Mp4AnimationController c2 = (Mp4AnimationController)this.target;
                c2.removeView();
                c2.onReset();
                c2.onVideoStarted(false);
                return;
            }
            case 15: {
                final PaletteItemTransitionController controller = (PaletteItemTransitionController)this.target;
                // The lock is held for the whole rebuild, so other code that takes the same lock
                // never sees colorPositions or the two offsets half-updated.
                synchronized (controller.lock) {
                    controller.targetOffset = 0;
                    controller.windowOffset = 0;
                    controller.colorPositions.clear();
                    final int[] colors = controller.newPaletteItem.getColors();
                    final float[] positions = controller.newPaletteItem.getPositions();
                    int n2;
                    // colorPositions was just cleared, so its size is 0 and n2 always comes out 0
                    // here.
                    if (controller.colorPositions.size() > 0) {
                        n2 = 5000;
                    }
                    else {
                        n2 = 0;
                    }
                    // Each position is scaled by 10000 and shifted by targetOffset to form an int
                    // key. With positions {0.0, 0.5, 1.0} and targetOffset 0, the keys are 0, 5000
                    // and 10000. positions must have at least colors.length entries or indexing
                    // throws.
                    for (int i = 0; i < colors.length; ++i) {
                        controller.colorPositions.put(controller.targetOffset + n2 + (int)(positions[i] * 10000.0f), colors[i]);
                    }
                    // After the loop, targetOffset is 10000, one full span past the keys just
                    // written, while windowOffset stays 0.
                    controller.targetOffset += 10000;
                }
                final PaletteItem newPaletteItem = controller.newPaletteItem;
                // The listener sees a final update at fraction 1.0, with the new item passed
                // twice, then the selection, then the finish notice, in that order.
                controller.listener.onTransitionUpdate(controller.oldPaletteItem, newPaletteItem, newPaletteItem, 1.0f);
                controller.animator.getAnimatedFraction();
                controller.listener.onPaletteItemSelected(controller.newPaletteItem);
                controller.listener.onTransitionFinished();
                super.onAnimationEnd(animator);
                return;
            }
            case 14: {
                final WelvaVikTransition welvaVikTransition = (WelvaVikTransition)this.target;
                final StringBuilder obj = new StringBuilder("WelvaVikTransition");
                obj.append(welvaVikTransition.mTransitionTag);
                welvaVikTransition.log(obj.toString(), 2, "onAnimationEnd()");
                final WelvaVikTransitionSynchronizer host = welvaVikTransition.host;
                final PageLocation pageState = welvaVikTransition.pageState;
                // onFinished is queued rather than run at once, so it waits until every other
                // transition counted at this location has ended.
                final MusicTaskRunnable onFinished = new MusicTaskRunnable(1, welvaVikTransition);
                final TransitionState transitionState = (TransitionState)host.states.get(pageState);
                // With no state registered for the location there is nothing to wait on, so the
                // finish callback runs immediately.
                if (transitionState == null) {
                    Log.w("WelvaVikTransitionSynchronizer", "onTransitionEnded() location = " + pageState + ", data is null");
                    onFinished.run();
                }
                else {
                    // Lowers the count of running transitions, clamped at 0 so an extra end cannot
                    // drive it negative. Example: two starts give 2; the first end leaves 1 with
                    // one callback queued, and the second reaches 0 and releases both queued
                    // callbacks.
                    if (--transitionState.flags < 0) {
                        transitionState.flags = 0;
                    }
                    final ArrayList pendingCallbacks = transitionState.queue;
                    pendingCallbacks.add(onFinished);
                    if (transitionState.flags <= 0) {
                        Log.d("WelvaVikTransitionSynchronizer", "notifyAllTransitionFinished()");
                        // A registered listener decides when the queue is released, by running a
                        // DispatchRunnable through runAfter. Without one, every queued callback
                        // runs right away through ActionConsumer(1) and the queue is cleared.
                        final TransitionListener listener = transitionState.listener;
                        if (listener != null) {
                            listener.runAfter(new DispatchRunnable(host, 12, transitionState));
                        }
                        else {
                            pendingCallbacks.forEach(new ActionConsumer(1));
                            pendingCallbacks.clear();
                        }
                        // The listener is dropped after each batch completes, so the next batch's
                        // first start finds no listener to prepare unless one is set again.
                        transitionState.listener = null;
                    }
                    Log.d("WelvaVikTransitionSynchronizer", "onTransitionEnded() location = " + pageState + ", count = " + transitionState.flags);
                }
                // Detaches every listener from the transition's set, this one included, so later
                // runs of that set do not repeat this bookkeeping.
                welvaVikTransition.animatorSet.removeAllListeners();
                // Position check that runs only while the AodDebugProperties transition-test flag
                // is set.
                if (AodDebugProperties.isWelvaVikTransitionTest) {
                    final Object lock = LayoutHolder.lock;
                    LayoutHolder layoutHolder = LayoutHolder.instance;
                    // lazily create the shared holder
                    if (layoutHolder == null) {
                        synchronized (lock) {
                            layoutHolder = LayoutHolder.instance;
                            if (layoutHolder == null) {
                                layoutHolder = new LayoutHolder();
                                LayoutHolder.instance = layoutHolder;
                            }
                        }
                    }
                    final View clockContainer = layoutHolder.layout;
                    // An unset layout raises the Kotlin runtime's
                    // UninitializedPropertyAccessException, so the throw null after it is not
                    // reached.
                    if (clockContainer == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mClockContainer");
                        throw null;
                    }
                    final View view = clockContainer.findViewById(R.id.common_date_container);
                    // The check runs only for the date container carrying that transition name. If
                    // both translations are 0, index keeps the earlier value stored in the shared
                    // holder.
                    if (view != null && kotlin.jvm.internal.Intrinsics.areEqual("common_clock_transition_date", view.getTransitionName())) {
                        ClockLog.log("WelvaVikTransitionTester", "startPositionCheck [" + view.getTranslationX() + ", " + view.getTranslationY() + "] ", LogLevel.HIGH_IMPORTANT);
                        // 1: the date moved vertically, 2: it moved horizontally
                        if (view.getTranslationY() != 0.0f) {
                            layoutHolder.index = 1;
                        }
                        else if (view.getTranslationX() != 0.0f) {
                            layoutHolder.index = 2;
                        }
                    }
                    if (layoutHolder.index == 1) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                }
                return;
            }
            case 13: {
                Log.d("WelvaVikMusicPageShownObserver", "hiding animation end");
                // Under fullscreen AOD with no music playing, the wake lock is taken with a 300 ms
                // timeout. Afterwards, in every case, this listener removes itself from
                // animatorSet so later runs skip it. The container then ends transparent, hidden
                // with GONE (8), and no longer marked as hiding.
                if (FeatureFlags.SUPPORT_FULLSCREEN_AOD && !((MusicPageShownObserver)this.target).widgetController.isMusicPlaying()) {
                    Log.d("WelvaVikMusicPageShownObserver", "hide aod music info for supporting fullscreen AOD model");
                    ((MusicPageShownObserver)this.target).wakeLock.acquire(300L);
                }
                ((MusicPageShownObserver)this.target).animatorSet.removeListener(this);
                ((MusicPageShownObserver)this.target).container.setAlpha(0.0f);
                ((MusicPageShownObserver)this.target).hiding = false;
                ((MusicPageShownObserver)this.target).container.setVisibility(8);
                return;
            }
            // The page drops its transition reference before its AOD flags are reset.
            case 12: {
                ((WelvaVikPage)this.target).transition = null;
                ((WelvaVikPage)this.target).resetAodFlags();
                return;
            }
            case 11: {
                Log.d("WelvaVikDashBoardViewModel", "show() - 5/7 : FullScreenMode End");
                final WelvaVikViewModel welvaVikViewModel = ((DashBoardAnimatorListener)this.target).viewModel.welvaVikController.viewModel;
                // A null view model skips the update. Otherwise the running flag is cleared before
                // shouldContainerVisible is asked, so visibility is decided with the animation
                // finished; onAnimationStart does the same with true.
                if (welvaVikViewModel != null) {
                    welvaVikViewModel.mIsDashBoardVIRunning = false;
                    final boolean visible = welvaVikViewModel.shouldContainerVisible("dashboard vi");
                    welvaVikViewModel.containerState.containerVisible = visible;
                    welvaVikViewModel.notifyContainerChanged();
                }
                return;
            }
            case 10: {
                ((AbstractAnimatorListener)this.target).getClass();
                throw null;
            }
            case 9: {
                ((ExpandableTransformationBehavior)this.target).getClass();
                return;
            }
            case 8: {
                final FaceWidgetAnimatorHolder welvaVikAnimatorHolder = (FaceWidgetAnimatorHolder)this.target;
                // Each end resets the holder and starts its animator again, so if this listener is
                // attached to that animator, the cycle repeats until the listener is removed.
                welvaVikAnimatorHolder.reset();
                welvaVikAnimatorHolder.animator.start();
                return;
            }
            case 7: {
                StringUtils.requireNonNull(this.target);
                throw null;
            }
            case 4: {
                super.onAnimationEnd(animator);
                final SeslImmersiveScrollBehavior seslImmersiveScrollBehavior = (SeslImmersiveScrollBehavior)this.target;
                // The two fields are null-checked separately, so either can be absent. K is
                // returned to zero vertical translation, and T is passed to
                // WindowInsetsHelper.finishAnimationShown.
                final View k = seslImmersiveScrollBehavior.K;
                if (k != null) {
                    k.setTranslationY(0.0f);
                }
                final WindowInsetsAnimationController t = seslImmersiveScrollBehavior.T;
                if (t != null) {
                    WindowInsetsHelper.finishAnimationShown(t);
                }
                return;
            }
            case 3: {
                final ListenerHolder listenerHolder = (ListenerHolder)this.target;
                // Callbacks run over a copy of the listener list, so a callback that adds or
                // removes listeners cannot disturb this loop. Listeners added during the loop are
                // not called this time.
                final ArrayList list = new ArrayList<>(listenerHolder.listeners);
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((ListenerCallback)list.get(i)).onEnd(listenerHolder);
                }
                return;
            }
            case 2: {
                ((ActionRunner)this.target).run();
                // Removing itself after running makes the action fire once per attachment, even if
                // the animator is started again.
                animator.removeListener(this);
                return;
            }
        }
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator, final boolean b) {
        // The default two-argument onAnimationEnd in Animator.AnimatorListener forwards to the
        // one-argument version, so super keeps every kind except 17 on the switch above. Kind 17
        // is handled here instead, and b is ignored.
        if (kind != 17) {
            super.onAnimationEnd(animator, b);
        }
        else {
            ClockLog.log("WatchfaceCircleAnimationController", "onAnimationEnd: ", LogLevel.IMPORTANT);
            ((CircleAnimationController)this.target).dequeueIfNecessary();
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (kind) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 18: {
                ClockLog.log("WatchfaceEffectAnimationController", "onAnimationStart : other content", LogLevel.IMPORTANT);
                return;
            }
            case 15: {
                super.onAnimationStart(animator);
                final PaletteItemTransitionController controller = (PaletteItemTransitionController)target;
                controller.animator.getAnimatedFraction();
                return;
            }
            case 14: {
                final WelvaVikTransition welvaVikTransition = (WelvaVikTransition)target;
                final StringBuilder obj = new StringBuilder("WelvaVikTransition");
                obj.append(welvaVikTransition.mTransitionTag);
                welvaVikTransition.log(obj.toString(), 2, "onAnimationStart()");
                final HashMap states = welvaVikTransition.host.states;
                final PageLocation pageState = welvaVikTransition.pageState;
                final TransitionState transitionState = (TransitionState)states.get(pageState);
                // A missing state only logs, so the count is not raised for this start.
                if (transitionState == null) {
                    Log.w("WelvaVikTransitionSynchronizer", "onTransitionStarted() location = " + pageState + ", data is null");
                }
                else {
                    // Starting a transition disposes any pending subscription held by the state,
                    // so whatever that subscription was waiting for no longer fires.
                    final Disposable subscription = transitionState.subscription;
                    if (subscription != null) {
                        subscription.dispose();
                        transitionState.subscription = null;
                    }
                    // onPrepare is sent only while the count is still 0, on the first start of a
                    // batch. A second overlapping start just raises the count from 1 to 2.
                    if (transitionState.flags <= 0) {
                        Log.d("WelvaVikTransitionSynchronizer", "notifyTransitionStarted()");
                        final TransitionListener listener = transitionState.listener;
                        if (listener != null) {
                            listener.onPrepare();
                        }
                    }
                    ++transitionState.flags;
                    Log.d("WelvaVikTransitionSynchronizer", "onTransitionStarted() location = " + pageState + ", count = " + transitionState.flags);
                }
                return;
            }
            case 11: {
                Log.d("WelvaVikDashBoardViewModel", "show() - 4/7 : FullScreenMode Start");
                final WelvaVikViewModel welvaVikViewModel = ((DashBoardAnimatorListener)target).viewModel.welvaVikController.viewModel;
                if (welvaVikViewModel != null) {
                    welvaVikViewModel.mIsDashBoardVIRunning = true;
                    final boolean visible = welvaVikViewModel.shouldContainerVisible("dashboard vi");
                    welvaVikViewModel.containerState.containerVisible = visible;
                    welvaVikViewModel.notifyContainerChanged();
                }
                return;
            }
            case 7: {
                StringUtils.requireNonNull(target);
                throw null;
            }
            case 3: {
                final ListenerHolder listenerHolder = (ListenerHolder)target;
                // Same copy-then-iterate pattern as on end, calling onStart instead.
                final ArrayList list = new ArrayList<>(listenerHolder.listeners);
                final int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((ListenerCallback)list.get(i)).onStart(listenerHolder);
                }
                return;
            }
        }
    }
}
