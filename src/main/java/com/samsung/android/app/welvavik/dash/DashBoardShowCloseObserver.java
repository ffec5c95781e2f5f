/*
 * Plays the dashboard's show and close animations whenever a new DashBoardShowCloseState is
 * observed. onChanged stores the state, then, if the dashboard view is set, either reacts to a
 * disabled state (posting the close end action or waiting for a pre-draw condition) or builds one
 * AnimatorSet for phase 1 (show) or phase 2 (close). Each set combines translate and fade
 * animators for the on-screen pages of the page container, as judged by isOffScreen, with overlay,
 * status-text and background-alpha animators added by the helper methods. A disabled state in
 * neither phase resets these views to their resting look.
 */
package com.samsung.android.app.welvavik.dash;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import com.samsung.android.app.welvavik.utils.PreDrawWaiter;

/**
 * DashBoard show/close animation
 */
public final class DashBoardShowCloseObserver implements Observer {
    /**
     * Curve for page translations; decelerateInterpolator drives fades and the background, and
     * linearInterpolator drives the overlay and status text.
     */
    public static final PathInterpolator emphasizedInterpolator = new PathInterpolator(0.22f, 0.25f, 0f, 1f);
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.33f, 1f, 0.68f, 1f);
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private static final String CLASS_NAME = "WelvaVikDashBoardShowCloseObserver";
    public final Context context;
    @Nullable
    public View dashBoardView;
    @Nullable
    public TextView statusText;
    @Nullable
    public RecyclerView pageContainer;
    @Nullable
    public FrameLayout overlayLayout;
    @NonNull
    public final DisplayValues displayValues;
    @NonNull
    public DashBoardShowCloseState state;

    public DashBoardShowCloseObserver(
            Context context,
            LocalHolidayProvider holidayProvider,
            @NonNull DisplayValues displayValues) {
        this.context = context;
        this.displayValues = displayValues;
        // A default state lets the helpers read overlayEnabled (false) before the first onChanged.
        state = new DashBoardShowCloseState();
    }

    /**
     * Returns true for any child that should not be animated: not a ViewGroup, first child not a
     * WelvaVikPage, or a page that asks to skip. Otherwise returns true only when the child lies
     * fully outside the screen.
     */
    public static boolean isOffScreen(
            View itemView,
            int translateY,
            int screenHeight) {
        if (!(itemView instanceof ViewGroup)) {
            return true;
        }
        View child = ((ViewGroup) itemView).getChildAt(0);
        if (!(child instanceof WelvaVikPage)) {
            return true;
        }
        final WelvaVikPage page = (WelvaVikPage) child;
        if (page.shouldSkipTransition()) {
            return true;
        }
        final Rect screenRect = new Rect();
        itemView.getGlobalVisibleRect(screenRect);
        // The child counts as visible when its bottom, shifted by translateY, is not above the
        // screen and its top is not below it. Example: with translateY 100, a rect with bottom -50
        // gives 50 >= 0 and is animated; bottom -150 gives -50 and is skipped.
        if (screenRect.bottom + translateY >= 0 && screenRect.top <= screenHeight) {
            return false;
        }
        FaceLog.debug(CLASS_NAME, "skip. invisible views " + page.getTag());
        return true;
    }

    public final void animateBackgroundAlpha(int targetAlpha, @NonNull final AnimatorSet animatorSet) {
        if (dashBoardView == null) {
            return;
        }
        final Drawable bg = dashBoardView.getBackground();
        if (bg != null) {
            // ofInt with one value reads the start from the drawable's current alpha. Resetting to
            // 0 first fixes the start point at 0 for the fade-in; the fade-out starts from the
            // current alpha.
            if (targetAlpha != 0) {
                bg.setAlpha(0);
            }
            // No duration is set, so the animator default applies, unlike the 200 ms overlay and
            // status-text animators.
            final ObjectAnimator backgroundAnimator =
                    ObjectAnimator.ofInt(bg, "alpha", targetAlpha);
            backgroundAnimator.setInterpolator(decelerateInterpolator);
            animatorSet.playTogether(backgroundAnimator);
        }
    }

    public final void animateOverlay(@NonNull PropertyValuesHolder animator, @NonNull AnimatorSet animatorSet) {
        // Depends on state being the newly received one, since onChanged assigns it before calling
        // this.
        if (state.overlayEnabled) {
            final ObjectAnimator overlayAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(overlayLayout, animator);
            overlayAnimator.setInterpolator(linearInterpolator);
            overlayAnimator.setDuration(200L);
            animatorSet.playTogether(overlayAnimator);
        }
    }

    public final void animateStatusText(@NonNull PropertyValuesHolder animator, @NonNull AnimatorSet animatorSet) {
        // Skipped under the "hide" or "grayout" enterprise flags; in those cases the reset branch
        // of onChanged gives the text a fixed look instead.
        if (statusText != null && !LocalHolidayProvider.isEnterpriseFlagSet("hide") && !LocalHolidayProvider.isEnterpriseFlagSet("grayout")) {
            final ObjectAnimator statusTextAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(statusText, animator);
            statusTextAnimator.setInterpolator(linearInterpolator);
            statusTextAnimator.setDuration(200L);
            animatorSet.playTogether(statusTextAnimator);
        }
    }

    @Override
    public final void onChanged(final Object value) {
        final DashBoardShowCloseState mData = (DashBoardShowCloseState) value;
        FaceLog.debug(CLASS_NAME, "onChanged mData " + mData.toString());
        // internal state update
        state = mData;
        // view update
        if (dashBoardView != null) {
            // A disabled state plays no animator; it only hands off pending actions for phase 2 or
            // phase 1.
            if (!mData.enabled) {
                if (mData.phase == 2 && mData.closeEndAction != null) {
                    // end animation sync
                    FaceLog.debug(CLASS_NAME, "playAnimator close end ");
                    // Posted rather than run directly, so the end action runs later from the
                    // view's message queue.
                    dashBoardView.post(state.closeEndAction);
                }
                if (mData.phase == 1 && mData.preDrawCondition != null) {
                    // wait dismiss for show condition
                    final PreDrawWaiter preDrawListener =
                            new PreDrawWaiter(dashBoardView, mData.preDrawCondition);
                    // PreDrawWaiter receives the view and the condition; the listener is
                    // registered on the view tree and is not removed here.
                    dashBoardView.getViewTreeObserver()
                            .addOnPreDrawListener(preDrawListener);
                    FaceLog.debug(CLASS_NAME, "playAnimator show 1. pre draw ");
                }
            } else {
                // dashboard show/close animation.
                if (mData.phase == 1) {
                    // start listener dash show listener.
                    final Animator.AnimatorListener listener = mData.showListener;
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.addListener(listener);
                    // One 0-to-1 alpha holder is shared by every page fade and by the overlay and
                    // status-text animators.
                    final PropertyValuesHolder animator = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                    if (pageContainer != null && pageContainer.getChildCount() > 0) {
                        // first container translateY animation
                        final int screenHeight = displayValues.getScreenSize().getHeight();
                        final int translateYBy = context.getResources().getDimensionPixelOffset(
                                R.dimen.dashboard_move_animation_distance);
                        for (int pos = 0; pos < pageContainer.getChildCount(); pos++) {
                            View child = pageContainer.getChildAt(pos);
                            // Skipped children get translationY reset to 0, so a page left moved
                            // by an earlier close animation is not shown displaced.
                            if (isOffScreen(child, translateYBy, screenHeight)) {
                                if (child != null && child.getTranslationY() != 0.0f) {
                                    FaceLog.debug(CLASS_NAME, "translationY need to reset.");
                                    child.setTranslationY(0.0f);
                                }
                                continue;
                            }
                            // The stagger uses the raw child index, so skipped children still push
                            // back the delays of later ones. Duration shrinks by the delay so
                            // every translation ends at 450 ms: pos 2 gives delay 100 and duration
                            // 350.
                            final long translationDelay = 50L * pos;
                            final long translationDuration = 450L - translationDelay;
                            // Children at index 10 or beyond get no translation; index 9 gets a
                            // zero-length one.
                            if (450L >= translationDelay) {
                                // Delay 50ms each
                                // Time: 450ms
                                ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(child, "translationY", translateYBy, 0.0f);
                                translationYAnimator.setStartDelay(translationDelay);
                                translationYAnimator.setDuration(translationDuration);
                                translationYAnimator.setInterpolator(emphasizedInterpolator);
                                animatorSet.playTogether(translationYAnimator);
                            }
                            final long fadeDelay = 50L * pos;
                            final long fadeDuration = 300L - fadeDelay;
                            // Fades all end at 300 ms, and only indexes 0 to 6 get one; later
                            // children keep their current alpha. Example: pos 4 gives delay 200
                            // and duration 100. Alpha is set to 0 first so the child stays hidden
                            // through its start delay.
                            if (300L >= fadeDelay) {
                                // Delay 50ms each
                                // Time: 300ms
                                // Start Value 0%
                                // End value 100%
                                child.setAlpha(0.0f);
                                ObjectAnimator fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(child, animator);
                                fadeInAnimator.setStartDelay(fadeDelay);
                                fadeInAnimator.setDuration(fadeDuration);
                                fadeInAnimator.setInterpolator(decelerateInterpolator);
                                animatorSet.playTogether(fadeInAnimator);
                            }
                        }
                    }
                    animateOverlay(animator, animatorSet);
                    animateStatusText(animator, animatorSet);
                    // 255 is full drawable alpha; the helper resets the background to 0 before
                    // animating to it.
                    animateBackgroundAlpha(255, animatorSet);
                    animatorSet.start();
                    FaceLog.debug(CLASS_NAME, "playAnimator show 2. show animator ");
                } else if (mData.phase == 2) {
                    final Animator.AnimatorListener listener = mData.hideListener;
                    final AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.addListener(listener);
                    final PropertyValuesHolder overlayAnimator = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                    if (pageContainer != null && pageContainer.getChildCount() > 0) {
                        //container translateY animation
                        final int screenHeight = displayValues.getScreenSize().getHeight();
                        final int translateYBy = context.getResources().getDimensionPixelOffset(
                                R.dimen.dashboard_move_animation_distance);
                        // Close walks children from last to first, but with no start delays every
                        // child's animators start together.
                        for (int pos = pageContainer.getChildCount() - 1; pos >= 0; pos--) {
                            final View child = pageContainer.getChildAt(pos);
                            if (isOffScreen(child, translateYBy, screenHeight)) {
                                continue;
                            }
                            // Alpha is forced to 1 so the 1-to-0 fade starts from fully visible
                            // even if a show fade was cut short.
                            child.setAlpha(1.0f);
                            final ObjectAnimator collapseAnimator =
                                    ObjectAnimator.ofFloat(child, "translationY", 0f, translateYBy);
                            // Pages slide down by the same distance the show animation starts
                            // from, over 450 ms, while fading out in 150 ms.
                            collapseAnimator.setDuration(450L);
                            collapseAnimator.setInterpolator(emphasizedInterpolator);

                            final ObjectAnimator alphaAnimator =
                                    ObjectAnimator.ofPropertyValuesHolder(child, overlayAnimator);
                            alphaAnimator.setDuration(150L);
                            alphaAnimator.setInterpolator(decelerateInterpolator);
                            animatorSet.playTogether(alphaAnimator, collapseAnimator);
                        }
                    }
                    animateOverlay(overlayAnimator, animatorSet);
                    animateStatusText(overlayAnimator, animatorSet);
                    animateBackgroundAlpha(0, animatorSet);
                    // After start, closeDelayedAction is posted with a 150 ms delay, the length of
                    // the page fade-out rather than the 450 ms slide.
                    animatorSet.start();
                    // end animation sync
                    dashBoardView.postDelayed(state.closeDelayedAction, 150L);
                    FaceLog.debug(CLASS_NAME, "playAnimator close 2. close animator ");
                }
            }
        }
        // Runs whether or not dashBoardView is set: a disabled state with any phase other than 1
        // or 2, such as the default 0, restores overlay alpha, the status-text look and each
        // page's alpha and translation.
        if (!mData.enabled && mData.phase != 1 && mData.phase != 2) {
            if (overlayLayout != null) {
                overlayLayout.setAlpha(1.0f);
            }
            if (statusText != null) {
                // Enterprise flags decide the resting look: "hide" removes the text, "grayout"
                // disables it at 40% alpha, otherwise it is enabled and opaque.
                if (LocalHolidayProvider.isEnterpriseFlagSet("hide")) {
                    statusText.setVisibility(View.GONE);
                } else if (LocalHolidayProvider.isEnterpriseFlagSet("grayout")) {
                    statusText.setEnabled(false);
                    statusText.setAlpha(0.4f);
                } else {
                    statusText.setEnabled(true);
                    statusText.setAlpha(1.0f);
                }
            }
            if (pageContainer != null) {
                for (int pos = 0; pos < pageContainer.getChildCount(); pos++) {
                    final View child = pageContainer.getChildAt(pos);
                    // Only ViewGroup children are reset, matching isOffScreen, which never
                    // animates other children.
                    if (child instanceof ViewGroup) {
                        child.setAlpha(1.0f);
                        child.setTranslationY(0.0f);
                    }
                }
            }
        }
    }
}
