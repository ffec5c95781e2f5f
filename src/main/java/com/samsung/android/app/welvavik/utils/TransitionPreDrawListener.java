/*
 * Steps a view transition forward one stage per pre-draw pass, using the state field of a shared
 * ClockSettingsContainer. State 1 moves the source view to its recorded screen bounds, state 2
 * calls prepareTransition, and state 3 moves the target view. State 4 captures target data and
 * limits the holder's size, and state 5 builds and starts the animator set. Most stages return
 * false to cancel the current frame, so the next pass sees the new layout. State 5 returns true,
 * as do states it does not handle.
 */
package com.samsung.android.app.welvavik.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import anim.IndexedUpdateListener;
import clock.view.ClockUtils;
import util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Listener that drives the multi-step transition state machine during each draw pass.
 */
public final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * The listener keeps no state of its own. Every branch reads and advances fields on this
     * container, so the container's state value alone decides what the next pass does.
     */
    public final ClockSettingsContainer transitionState;

    public TransitionPreDrawListener(ClockSettingsContainer transitionState) {
        this.transitionState = transitionState;
    }

    @Override
    public boolean onPreDraw() {
        ClockSettingsContainer transitionState = this.transitionState;
        int state = transitionState.state;
        View sourceView = transitionState.sourceView;
        String transitionName = transitionState.transitionName;
        // Checks run in order 1, 2, 3, 4, 5. Each stage sets the next state number, and the next
        // draw pass then runs the matching branch.
        if (state != 1) {
            if (state != 2) {
                if (state == 3) {
                    Rect relocateTargetBounds = transitionState.relocateTargetBounds;
                    if (relocateTargetBounds != null) {
                        View targetView = transitionState.targetView;
                        if (targetView != null) {
                            int[] iArr1 = new int[2];
                            targetView.getLocationOnScreen(iArr1);
                            // The screen offset is changed into a local position. For example,
                            // with getX of 10, an on-screen x of 110 and a recorded left of 200,
                            // left is 10 + 200 - 110 = 100. That moves the view 90 pixels so its
                            // window x becomes 200.
                            int left = (int) ((transitionState.targetView.getX() + relocateTargetBounds.left) - iArr1[0]);
                            int top2 = (int) ((transitionState.targetView.getY() + relocateTargetBounds.top) - iArr1[1]);
                            transitionState.log("WelvaVikTransition" + transitionName, 2, "relocationTargetRootView()");
                            transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, ClockUtils.appendIntString(new StringBuilder("    current  window : (").append(iArr1[0]).append(", "), iArr1[1], ")"));
                            transitionState.log("WelvaVikTransition" + transitionName, 1, "    current  local  : (" + transitionState.targetView.getX() + ", " + transitionState.targetView.getY() + ")");
                            transitionState.log("WelvaVikTransition" + transitionName, 1, ClockUtils.appendIntString(new StringBuilder("    relocate window : (").append(relocateTargetBounds.left).append(", "), relocateTargetBounds.top, ")"));
                            transitionState.log("WelvaVikTransition" + transitionName, 1, "    relocate local  : (" + left + ", " + top2 + ")");
                            transitionState.targetView.setX((float) left);
                            transitionState.targetView.setY((float) top2);
                            // The target's layout params must be FrameLayout.LayoutParams, or this
                            // cast throws.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transitionState.targetView.getLayoutParams();
                            if (layoutParams != null) {
                                // The view is sized to the recorded rectangle so that both its
                                // position and its size match the bounds captured earlier.
                                layoutParams.width = relocateTargetBounds.width();
                                layoutParams.height = relocateTargetBounds.height();
                                transitionState.targetView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    // State moves to 4 even when the bounds or the target view are null, so
                    // relocation is optional.
                    transitionState.state = 4;
                } else if (state != 4) {
                    if (state != 5) {
                        // Reached for state 6 and any unknown state. Returning true lets drawing
                        // go on without doing anything.
                        transitionState.log("WelvaVikTransition" + transitionName, 2, "animation state isn't ready");
                        return true;
                    }
                    // The container's animation setup and holder preparation run before any
                    // animators are added to animatorSet.
                    transitionState.prepareAnimation();
                    View view = transitionState.holderView;
                    transitionState.prepareHolderView(view);
                    transitionState.applyHolderAnimationState(view);
                    AnimatorSet animatorSet = transitionState.animatorSet;
                    if (transitionState.relocateHolder) {
                        transitionState.log("WelvaVikTransition" + transitionName, 1, "a. buildHolderAnimation()");
                        Rect rect2 = new Rect();
                        view.getGlobalVisibleRect(rect2);
                        // The start rectangle is the holder's layout rect, shifted by the gap
                        // between its current global rect and the recorded source bounds. For
                        // example, with a layout left of 50, a global left of 150 and a source
                        // left of 120, the start left is 50 - (150 - 120) = 20. A target left of
                        // 300 gives an end left of 50 - (150 - 300) = 200.
                        Rect rect3 = new Rect(view.getLeft() - (rect2.left - transitionState.holderSourceBounds.left), view.getTop() - (rect2.top - transitionState.holderSourceBounds.top), view.getRight() - (rect2.right - transitionState.holderSourceBounds.right), view.getBottom() - (rect2.bottom - transitionState.holderSourceBounds.bottom));
                        Rect rect4 = new Rect(view.getLeft() - (rect2.left - transitionState.holderTargetBounds.left), view.getTop() - (rect2.top - transitionState.holderTargetBounds.top), view.getRight() - (rect2.right - transitionState.holderTargetBounds.right), view.getBottom() - (rect2.bottom - transitionState.holderTargetBounds.bottom));
                        PropertyValuesHolder propertyValuesHolderOfInt = PropertyValuesHolder.ofInt("left", rect3.left, rect4.left);
                        PropertyValuesHolder propertyValuesHolderOfInt2 = PropertyValuesHolder.ofInt("top", rect3.top, rect4.top);
                        PropertyValuesHolder[] propertyValuesHolderArr = new PropertyValuesHolder[4];
                        propertyValuesHolderArr[0] = propertyValuesHolderOfInt;
                        propertyValuesHolderArr[1] = PropertyValuesHolder.ofInt("right", rect3.right, rect4.right);
                        propertyValuesHolderArr[2] = propertyValuesHolderOfInt2;
                        propertyValuesHolderArr[3] = PropertyValuesHolder.ofInt("bottom", rect3.bottom, rect4.bottom);
                        // One ObjectAnimator animates all four layout edges together, from the
                        // start rectangle to the end rectangle.
                        animatorSet.playTogether(ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderArr));
                        transitionState.log("WelvaVikTransition" + transitionName, 1, "    addRelocateAnimation()");
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "        source : " + transitionState.holderSourceBounds);
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "        target : " + transitionState.holderTargetBounds);
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "        new    : " + rect2);
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "        start  : " + rect3);
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "        end    : " + rect4);
                    }
                    // Source and target views are keyed by transition name. Names on both sides
                    // are paired, and every other name is handled on its own below.
                    HashMap<String, View> map = transitionState.sourceViews;
                    Set<String> setKeySet = map.keySet();
                    HashMap<String, View> map2 = transitionState.targetViews;
                    Set<String> setKeySet2 = map2.keySet();
                    transitionState.log("WelvaVikTransition" + transitionName, 1, "1. matchingTransitionName()");
                    if (setKeySet != null && setKeySet2 != null) {
                        HashSet hashSet = new HashSet();
                        for (String str : setKeySet) {
                            if (setKeySet2.contains(str)) {
                                transitionState.transferSharedElement(map.get(str), map2.get(str));
                                hashSet.add(str);
                            }
                        }
                        // Removing from the key sets also removes the matched entries from both maps
                        setKeySet.removeAll(hashSet);
                        setKeySet2.removeAll(hashSet);
                    }
                    transitionState.log("WelvaVikTransition" + transitionName, 1, "2. consumeRemainedTransitionName()");
                    // Leftover source-only names are passed with a null target, and target-only
                    // names with a null source. Empty or null names are skipped in both loops.
                    if (setKeySet != null) {
                        Iterator<String> it = setKeySet.iterator();
                        while (it.hasNext()) {
                            String next = it.next();
                            if (!TextUtils.isEmpty(next)) {
                                transitionState.transferSharedElement(map.get(next), null);
                            }
                        }
                    }
                    if (setKeySet2 != null) {
                        Iterator<String> it2 = setKeySet2.iterator();
                        while (it2.hasNext()) {
                            String next2 = it2.next();
                            if (!TextUtils.isEmpty(next2)) {
                                transitionState.transferSharedElement(null, map2.get(next2));
                            }
                        }
                    }
                    Animator.AnimatorListener animatorListener;
                    // If no step added an animator, the transition ends at once. The external
                    // listener still gets onAnimationEnd, but with a null Animator, so it must
                    // accept null.
                    if (animatorSet.getChildAnimations().isEmpty()) {
                        transitionState.log("WelvaVikTransition" + transitionName, 2, "Empty animations. Ignore transition");
                        transitionState.endTransition();
                        animatorListener = transitionState.externalListener;
                        if (animatorListener != null) {
                            animatorListener.onAnimationEnd(null);
                        }
                    } else {
                        // The container's default listener is always attached. The external
                        // listener is added only when one is set.
                        animatorSet.addListener(transitionState.defaultListener);
                        animatorListener = transitionState.externalListener;
                        if (animatorListener != null) {
                            animatorSet.addListener(animatorListener);
                        }
                        if (transitionState.progressCallback != null) {
                            // A separate 0-to-1 animator with an IndexedUpdateListener is played
                            // only when a progress callback exists.
                            ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
                            valueAnimatorOfFloat2.addUpdateListener(new IndexedUpdateListener(2, transitionState));
                            animatorSet.playTogether(valueAnimatorOfFloat2);
                        }
                        animatorSet.start();
                        // The state is set to 6 only when the set has started. The empty-animation
                        // path leaves the state to endTransition.
                        transitionState.state = 6;
                    }
                    // Returning true lets this frame draw, so the started animation is shown
                    // without a skipped frame.
                    return true;
                } else {
                    View holderView = transitionState.holderView;
                    transitionState.log("WelvaVikTransition" + transitionName, 2, "makeTargetData()");
                    // captureTargetData fills targetViews and targetSnapshot from targetView.
                    // Stage 5 then matches these against sourceViews.
                    transitionState.captureTargetData(transitionState.targetView, transitionState.targetViews, transitionState.targetSnapshot);
                    if (transitionState.relocateHolder) {
                        // holderTargetBounds is recorded only when relocateHolder is set. Stage 5
                        // reads it only under the same flag.
                        transitionState.holderTargetBounds = new Rect();
                        holderView.getGlobalVisibleRect(transitionState.holderTargetBounds);
                    }
                    Runnable runnable = transitionState.targetCallback;
                    if (runnable != null) {
                        runnable.run();
                    }
                    // heightMode 2 takes the target's height, and widthMode 8 takes the target's
                    // width, as the holder limits.
                    if (transitionState.heightMode == 2) {
                        transitionState.restrictedHeight = transitionState.targetView.getHeight();
                    }
                    if (transitionState.widthMode == 8) {
                        transitionState.restrictedWidth = transitionState.targetView.getWidth();
                    }
                    // With widthMode 4, a limit smaller than the target's width is cleared. For
                    // example, restrictedWidth 300 with a 400-pixel target becomes 0, so no width
                    // is applied below.
                    if (transitionState.widthMode == 4) {
                        int width = transitionState.targetView.getWidth();
                        if (transitionState.restrictedWidth < width) {
                            transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "  restrict holder width T=" + width);
                            transitionState.restrictedWidth = 0;
                        }
                    }
                    // A mode of 0 or a limit of 0 leaves that dimension of the holder unchanged.
                    if (transitionState.heightMode != 0 && transitionState.restrictedHeight != 0) {
                        ViewGroup.LayoutParams layoutParams2 = holderView.getLayoutParams();
                        if (layoutParams2 != null) {
                            layoutParams2.height = transitionState.restrictedHeight;
                            holderView.setLayoutParams(layoutParams2);
                        }
                    }
                    if (transitionState.widthMode != 0 && transitionState.restrictedWidth != 0) {
                        transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, "Restrict holder width=" + transitionState.restrictedWidth);
                        ViewGroup.LayoutParams layoutParams3 = holderView.getLayoutParams();
                        if (layoutParams3 != null) {
                            layoutParams3.width = transitionState.restrictedWidth;
                            holderView.setLayoutParams(layoutParams3);
                        }
                    }
                    // Show the source view if any preview (or the source preview) carries flag 4
                    Iterator iterator = transitionState.clockPreviews.values().iterator();
                    boolean anyMatch = false;
                    while (iterator.hasNext()) {
                        if ((((TransitionInfo) iterator.next()).flags & 4) != 0) {
                            anyMatch = true;
                            break;
                        }
                    }
                    if (anyMatch || (transitionState.sourcePreview.flags & 4) != 0) {
                        // 0 is View.VISIBLE.
                        sourceView.setVisibility(0);
                    }
                    transitionState.state = 5;
                    // Returning false drops this frame, so the holder size change is laid out
                    // before stage 5 measures global rects.
                    return false;
                }
            } else {
                transitionState.prepareTransition();
            }
            return false;
        }
        // Same relocation as stage 3, applied to the source view with its own recorded bounds. The
        // source's layout params must be FrameLayout.LayoutParams.
        Rect relocateSourceBounds = transitionState.relocateSourceBounds;
        if (relocateSourceBounds != null && sourceView != null) {
            int[] iArr = new int[2];
            sourceView.getLocationOnScreen(iArr);
            int x = (int) ((sourceView.getX() + relocateSourceBounds.left) - iArr[0]);
            int y = (int) ((sourceView.getY() + relocateSourceBounds.top) - iArr[1]);
            transitionState.log("WelvaVikTransition" + transitionName, 2, "relocationSourceView()");
            transitionState.log(StringUtils.concat("WelvaVikTransition", transitionName), 1, ClockUtils.appendIntString(new StringBuilder("    current  window : (").append(iArr[0]).append(", "), iArr[1], ")"));
            transitionState.log("WelvaVikTransition" + transitionName, 1, "    current  local  : (" + sourceView.getX() + ", " + sourceView.getY() + ")");
            transitionState.log("WelvaVikTransition" + transitionName, 1, ClockUtils.appendIntString(new StringBuilder("    relocate window : (").append(relocateSourceBounds.left).append(", "), relocateSourceBounds.top, ")"));
            transitionState.log("WelvaVikTransition" + transitionName, 1, "    relocate local  : (" + x + ", " + y + ")");
            sourceView.setX((float) x);
            sourceView.setY((float) y);
            FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) sourceView.getLayoutParams();
            if (layoutParams4 != null) {
                layoutParams4.width = relocateSourceBounds.width();
                layoutParams4.height = relocateSourceBounds.height();
                sourceView.setLayoutParams(layoutParams4);
            }
        }
        // State moves to 2 even when no relocation happened, so prepareTransition runs on the next
        // pass.
        transitionState.state = 2;
        return false;
    }
}
