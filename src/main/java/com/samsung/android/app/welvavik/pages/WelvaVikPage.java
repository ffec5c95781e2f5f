/*
 * Base FrameLayout for a keyguard page that rebuilds its contents whenever the page state,
 * orientation, density, folder state or theme changes. Its dependencies come from the registered
 * component at construction. updateContentsView is the central path: it cancels any running
 * transition and asks the subclass for a view for the current pageState. It then either swaps that
 * view into the holder at once or hands it to a WelvaVikTransition, and in both cases notifies the
 * subclass and signals a background change. Two shared flags, pendingReason and
 * orientationChanging, each suppress the animation for a rebuild, and setOrientation raises
 * orientationChanging while scheduling a 500 ms task.
 */
package com.samsung.android.app.welvavik.pages;

import util.StringUtils;

import android.animation.Animator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.PowerManager;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.welvavik.injection.WelvaVikComponent;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginKnoxStateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikTransition;
import com.samsung.android.app.welvavik.utils.TransitionOption;
import com.samsung.android.uniform.feature.FeatureFlags;


import app.systemapi.PowerManagerHelper;

import helpers.WakeupHelper;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import locator.ComponentRegistry;



import windowinsets.EventDispatcher;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

public abstract class WelvaVikPage extends FrameLayout {
    /**
     * Set to 0 in the static block; dump prints a literal 0 for gravity and does not read this
     * field.
     */
    public static final int DEFAULT_GRAVITY;
    /**
     * Mirrors whether the current state reports isAodOrLockAmbient; it is rewritten on every
     * applied state change.
     */
    public boolean aodVisible;
    /**
     * When true, a non-fullscreen page skips the animation, and a transition that is ready to wait
     * for pre-draw starts immediately instead.
     */
    public boolean blockedByAod;
    public final Context context;
    /**
     * Filled from the default display's real metrics at construction, then replaced from
     * displayLifeCycle on density or folder changes.
     */
    public DisplayMetrics realDisplayMetrics;
    public PluginDisplayLifeCycle displayLifeCycle;
    public WelvaVikController welvaVikController;
    public PageLocation location;
    public PageState pageState;
    /**
     * Delayed task scheduled by setOrientation; it is disposed when another orientation arrives or
     * the view detaches.
     */
    public Disposable pendingTransition;
    /**
     * When non-empty, the next isTransitionNeeded call that reaches its last check returns false
     * and clears this field, so one rebuild skips the animation.
     */
    public String pendingReason;
    public SettingsHelper settingsHelper;
    public KeyguardSidePadding sidePadding;
    public WelvaVikAnalytics analytics;
    public PowerManager powerManager;
    public WakeupHelper wakeupHelper;
    /**
     * True when the last applied change had PageState.AOD on either side; resetAodFlags clears it
     * once the page is no longer in AOD.
     */
    public boolean wasAod;
    /**
     * Transition that is running or waiting for pre-draw; it is replaced on each animated rebuild
     * and cleared by cancelTransition.
     */
    public WelvaVikTransition transition;
    public PluginKeyguardStatusCallback statusCallback;
    public PluginKeyguardStatusView.Callback statusViewCallback;
    public DisplayValues displayValues;
    public PluginKeyguardUpdateMonitor keyguardUpdateMonitor;
    public PluginKnoxStateMonitor knoxStateMonitor;
    public int orientation;
    /**
     * Raised by setOrientation so rebuilds during rotation do not animate; lowered on detach if
     * the delayed task was still pending.
     */
    public boolean orientationChanging;
    public PluginLockStarManager lockStarManager;
    /**
     * Created with this page as its argument. On animated rebuilds it is passed to each transition
     * as its listener; on direct swaps it receives onAnimationStart and then onAnimationEnd, both
     * with null.
     */
    public final androidx.appcompat.widget.e_2 transitionListener;

    /**
     * Returning null makes updateContentsView empty the holder and skip the rest of the rebuild.
     */
    public abstract View createContentsView(final PageState pageState);

    /**
     * A null holder makes updateContentsView log an error and return without changes.
     */
    public abstract ViewGroup getHolder();

    public abstract String getPackageName();

    @Override
    public abstract String getTag();

    public abstract void notifyBackgroundChanged(final com.samsung.android.app.welvavik.WelvaVikEventType welvaVikEventType, final Object... array);

    /**
     * Called after every rebuild that produced a view, whether or not the view was animated in.
     */
    public abstract void onContentsViewAttached(final View view);

    /**
     * Each injected value is checked with Preconditions, so a component that lacks one throws
     * NullPointerException here. When no component is registered, every injected field stays null.
     */
    public WelvaVikPage(final Context context, final AttributeSet set) {
        super(context, set, 0, 0);
        this.orientationChanging = false;
        this.pageState = PageState.NONE;
        this.blockedByAod = false;
        this.wasAod = false;
        this.aodVisible = false;
        this.transition = null;
        this.transitionListener = new androidx.appcompat.widget.e_2(12, this);
        final WelvaVikComponent component = (WelvaVikComponent) ComponentRegistry.INSTANCE.component;
        if (component != null) {
            // The chained assignment stores component.callback as statusViewCallback before its
            // status callback is read.
            final PluginKeyguardStatusCallback keyguardStatusCallback = (this.statusViewCallback = component.callback).getKeyguardStatusCallback();
            dagger.internal.Preconditions.checkNotNull(keyguardStatusCallback);
            this.statusCallback = keyguardStatusCallback;
            final SettingsHelper helper = component.appComponent.getSettingsHelper();
            dagger.internal.Preconditions.checkNotNull(helper);
            this.settingsHelper = helper;
            this.lockStarManager = component.lockStarManagerProvider.get();
            this.displayLifeCycle = component.getDisplayLifeCycle();
            this.analytics = component.analyticsProvider.get();
            final PluginKeyguardStatusView.Callback callback = component.callback;
            final PluginKeyguardUpdateMonitor updateMonitor = callback.getKeyguardUpdateMonitor();
            dagger.internal.Preconditions.checkNotNull(updateMonitor);
            this.keyguardUpdateMonitor = updateMonitor;
            final WelvaVikController controller = component.appComponent.getWelvaVikController();
            dagger.internal.Preconditions.checkNotNull(controller);
            this.welvaVikController = controller;
            final PluginKnoxStateMonitor knoxMonitor = callback.getKnoxStateMonitor();
            dagger.internal.Preconditions.checkNotNull(knoxMonitor);
            this.knoxStateMonitor = knoxMonitor;
            this.sidePadding = component.sidePaddingProvider.get();
            this.wakeupHelper = new WakeupHelper();
            this.displayValues = component.displayValuesProvider.get();
            this.powerManager = component.getPowerManager();
        }
        this.context = context;
        final Resources resources = context.getResources();
        // If this returns null, realDisplayMetrics stays a fresh DisplayMetrics until a density or
        // folder change replaces it.
        final WindowManager windowManager = (WindowManager) context.getSystemService("window");
        this.realDisplayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(this.realDisplayMetrics);
        }
        this.orientation = resources.getConfiguration().orientation;
    }

    /**
     * Synchronized on the page. The new state is applied only when it differs from the current one
     * or when the second argument forces it, and every applied change rebuilds the contents.
     */
    public synchronized void updatePageState(final PageState pageState, final boolean b) {
        Log.d(this.getTag(), "setPageState() pageType = " + pageState + " " + this.toString());
        if (this.pageState != pageState || b) {
            this.cancelTransition();
            // Both flags read the old pageState before it is overwritten: blockedByAod is true if
            // either the old or the new state reports isAodOrLockAmbient, and wasAod is true if
            // either state is exactly AOD.
            this.blockedByAod = (this.pageState.isAodOrLockAmbient() || pageState.isAodOrLockAmbient());
            final PageState pageState2 = this.pageState;
            final PageState aod = PageState.AOD;
            this.wasAod = (pageState2 == aod || pageState == aod);
            this.pageState = pageState;
            this.aodVisible = pageState.isAodOrLockAmbient();
            this.updateContentsView();
        }
    }

    /**
     * Does nothing unless SUPPORT_FOLDER_STATE is set. pendingReason makes this rebuild skip the
     * animation, and it is cleared again afterwards because isTransitionNeeded consumes it only if
     * every earlier check passed.
     */
    public void onFolderStateChanged(final boolean folderOpened) {
        if (FeatureFlags.SUPPORT_FOLDER_STATE) {
            this.pendingReason = "folderState";
            if (this.displayLifeCycle != null) {
                this.realDisplayMetrics = this.displayLifeCycle.getDisplayMetrics();
            }
            this.updateContentsView();
            this.pendingReason = null;
        }
    }

    /**
     * Unlike a folder change, this sets no pendingReason, so the rebuild may still animate.
     */
    public void onDensityChanged() {
        Log.d(this.getTag(), "onDensityOrFontScaleChanged");
        if (this.displayLifeCycle != null) {
            this.realDisplayMetrics = this.displayLifeCycle.getDisplayMetrics();
        }
        this.updateContentsView();
    }

    /**
     * Applies only in AOD with a non-empty holder; in every other state the call is ignored.
     */
    public void setContentsVisibility(final int visibility) {
        final ViewGroup holder = this.getHolder();
        if (holder != null && holder.getChildCount() != 0 && this.pageState == PageState.AOD) {
            StringUtils.logValue("setContentsVisibility() ", visibility, this.getTag());
            for (int i = 0; i < holder.getChildCount(); ++i) {
                final View child = holder.getChildAt(i);
                if (child != null) {
                    child.setVisibility(visibility);
                }
            }
        }
    }

    public void refresh() {
        this.updateContentsView();
    }

    /**
     * Clears each flag only once the current state no longer matches it; entering AOD or lock
     * ambient leaves the flags as updatePageState set them.
     */
    public void resetAodFlags() {
        if (!this.pageState.isAodOrLockAmbient()) {
            this.blockedByAod = false;
        }
        if (this.pageState != PageState.AOD) {
            this.wasAod = false;
        }
    }

    /**
     * Only fullscreen pages are configured. In DASHBOARD or DASHBOARD_AOD, heightMode is 2 and
     * this package's contents position becomes the source clip rect; otherwise heightMode is 1 and
     * it becomes the target clip rect. The rect is null when there is no view model, and a null
     * source rect later puts the transition into state 2 instead of 1.
     */
    public void configureTransition(final WelvaVikTransition welvaVikTransition) {
        if (this.isFullscreen()) {
            welvaVikTransition.heightMode = this.isDashboardState() ? 2 : 1;
            if (this.isDashboardState()) {
                final WelvaVikController welvaVikController = this.welvaVikController;
                final String packageName = this.getPackageName();
                final WelvaVikViewModel viewModel = welvaVikController.viewModel;
                Rect clipRect;
                if (viewModel != null) {
                    clipRect = viewModel.mPagesController.getContentsPosition(packageName);
                } else {
                    clipRect = null;
                }
                welvaVikTransition.sourceClipRect = clipRect;
            }
            else {
                final WelvaVikController welvaVikController2 = this.welvaVikController;
                final String packageName2 = this.getPackageName();
                final WelvaVikViewModel viewModel2 = welvaVikController2.viewModel;
                Rect clipRect2;
                if (viewModel2 != null) {
                    clipRect2 = viewModel2.mPagesController.getContentsPosition(packageName2);
                }
                else {
                    clipRect2 = null;
                }
                welvaVikTransition.targetClipRect = clipRect2;
            }
        }
    }

    /**
     * The duration set first is overridden: it is 300 ms only for a fullscreen page outside the
     * dashboard states and 400 ms otherwise. The delay, mask values and type are the same for
     * every page.
     */
    public TransitionOption createTransitionOptions(final boolean fullscreen) {
        final TransitionOption reveal = new TransitionOption();
        reveal.duration = 400;
        reveal.delay = 0;
        reveal.maskPosition = 36;
        reveal.maskSize = 36;
        reveal.type = 7;
        reveal.duration = fullscreen && !this.isDashboardState() ? 300 : 400;
        return reveal;
    }

    public void onResume() {}

    public void onPause() {}

    public void onSuspend() {}

    public void onShow() {}

    public void onHide() {}

    public void onUnlock() {}

    public void setDarkAmount(final float darkAmount) {}

    public void onDozeStart() {}

    public void setTouchEnabled(final boolean enabled) {}

    public void onBecomeVisible() {}

    public void setDozing(final boolean dozing) {}

    public void setShouldControlScreenOff(final boolean shouldControl) {}

    /** Hooks the pages controller sends to every page; pages override those they react to. */
    public void onRefreshCarrierInfo() {}

    public void onStartedGoingToSleep() {}

    public void onScreenTurnedOn() {}

    public void onGravityChanged() {}

    /**
     * Rebuilds the contents through refresh; it is the only default hook in this class that does
     * anything.
     */
    public void onThemeChanged() {
        this.refresh();
    }

    @Override
    public final String toString() {
        return " [ page state :" + this.pageState + ", orientation : " + this.orientation + "] " + super.toString();
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Acts only on a real change. A still-pending task is disposed so that repeated rotations
     * restart the 500 ms window instead of stacking tasks. orientationChanging is raised before
     * updateContentsView, so this rebuild does not animate.
     */
    public void setOrientation(final int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            Log.d(this.getTag(), "setOrientation() mIsOrientationChanging = true");
            this.orientationChanging = true;
            if (this.pendingTransition != null && !this.pendingTransition.isDisposed()) {
                this.pendingTransition.dispose();
            }
            // Ends the orientation change after a 500 ms delay
            final EventDispatcher dispatcher = new EventDispatcher(12, this);
            // Both the timer and its callback run on the computation scheduler, not the main
            // thread.
            final Disposable task = Completable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.computation()).observeOn(Schedulers.computation()).subscribe(dispatcher::run);
            this.pendingTransition = task;
            this.updateContentsView();
        }
    }

    /**
     * A null intent is ignored. Otherwise it wakes the screen, starts the activity and posts the
     * task after 100 ms. In DASHBOARD_AOD the task is always posted; in any other state it is
     * posted only when the controller exists and has no view model or reports the keyguard hidden.
     * A null controller counts as a visible keyguard, so nothing is posted.
     */
    public final void startIntentWithWakeup(final Intent intent) {
        if (intent == null) {
            return;
        }
        PowerManagerHelper.wakeUp(this.powerManager, PowerManagerHelper.getInstance().wakeReason, "Wakeup to show " + this.getPackageName());
        this.statusCallback.startActivity(intent, true, 0);
        if (this.pageState != PageState.DASHBOARD_AOD) {
            final WelvaVikController welvaVikController = this.welvaVikController;
            boolean activeKeyguard = true;
            if (welvaVikController != null) {
                final WelvaVikViewModel viewModel = welvaVikController.viewModel;
                if (viewModel == null || !viewModel.isKeyguardStateVisible()) {
                    activeKeyguard = false;
                }
            }
            if (activeKeyguard) {
                return;
            }
        }
        this.postDelayed((Runnable)new DismissFullScreenTask(1, this), 100L);
    }

    public void setPageState(final PageState pageState) {
        this.updatePageState(pageState, false);
    }

    public void setWelvaVikLocation(final PageLocation location) {
        this.location = location;
    }

    /**
     * The transition is cancelled before the superclass detach. orientationChanging is lowered
     * only when the delayed task was still pending, because disposing that task stops its callback
     * from running.
     */
    @Override
    public void onDetachedFromWindow() {
        this.cancelTransition();
        super.onDetachedFromWindow();
        if (this.pendingTransition != null && !this.pendingTransition.isDisposed()) {
            this.pendingTransition.dispose();
            this.pendingTransition = null;
            Log.d(this.getTag(), "onDetachedFromWindow() mIsOrientationChanging = false");
            this.orientationChanging = false;
        }
    }

    /**
     * Same flow as startIntentWithWakeup, but for a PendingIntent, with no null check, and it
     * posts the task built with 0 instead of 1.
     */
    public final void startActivityWithWakeup(final PendingIntent pendingIntent) {
        PowerManagerHelper.wakeUp(this.powerManager, PowerManagerHelper.getInstance().wakeReason, "Wakeup to show " + this.getPackageName());
        this.statusCallback.startActivity(pendingIntent);
        if (this.pageState != PageState.DASHBOARD_AOD) {
            final WelvaVikController welvaVikController = this.welvaVikController;
            boolean activeKeyguard = true;
            if (welvaVikController != null) {
                final WelvaVikViewModel viewModel = welvaVikController.viewModel;
                if (viewModel == null || !viewModel.isKeyguardStateVisible()) {
                    activeKeyguard = false;
                }
            }
            if (activeKeyguard) {
                return;
            }
        }
        this.postDelayed((Runnable)new DismissFullScreenTask(0, this), 100L);
    }

    /**
     * Returns the on-screen rect of the holder's first child. It returns null when there is no
     * holder or child, when the page is detached, or when the page is not VISIBLE.
     */
    public Rect getContentsViewPosition() {
        final ViewGroup holder = this.getHolder();
        Rect rect;
        if (holder != null && this.getHolder().getChildCount() > 0 && this.isAttachedToWindow() && this.getVisibility() == View.VISIBLE) {
            final View child = this.getHolder().getChildAt(0);
            if (child == null) {
                return null;
            }
            rect = new Rect();
            child.getGlobalVisibleRect(rect);
        }
        else {
            rect = null;
        }
        return rect;
    }

    public PageState getPageState() {
        return this.pageState;
    }

    public void updateContentsView() {
        final String tag = this.getTag();
        final StringBuilder sb = new StringBuilder();
        sb.append("updateContentsView()");
        Log.d(tag, sb.toString());
        // Cancelling first means every rebuild replaces any animation still in progress.
        this.cancelTransition();
        final ViewGroup holder = this.getHolder();
        if (holder == null) {
            Log.e(this.getTag(), "attachContentsView() holder is null " + this.toString());
            return;
        }
        Trace.beginSection(this.getTag() + ".#attachContentsView");
        final View contentsView = this.createContentsView(this.pageState);
        if (contentsView == null) {
            Log.e(this.getTag(), "attachContentsView() contentsView is null " + this.toString());
            // With no contents, the holder is emptied and pendingReason is cleared so the skip
            // request does not carry over to a later rebuild.
            holder.removeAllViews();
            Trace.endSection();
            this.pendingReason = null;
            return;
        }
        // This is decided before the holder is touched, because isTransitionNeeded needs the old
        // children to still be present.
        final boolean needToTransition = this.isTransitionNeeded();
        FaceLog.debug(this.getTag(), "attachContentsView %s %s %s", this.location, this.pageState, needToTransition);
        final androidx.appcompat.widget.e_2 transitionListener = this.transitionListener;
        if (!needToTransition) {
            if (transitionListener != null) {
                transitionListener.onAnimationStart(null);
                transitionListener.onAnimationEnd(null);
            }
            holder.removeAllViews();
            try {
                // A reused view may still belong to another parent, and addView would throw
                // IllegalStateException in that case. The view is detached first, and any
                // exception that remains is logged instead of propagated.
                final ViewParent parent = contentsView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(contentsView);
                    FaceLog.debug(this.getTag(), "getContentsView() The view already has a parent. Thus removing the parent. " + contentsView);
                }
                this.addContentsView(holder, contentsView);
            }
            catch (IllegalStateException ex) {
                FaceLog.debug(this.getTag(), "attachContentsView " + ex.getLocalizedMessage());
            }
        }
        else {
            if (this.transition != null) {
                this.transition.cancel();
            }
            // The transition is built over the holder; in this path the new view is never added to
            // the holder here and only becomes the transition's targetView.
            this.transition = new WelvaVikTransition(this.getTag(), this.location, this.getHolder(), this.createTransitionOptions(this.isFullscreen()));
            this.configureTransition(this.transition);
            final WelvaVikTransition transition = this.transition;
            final boolean blockedByAod = this.blockedByAod;
            final String transitionTag = transition.mTransitionTag;
            final View container = transition.container;
            if (container != null) {
                transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "go() targetView: " + contentsView);
                transition.targetView = contentsView;
                transition.listener = transitionListener;
                transition.rootObserver = container.getViewTreeObserver();
                // The transition waits for the next pre-draw only if it is idle and its source view can be drawn
                final boolean readyToPreDraw;
                if (transition.state != 0) {
                    transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "isReadyToPreDraw() return false - animation already started.");
                    readyToPreDraw = false;
                } else {
                    final View sourceView = transition.sourceRootView;
                    if (sourceView == null) {
                        transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "isReadyToPreDraw() return false - source view is null");
                        readyToPreDraw = false;
                    } else if (!sourceView.isShown()) {
                        transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "isReadyToPreDraw() return false - source view is not shown");
                        readyToPreDraw = false;
                    } else {
                        final ViewTreeObserver observer = transition.rootObserver;
                        if (observer != null && observer.isAlive()) {
                            readyToPreDraw = true;
                        } else {
                            transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "isReadyToPreDraw() return false - view tree observer is not valid " + transition.rootObserver);
                            readyToPreDraw = false;
                        }
                    }
                }
                if (readyToPreDraw) {
                    // State 1 when a source clip rect was set (the fullscreen dashboard case), 2
                    // otherwise. The transition then waits for the pre-draw listener added next,
                    // unless blockedByAod starts it at once.
                    transition.state = transition.sourceClipRect == null ? 2 : 1;
                    transition.rootObserver.addOnPreDrawListener(transition.preDrawListener);
                    transition.log("WelvaVikTransition" + transitionTag, 2, "go() pre draw listener added.");
                    if (blockedByAod) {
                        transition.startImmediately();
                    }
                } else {
                    // When it cannot wait, the transition is cleaned up and the listener still
                    // receives onAnimationEnd with null.
                    transition.cleanUp();
                    final Animator.AnimatorListener listener = transition.listener;
                    if (listener != null) {
                        listener.onAnimationEnd(null);
                    }
                    transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "go() returned immediately ");
                }
            } else {
                transition.log(StringUtils.concat("WelvaVikTransition", transitionTag), 2, "go() mContainer or targetView is null");
            }
            // Only fullscreen pages request a new layout after an animated rebuild.
            if (this.isFullscreen()) {
                this.requestLayout();
            }
        }
        // Runs for both paths, even when the transition returned early, and is followed by a
        // WHITE_BG_CHANGED notification.
        this.onContentsViewAttached(contentsView);
        this.notifyBackgroundChanged(com.samsung.android.app.welvavik.WelvaVikEventType.WHITE_BG_CHANGED, new Object[0]);
        Trace.endSection();
    }

    /**
     * Overridable hook for how the view enters the holder; it is used only on the direct-swap
     * path.
     */
    public void addContentsView(final ViewGroup viewGroup, final View view) {
        viewGroup.addView(view);
    }

    public final void cancelTransition() {
        if (this.transition != null) {
            this.transition.cancel();
        }
        this.transition = null;
    }

    public final void setDefaultBackground() {
        this.notifyBackgroundChanged(com.samsung.android.app.welvavik.WelvaVikEventType.DEFAULT, new Object[0]);
    }

    public boolean shouldSkipTransition() {
        return false;
    }

    /**
     * Checks run in order, and the first one that fails returns false: children present, not a
     * non-fullscreen page blocked by AOD, attached, keyguard visible, not covered,
     * reduce_animations equal to 0, no orientation change, Knox allows the clock or the date, and
     * no pendingReason. Only the last check changes state.
     */
    public boolean isTransitionNeeded() {
        if (this.getHolder().getChildCount() <= 0) {
            Log.d(this.getTag(), "isNeedToTransition() false - no child");
            return false;
        }
        if (!this.isFullscreen() && this.blockedByAod) {
            final WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
            Log.d(this.getTag(), "isNeedToTransition() false - blocked by AOD");
            return false;
        }
        if (!this.isAttachedToWindow()) {
            Log.d(this.getTag(), "isNeedToTransition() false - not attached");
            return false;
        }
        // A null controller leaves this true, so the check passes; a controller without a view
        // model fails it.
        boolean activeKeyguard = true;
        if (this.welvaVikController != null) {
            final WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
            if (viewModel == null || !viewModel.isKeyguardStateVisible()) {
                activeKeyguard = false;
            }
        }
        if (!activeKeyguard) {
            Log.d(this.getTag(), "isNeedToTransition() false - keyguard is not visible");
            return false;
        }
        boolean covered = false;
        if (this.welvaVikController != null) {
            final WelvaVikViewModel viewModel = this.welvaVikController.viewModel;
            covered = viewModel != null && viewModel.mIsCovered;
        }
        if (covered) {
            Log.d(this.getTag(), "isNeedToTransition() false - covered");
            return false;
        }
        if (this.settingsHelper.getSetting("reduce_animations").getIntValue() != 0) {
            Log.d(this.getTag(), "isNeedToTransition() false - reduce animation");
            return false;
        }
        if (this.orientationChanging) {
            Log.d(this.getTag(), "isNeedToTransition() false - orientation changing");
            return false;
        }
        // Blocks only when Knox disables both the clock and the date; enabling either one lets the
        // animation run.
        if (!this.knoxStateMonitor.isLockscreenClockEnabled() && !this.knoxStateMonitor.isLockscreenDateEnabled()) {
            Log.d(this.getTag(), "isNeedToTransition() false - lock component is disabled by knox");
            return false;
        }
        if (!TextUtils.isEmpty((CharSequence)this.pendingReason)) {
            Log.d(this.getTag(), "isNeedToTransition() false - " + this.pendingReason);
            this.pendingReason = null;
            return false;
        }
        Log.d(this.getTag(), "isNeedToTransition() true");
        return true;
    }

    public final boolean isFullscreen() {
        return this.location == PageLocation.FULLSCREEN;
    }

    public final boolean isLandscape() {
        return this.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * DASHBOARD_AOD also counts, so AOD dashboards get heightMode 2 and the 400 ms duration.
     */
    public final boolean isDashboardState() {
        return this.pageState == PageState.DASHBOARD || this.pageState == PageState.DASHBOARD_AOD;
    }

    /**
     * Prints the hash, location, state, orientation flags and current transition.
     */
    public void dump(final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        printWriter.println("    " + this.getTag() + ": " + Integer.toHexString(this.hashCode()));
        printWriter.println("        mPageLocation = " + this.location + " / mPageState = " + this.pageState);
        printWriter.println("        mGravity = " + 0);
        printWriter.println("        mOrientation = " + this.orientation + " / mIsOrientationChanging = " + this.orientationChanging);
        printWriter.println("        mTransition = " + this.transition);
    }

    static {
        DEFAULT_GRAVITY = 0;
    }
}
