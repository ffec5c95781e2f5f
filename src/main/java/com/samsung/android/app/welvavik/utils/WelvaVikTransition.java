/*
 * Animates a transition inside a container that holds one source root view, using views that share
 * a transition name. prepareSource records the names and screen bounds found in the source tree,
 * inserts the target view at index 0 of the container, runs startAction and hides the source. For
 * each name, setAnimations merges any per-name option from optionMap over the global option and
 * adds move, scale and fade animators to one shared AnimatorSet. startImmediately calls the
 * pre-draw listener repeatedly while the state field is between 1 and 5. onTransitionFinished
 * removes the source, ensures the target is attached and visible, runs the queued endActions and
 * sets the state to 7, and the clip helpers can clear clip bounds down a subtree or up the parent
 * chain.
 */
package com.samsung.android.app.welvavik.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.samsung.android.app.aodservice.common.utils.LogStore;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.ClockFaceView;

import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;
import app.systemapi.DebugHelper;
import app.welvavik.wiring.DispatchConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class WelvaVikTransition {
    /**
     * Shared by every instance: the decelerate curve is the default for fade-in animators and the
     * accelerate curve for fade-out ones, unless the option supplies its own interpolator.
     */
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public final ViewGroup container;
    public final AnimatorSet animatorSet;
    /**
     * Per-transition-name options, looked up by setAnimations and merged over globalOption when
     * the entry is enabled.
     */
    public final HashMap<String, TransitionOption> optionMap;
    /**
     * Screen bounds snapshotted by collectTransitionNames during prepareSource; setAnimations
     * prefers them over the source's current bounds as the old position.
     */
    public final HashMap<String, ViewBounds> sourceBoundsMap = new HashMap<>();
    /**
     * Saved target bounds keyed by transition name; when present, setAnimations uses them as the
     * target's old position and as its size for scaling.
     */
    public final HashMap<String, ViewBounds> targetBoundsMap = new HashMap<>();
    public final HashMap<String, View> sourceViewMap = new HashMap<>();
    public final HashMap<String, View> targetViewMap = new HashMap<>();
    public final PageLocation pageState;
    public WelvaVikTransitionSynchronizer host;
    public final androidx.appcompat.widget.e_2 handler;
    public final WelvaVikTransitionListener preDrawListener;
    /**
     * Progress marker: prepareSource sets 3 or 4, onTransitionFinished sets 7, and
     * startImmediately loops only while it is between 1 and 5.
     */
    public int state;
    /**
     * Actions queued by setAnimations, such as position restores in reverse mode, and run in
     * insertion order by onTransitionFinished.
     */
    public final ArrayList endActions;
    /**
     * When true, setAnimations treats each view's current bounds as its old bounds and queues a
     * ViewPositioner for each moved target; prepareSource also records the container's global
     * visible rect.
     */
    public boolean reverse;
    public String mTransitionTag;
    /**
     * A value of 1 makes prepareSource record the source root's height; any nonzero value makes
     * onTransitionFinished set the container height to -2 (WRAP_CONTENT).
     */
    public int heightMode;
    /**
     * A value of 4 makes prepareSource record the source root's width, or 0 if it is narrower than
     * the target.
     */
    public int widthMode;
    public int sourceHeight;
    public int sourceWidth;
    public View sourceRootView;
    public View targetView;
    public Rect windowRect;
    public Rect containerVisibleRect;
    public Rect sourceClipRect;
    /**
     * Its presence makes prepareSource set state 3 instead of 4, and stops setAnimations from
     * queueing a DispatchConsumer end action for each target.
     */
    public Rect targetClipRect;
    public TransitionOption globalOption;
    public ViewTreeObserver rootObserver;
    public Runnable startAction;
    public Runnable finishAction;
    public Consumer endConsumer;
    public Animator.AnimatorListener listener;
    public LogStore logStore;
    public DisplayValues displayValues;

    /**
     * The container must hold the source root view as its only child. With a null container,
     * globalOption and sourceRootView stay null and only a log line is written; with an empty
     * container, sourceRootView stays null. When no component is registered, host, logStore and
     * displayValues stay null, so log() drops every message.
     */
    public WelvaVikTransition(String tag, PageLocation pageState, ViewGroup container, TransitionOption globalOption) {
        this.mTransitionTag = "";
        this.optionMap = new HashMap<>();
        this.animatorSet = new AnimatorSet();
        this.state = 0;
        this.endActions = new ArrayList<>();
        this.reverse = false;
        this.heightMode = 0;
        this.widthMode = 0;
        this.sourceHeight = 0;
        this.sourceWidth = 0;
        this.handler = new androidx.appcompat.widget.e_2(14, this);
        this.preDrawListener = new WelvaVikTransitionListener(this);
        WelvaVikComponent component = (WelvaVikComponent) ComponentRegistry.holder.component;
        if (component != null) {
            this.host = component.transitionSynchronizerProvider.get();
            LogStore store = component.logStoreProvider.get();
            dagger.internal.Preconditions.checkNotNull(store);
            this.logStore = store;
            this.displayValues = component.displayValuesProvider.get();
        }
        // The tag is wrapped in parentheses, so "main" becomes "(main)", and this suffix is added
        // to "WelvaVikTransition" in every log tag.
        String transitionTag = "(" + tag + ")";
        this.mTransitionTag = transitionTag;
        this.pageState = pageState;
        this.container = container;
        String logTag;
        String message;
        if (container == null) {
            logTag = "WelvaVikTransition" + transitionTag;
            message = "WelvaVikTransition, mContainer is null";
        } else {
            this.globalOption = globalOption;
            if (globalOption == null) {
                // 1 is View.LAYOUT_DIRECTION_RTL, read from the container.
                boolean rtl = container.getLayoutDirection() == 1;
                TransitionOption defaultOption = new TransitionOption();
                defaultOption.duration = 400;
                defaultOption.delay = 0;
                defaultOption.type = 1;
                // 9 sets bits 1 and 8, which applyGravityOffset reads as left and top. The RTL
                // value 34 sets bit 2 (right) in place of bit 1, which mirrors the move anchor.
                defaultOption.maskPosition = 9;
                TransitionOption.normalize(defaultOption);
                if (rtl) {
                    defaultOption.maskPosition = 34;
                    TransitionOption.normalize(defaultOption);
                }
                this.globalOption = defaultOption;
            }
            if (container.getChildCount() <= 0) {
                logTag = "WelvaVikTransition" + transitionTag;
                message = "WelvaVikTransition, mContainer child is empty";
            } else {
                // With several children only the last one survives; for three children the one at
                // index 2 becomes the source root and the other two are detached.
                if (container.getChildCount() > 1) {
                    this.log("WelvaVikTransition" + transitionTag, 2,
                            "WelvaVikTransition, mContainer child is invalid " + container.getChildCount());
                    // Keep only the last child as the source root view
                    View lastChild = this.sourceRootView = container.getChildAt(container.getChildCount() - 1);
                    container.removeAllViews();
                    container.addView(lastChild);
                } else {
                    this.sourceRootView = container.getChildAt(0);
                }
                logTag = "WelvaVikTransition" + transitionTag;
                message = "WelvaVikTransition, mSourceRootView = " + this.sourceRootView;
            }
        }
        // One log call serves all three outcomes; logTag and message were filled in by whichever
        // branch ran.
        this.log(logTag, 2, message);
    }

    /**
     * Views whose id is in globalOption.listeners are never touched, so globalOption must be set.
     * A zero clipMask, or a parent that is not a View or is GONE, clears the clip bounds.
     * Otherwise the bounds start as the whole screen shifted by the parent's screen position, and
     * each mask bit swaps in one edge of the parent's visible rect: 1 left, 4 top, 2 right, 8
     * bottom. For example, a parent at screen (100, 200) on a 1080x2340 screen gives (-100, -200,
     * 980, 2140); mask 5 then takes its left and top from the visible rect.
     */
    public final void setClip(View view, int clipMask, boolean clipChildren) {
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (this.globalOption.listeners.contains(id)) {
            return;
        }

        View parent;
        Rect clipBounds;
        if (clipMask != 0 && view.getParent() instanceof View && (parent = (View)view.getParent()) != null
                && parent.getVisibility() != View.GONE) {
            Rect visibleRect = new Rect();
            parent.getLocalVisibleRect(visibleRect);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            Size screenSize = this.displayValues.getScreenSize();
            clipBounds = new Rect(-location[0], -location[1], screenSize.getWidth() - location[0], screenSize.getHeight() - location[1]);
            if ((clipMask & 1) != 0) {
                clipBounds.left = visibleRect.left;
            }

            if ((clipMask & 4) != 0) {
                clipBounds.top = visibleRect.top;
            }

            if ((clipMask & 2) != 0) {
                clipBounds.right = visibleRect.right;
            }

            if ((clipMask & 8) != 0) {
                clipBounds.bottom = visibleRect.bottom;
            }
        } else {
            clipBounds = null;
        }

        view.setClipBounds(clipBounds);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            // The same flag drives both clipChildren and clipToPadding, so a group either clips
            // its children and padding or clips neither.
            group.setClipChildren(clipChildren);
            group.setClipToPadding(clipChildren);
        }
    }

    /**
     * Only ViewGroup nodes are cleared; a plain View, including a leaf child, returns before
     * setClip, so its clip bounds stay as they were.
     */
    public final void resetClipRecursively(View view) {
        if (!(view instanceof ViewGroup)) {
            return;
        }

        this.setClip(view, 0, false);
        ViewGroup group = (ViewGroup)view;
        int childCount = group.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = group.getChildAt(i);
            this.resetClipRecursively(child);
        }
    }

    /**
     * Walks from the view up to the root, clearing clip bounds and turning off child and padding
     * clipping on each ancestor group.
     */
    public final void resetClipToParents(View view) {
        if (view == null) {
            return;
        }

        this.setClip(view, 0, false);
        if (view.getParent() instanceof View) {
            View parent = (View)view.getParent();
            this.resetClipToParents(parent);
        }

    }

    /**
     * Must run after targetView, sourceRootView and container are set. It snapshots the source
     * names and bounds before the target is attached and before the source is hidden, because
     * ViewBounds reads the live view.
     */
    public final void prepareSource() {
        this.log("WelvaVikTransition" + this.mTransitionTag, 2, "makeSourceData()");
        this.collectTransitionNames(this.sourceRootView, this.sourceViewMap, this.sourceBoundsMap);
        // addView throws if the view already has a parent, so a target that is still attached
        // elsewhere is detached first.
        if (this.targetView != null && this.targetView.getParent() != null) {
            this.log("WelvaVikTransition" + this.mTransitionTag, 2, "Target view already added");
            ((ViewGroup)this.targetView.getParent()).removeView(this.targetView);
        }

        // Index 0 places the target first in drawing order, so the source root, drawn later, sits
        // above it until it is hidden below.
        this.container.addView(this.targetView, 0);
        if (this.reverse) {
            this.containerVisibleRect = new Rect();
            this.container.getGlobalVisibleRect(this.containerVisibleRect);
        }

        if (this.startAction != null) {
            this.startAction.run();
        }

        // The source height is read before setVisibility(GONE) below, while the view still holds
        // its laid-out size.
        if (this.heightMode == 1) {
            this.sourceHeight = this.sourceRootView.getHeight();
        }

        // The source width is kept only when it is at least the target's width. For example, S=300
        // and T=400 reset sourceWidth to 0, while S=500 and T=400 keep 500.
        if (this.widthMode == 4) {
            this.sourceWidth = this.sourceRootView.getWidth();
            int targetWidth = this.targetView != null ? this.targetView.getWidth() : 0;
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, " restrict holder width T=" + targetWidth + ", S=" + this.sourceWidth);
            if (this.sourceWidth < targetWidth) {
                this.sourceWidth = 0;
            }
        }

        this.sourceRootView.setVisibility(View.GONE);
        // With a target clip rect the state becomes 3, otherwise 4.
        this.state = this.targetClipRect != null ? 3 : 4;
    }

    public final void removeRootObserver() {
        // A ViewTreeObserver that is no longer alive throws when listeners are removed from it, so
        // removal is attempted only on a live one.
        if (this.rootObserver != null && this.rootObserver.isAlive()) {
            this.rootObserver.removeOnPreDrawListener(this.preDrawListener);
            this.log("WelvaVikTransition" + this.mTransitionTag, 2, "Root view observer removed");
        } else {
            this.log("WelvaVikTransition" + this.mTransitionTag, 2, "Root view observer cannot removed");
        }

    }

    /**
     * Each animator gets the option's duration and start delay. The option's interpolator wins
     * over the passed default, and with neither the animator keeps its own. Adding each animator
     * through its own playTogether call lets all of them start with the set, staggered only by
     * their start delays.
     */
    public final void addAnimators(ArrayList<ObjectAnimator> animators, TransitionOption option, BaseInterpolator interpolator) {
        for (ObjectAnimator animator : animators) {
            animator.setDuration((long)option.duration);
            animator.setStartDelay((long)option.delay);
            if (option.interpolator != null) {
                animator.setInterpolator(option.interpolator);
            } else if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            this.animatorSet.playTogether(new Animator[]{animator});
        }
    }

    /**
     * Depth-first walk that indexes every view with a non-empty transition name; either map may be
     * null to skip it. When two views share a name, the one visited later overwrites the earlier
     * entry. Bounds are captured at call time.
     */
    public final void collectTransitionNames(View view, Map<String, View> viewMap, HashMap<String, ViewBounds> boundsMap) {
        if (view == null) {
            return;
        }

        String transitionName = view.getTransitionName();
        if (!TextUtils.isEmpty(transitionName)) {
            if (viewMap != null) {
                viewMap.put(transitionName, view);
            }

            if (boundsMap != null) {
                boundsMap.put(transitionName, new ViewBounds(view));
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "  add transition name = " + transitionName + ", view = " + view + ", params = " + boundsMap.get(transitionName));
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                View child = group.getChildAt(i);
                this.collectTransitionNames(child, viewMap, boundsMap);
            }
        }

    }

    // Sets the pivot for the given flags and binds the animator to the view.
    public static Animator bindAnimator(View view, Animator animator, int pivot) {
        // With pivot 0 both pivots land on the center. With 1|16 the pivot is the left edge
        // horizontally and the bottom edge vertically. A null view or animator yields null and
        // changes nothing.
        if (view != null && animator != null) {
            if ((pivot & 1) != 0) {
                view.setPivotX(0.0F);
            } else {
                view.setPivotX((pivot & 2) != 0 ? view.getWidth() : view.getWidth() / 2.0F);
            }

            if ((pivot & 8) != 0) {
                view.setPivotY(0.0F);
            } else {
                view.setPivotY((pivot & 16) != 0 ? view.getHeight() : view.getHeight() / 2.0F);
            }

            animator.setTarget(view);
            return animator;
        }

        return null;
    }

    /**
     * Requires container, sourceRootView and targetView to be set. The target is re-added only
     * when the container is empty and the target has no parent, which covers a target that was
     * never attached or was removed.
     */
    public final void onTransitionFinished() {
        this.log("WelvaVikTransition" + this.mTransitionTag, 2, "handleTransitionFinished()");
        this.container.removeView(this.sourceRootView);
        if (this.container.getChildCount() == 0 && this.targetView.getParent() == null) {
            this.container.addView(this.targetView);
        }

        if (this.targetView.getVisibility() == View.GONE) {
            this.targetView.setVisibility(View.VISIBLE);
        }

        // Each queued end action is handed to an ActionConsumer in the order setAnimations added
        // it.
        this.endActions.forEach(new ActionConsumer(0));
        if (this.heightMode != 0) {
            ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
            if (layoutParams != null) {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the container size itself
                // to the target after a height-constrained transition.
                layoutParams.height = -2;
            }
        }

        this.state = 7;
    }

    /**
     * A started set is ended with AnimatorSet.end, which jumps its animators to their final values
     * and sends onAnimationEnd to registered listeners. An unstarted set is finished directly, and
     * the listener is told with a null Animator, so it must accept null. Listeners are removed
     * last, so no later callback from the set reaches them.
     */
    public final void cancel() {
        this.log("WelvaVikTransition" + this.mTransitionTag, 2, "Canceled. " + DebugHelper.getInstance().getCallers(5));
        this.removeRootObserver();
        if (this.animatorSet.isStarted()) {
            this.animatorSet.end();
        } else {
            this.onTransitionFinished();
            if (this.listener != null) {
                this.listener.onAnimationEnd((Animator)null);
            }
        }

        this.animatorSet.removeAllListeners();
    }

    /**
     * Runs the pre-draw steps at once instead of one per frame, for when no frame is drawn (AOD).
     * Each step advances the state, so this ends with the animators started (state 6).
     */
    public final void startImmediately() {
        // The loop stops once the state leaves the range 1 to 5, so each onPreDraw call must
        // eventually move it out; a state of 0 or above 5 makes this a no-op.
        while (this.state >= 1 && this.state <= 5) {
            this.preDrawListener.onPreDraw();
        }
    }

    /** Ends a transition that cannot run: the source is removed and the target shown at once. */
    public final void cleanUp() {
        // Detaching the pre-draw listener first keeps it from running its steps again after the
        // views have been swapped.
        this.removeRootObserver();
        this.onTransitionFinished();
    }

    // Bits 1/2 anchor left/right and 8/16 top/bottom; when neither is set the center is used.
    public static void applyGravityOffset(int gravity, int[] location, float width, float height) {
        // Example: a location of (100, 50) with width 200 and height 80 becomes (200, 90) for
        // gravity 0, and (300, 50) for gravity 2|8. The float results are truncated toward zero by
        // the int casts.
        if ((gravity & 1) == 0) {
            if ((gravity & 2) != 0) {
                location[0] = (int)((float)location[0] + width);
            } else {
                location[0] = (int)(width * 0.5F + (float)location[0]);
            }
        }

        if ((gravity & 8) == 0) {
            if ((gravity & 16) != 0) {
                location[1] = (int)((float)location[1] + height);
            } else {
                location[1] = (int)(height * 0.5F + (float)location[1]);
            }
        }

    }

    /**
     * Builds every animator for one transition name, from the source view, the target view or
     * both; one of them may be null. A view with zero width or height, or that is not VISIBLE, is
     * marked invalid: it gets no move animator and blocks the scale animation, but it can still
     * fade. The per-name option decides which of move (bit 1), scale (bit 2) and fade (bit 4) run.
     */
    public final void setAnimations(View source, View target) {
        if (source == null && target == null) {
            return;
        }

        // The source's name is preferred; it keys optionMap and both bounds maps, so the paired
        // views are expected to share it.
        String name = source != null ? source.getTransitionName() : target.getTransitionName();
        String invalidText;
        boolean targetInvalid;
        if (target != null && (target.getWidth() == 0 || target.getHeight() == 0 || target.getVisibility() != View.VISIBLE)) {
            invalidText = "\n  target view is invalid : v = " + target.getVisibility() + ", s = (" + target.getWidth() + ", " + target.getHeight() + ")";
            targetInvalid = true;
        } else {
            invalidText = "";
            targetInvalid = false;
        }

        boolean sourceInvalid;
        if (source != null && (source.getWidth() == 0 || source.getHeight() == 0 || source.getVisibility() != View.VISIBLE)) {
            invalidText = invalidText + "\n  source view is invalid : v = " + source.getVisibility() + ", s = (" + source.getWidth() + ", " + source.getHeight() + ")";
            sourceInvalid = true;
        } else {
            sourceInvalid = false;
        }

        this.log("WelvaVikTransition" + this.mTransitionTag, 1, "setAnimations() : " + name + invalidText);
        // An enabled specific option is merged into a copy of the global one. Its duration and
        // delay replace the global values unless they are -1, its flag fields are ORed in, and its
        // interpolator and custom animators replace the global ones when set. For example, global
        // (400, 0, type 1) with specific (-1, 100, type 4) gives duration 400, delay 100, type 5.
        // A disabled specific option replaces the global one unchanged.
        TransitionOption specificOption = this.optionMap.get(name);
        TransitionOption option = this.globalOption;
        if (specificOption == null) {
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    globalOption " + option);
        } else {
            if (specificOption.enabled) {
                TransitionOption merged = new TransitionOption(option);
                if (specificOption.duration != -1) {
                    merged.duration = specificOption.duration;
                }

                if (specificOption.delay != -1) {
                    merged.delay = specificOption.delay;
                }

                merged.type |= specificOption.type;
                merged.maskPosition |= specificOption.maskPosition;
                merged.maskSize |= specificOption.maskSize;
                merged.clip |= specificOption.clip;
                merged.hideShow |= specificOption.hideShow;
                if (specificOption.interpolator != null) {
                    merged.interpolator = specificOption.interpolator;
                }

                if (specificOption.sourceAnimator != null) {
                    merged.sourceAnimator = specificOption.sourceAnimator;
                }

                if (specificOption.targetAnimator != null) {
                    merged.targetAnimator = specificOption.targetAnimator;
                }

                TransitionOption.normalize(merged);
                specificOption = merged;
            }

            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    specificOption " + specificOption);
            option = specificOption;
        }

        // Child clipping is turned on only for clock-face targets and only when the
        // CLIP_CLOCK_FACE feature flag is set; otherwise setClip disables it.
        boolean clipChildren = FeatureFlags.CLIP_CLOCK_FACE && (target instanceof ClockFaceCustomView || target instanceof ClockFaceView);
        this.setClip(source, option.clip, clipChildren);
        this.setClip(target, option.clip, clipChildren);
        // Custom animators, if any, are bound with pivots taken from maskSize; without them
        // bindAnimator returns null.
        this.animatorSet.playTogether(new Animator[]{bindAnimator(source, option.sourceAnimator, option.maskSize)});
        this.animatorSet.playTogether(bindAnimator(target, option.targetAnimator, option.maskSize));
        // Custom animators for both views replace the built-in animations
        if (option.sourceAnimator != null && option.targetAnimator != null) {
            return;
        }

        // Saved bounds are the snapshots from the maps. When a map has no entry and reverse is
        // off, the view's current bounds stand in, so the view's old and new anchors coincide.
        ViewBounds savedSource = this.sourceBoundsMap.get(name);
        ViewBounds savedTarget = this.targetBoundsMap.get(name);
        if ((option.type & 1) != 0) {
            int[] oldSourceLocation = new int[2];
            int[] newSourceLocation = new int[2];
            int[] oldTargetLocation = new int[2];
            int[] newTargetLocation = new int[2];
            ViewBounds sourceNow;
            ViewBounds sourceOld;
            if (source != null) {
                sourceNow = new ViewBounds(source);
                // In reverse mode the old anchor is deliberately the current one, so this view's
                // own offset between old and new is zero.
                if (this.reverse) {
                    sourceOld = sourceNow;
                } else if (savedSource != null) {
                    sourceOld = savedSource;
                } else {
                    sourceOld = new ViewBounds(source);
                }

                oldSourceLocation[0] = (int)sourceOld.screenX;
                oldSourceLocation[1] = (int)sourceOld.screenY;
                newSourceLocation[0] = (int)sourceNow.screenX;
                newSourceLocation[1] = (int)sourceNow.screenY;
                // Both anchors are moved from the top-left corner to the point chosen by
                // maskPosition, so move distances are measured between like points, such as two
                // centers.
                applyGravityOffset(option.maskPosition, oldSourceLocation, sourceOld.contentWidth, sourceOld.contentHeight);
                applyGravityOffset(option.maskPosition, newSourceLocation, sourceNow.contentWidth, sourceNow.contentHeight);
            } else {
                sourceNow = null;
                sourceOld = savedSource;
            }

            ViewBounds targetNow;
            ViewBounds targetOld;
            if (target != null) {
                targetNow = new ViewBounds(target);
                if (this.reverse) {
                    targetOld = targetNow;
                } else if (savedTarget != null) {
                    targetOld = savedTarget;
                } else {
                    targetOld = new ViewBounds(target);
                }

                oldTargetLocation[0] = (int)targetOld.screenX;
                oldTargetLocation[1] = (int)targetOld.screenY;
                newTargetLocation[0] = (int)targetNow.screenX;
                newTargetLocation[1] = (int)targetNow.screenY;
                applyGravityOffset(option.maskPosition, oldTargetLocation, targetOld.contentWidth, targetOld.contentHeight);
                applyGravityOffset(option.maskPosition, newTargetLocation, targetNow.contentWidth, targetNow.contentHeight);
            } else {
                targetNow = null;
                targetOld = savedTarget;
            }

            int[] startLocation;
            int[] endLocation;
            int[] sourceLocation;
            int[] targetLocation;
            // With both views visible, the source goes from its old anchor to the target's old
            // anchor, and the target goes from the source's old anchor to its own old anchor. With
            // only the source visible, both use the source's anchors; otherwise both use the
            // target's.
            if (source != null && source.getVisibility() == View.VISIBLE) {
                if (target != null && target.getVisibility() == View.VISIBLE) {
                    sourceLocation = newSourceLocation;
                    targetLocation = newTargetLocation;
                    startLocation = oldSourceLocation;
                    endLocation = oldTargetLocation;
                } else {
                    sourceLocation = newSourceLocation;
                    targetLocation = newSourceLocation;
                    startLocation = oldSourceLocation;
                    endLocation = oldSourceLocation;
                }
            } else {
                sourceLocation = newTargetLocation;
                targetLocation = newTargetLocation;
                startLocation = oldTargetLocation;
                endLocation = oldTargetLocation;
            }

            ArrayList<ObjectAnimator> moveAnimators = new ArrayList<>();
            boolean sourceMoves = source != null;
            float sourceStartX;
            float sourceStartY;
            float sourceEndX;
            float sourceEndY;
            if (source != null && !sourceInvalid) {
                // The screen-space gap between anchors is subtracted from the layout X. For
                // example, a target with getX 380, a current anchor at 400, a source old anchor at
                // 100 and a target old anchor at 400 starts at 80 and ends at 380.
                sourceStartX = source.getX() - (float)(sourceLocation[0] - startLocation[0]);
                sourceStartY = source.getY() - (float)(sourceLocation[1] - startLocation[1]);
                sourceEndX = source.getX() - (float)(sourceLocation[0] - endLocation[0]);
                sourceEndY = source.getY() - (float)(sourceLocation[1] - endLocation[1]);
                // The view is moved to its start position right away, before the set starts, so it
                // does not show at its final place first.
                source.setX(sourceStartX);
                source.setY(sourceStartY);
                // Exact float equality of start and end means no movement, so no move animator is
                // created.
                if (Float.compare(sourceStartX, sourceEndX) == 0 && Float.compare(sourceStartY, sourceEndY) == 0) {
                    sourceMoves = false;
                } else {
                    sourceMoves = true;
                }

                // A custom source animator suppresses the built-in move, but the start position
                // set above still applies.
                if (sourceMoves && option.sourceAnimator == null) {
                    moveAnimators.add(ObjectAnimator.ofFloat(source, View.X, new float[]{sourceStartX, sourceEndX}));
                    moveAnimators.add(ObjectAnimator.ofFloat(source, View.Y, new float[]{sourceStartY, sourceEndY}));
                }
            } else {
                sourceStartX = 0.0F;
                sourceStartY = 0.0F;
                sourceEndX = 0.0F;
                sourceEndY = 0.0F;
            }

            boolean targetMoves = target != null;
            float targetStartX;
            float targetStartY;
            float targetEndX;
            float targetEndY;
            if (target != null && !targetInvalid) {
                targetStartX = target.getX() - (float)(targetLocation[0] - startLocation[0]);
                targetStartY = target.getY() - (float)(targetLocation[1] - startLocation[1]);
                targetEndX = target.getX() - (float)(targetLocation[0] - endLocation[0]);
                targetEndY = target.getY() - (float)(targetLocation[1] - endLocation[1]);
                float originalX = target.getX();
                float originalY = target.getY();
                target.setX(targetStartX);
                target.setY(targetStartY);
                if (Float.compare(targetStartX, targetEndX) == 0 && Float.compare(targetStartY, targetEndY) == 0) {
                    targetMoves = false;
                } else {
                    targetMoves = true;
                }

                if (targetMoves && option.targetAnimator == null) {
                    moveAnimators.add(ObjectAnimator.ofFloat(target, View.X, new float[]{targetStartX, targetEndX}));
                    moveAnimators.add(ObjectAnimator.ofFloat(target, View.Y, new float[]{targetStartY, targetEndY}));
                }

                // In reverse mode the target's position before it was moved is queued in a
                // ViewPositioner, to be handled when the transition finishes.
                if (this.reverse) {
                    this.endActions.add(new ViewPositioner(target, originalX, originalY));
                }

                if (this.targetClipRect == null) {
                    this.endActions.add(new DispatchConsumer(this, 6, target));
                }
            } else {
                targetStartX = 0.0F;
                targetStartY = 0.0F;
                targetEndX = 0.0F;
                targetEndY = 0.0F;
            }

            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    addMoveAnimation(). " + sourceInvalid + " " + targetInvalid);
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        transition : " + name);
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        duration : " + option.duration);
            // Bounds are logged only for valid views; for invalid ones the locations were never
            // computed.
            if (!sourceInvalid) {
                this.logBounds(source, "S", sourceOld, sourceNow, startLocation, sourceLocation);
            }

            if (!targetInvalid) {
                this.logBounds(target, "T", targetOld, targetNow, endLocation, targetLocation);
            }

            this.logMove(source, "sourceView", sourceMoves, sourceStartX, sourceStartY, sourceEndX, sourceEndY);
            this.logMove(target, "targetView", targetMoves, targetStartX, targetStartY, targetEndX, targetEndY);
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        move pivot : " + Integer.toBinaryString(option.maskPosition) + "(" + TransitionOption.gravityName(option.maskPosition) + ")");
            this.addAnimators(moveAnimators, option, (BaseInterpolator)null);
        }

        // Scaling needs both views present and valid; if one is missing, only a log explains
        // which.
        if ((option.type & 2) != 0 && !sourceInvalid && !targetInvalid) {
            if (source != null && target != null) {
                ViewBounds sourceBounds = new ViewBounds(source);
                // Saved bounds are preferred, so the ratio compares recorded sizes rather than
                // sizes after layout changes.
                if (savedSource != null) {
                    sourceBounds = savedSource;
                }

                ViewBounds targetBounds = new ViewBounds(target);
                if (savedTarget != null) {
                    targetBounds = savedTarget;
                }

                float sourceScaleX = source.getScaleX();
                float sourceScaleY = source.getScaleY();
                float targetScaleX = target.getScaleX();
                float targetScaleY = target.getScaleY();
                float ratioX;
                // Example: a source width of 200 and a target width of 100 give ratioX 0.5 and
                // inverseX 2, so the source shrinks from 1 to 0.5 while the target grows from 2 to
                // 1. A zero source size falls back to a ratio of 1.
                if (sourceBounds.contentWidth == 0.0F) {
                    ratioX = 1.0F;
                } else {
                    ratioX = targetBounds.contentWidth / sourceBounds.contentWidth;
                }

                float ratioY;
                if (sourceBounds.contentHeight == 0.0F) {
                    ratioY = 1.0F;
                } else {
                    ratioY = targetBounds.contentHeight / sourceBounds.contentHeight;
                }

                float inverseY;
                float inverseX;
                if (ratioX == 0.0F) {
                    inverseY = 1.0F;
                    inverseX = 1.0F;
                } else {
                    inverseY = 1.0F;
                    inverseX = 1.0F / ratioX;
                }

                if (ratioY != 0.0F) {
                    inverseY = 1.0F / ratioY;
                }

                // Bits 1 and 2 of hideShow halve or double the horizontal ratio, and bits 4 and 8
                // do the same vertically. The inverse moves the other way, so with bit 1 a ratio
                // of 0.5 becomes 0.25 and its inverse 2 becomes 4.
                int halfScale = option.hideShow;
                if ((halfScale & 1) != 0) {
                    ratioX /= 2.0F;
                    inverseX *= 2.0F;
                }

                if ((halfScale & 2) != 0) {
                    ratioX *= 2.0F;
                    inverseX /= 2.0F;
                }

                if ((halfScale & 4) != 0) {
                    ratioY /= 2.0F;
                    inverseY *= 2.0F;
                }

                if ((halfScale & 8) != 0) {
                    ratioY *= 2.0F;
                    inverseY /= 2.0F;
                }

                int sourceWidthPx = source.getWidth();
                // The scale pivots follow the same maskSize bits as bindAnimator: 1 or 2 pick the
                // left or right edge, 8 or 16 the top or bottom edge, otherwise the center.
                source.setPivotX((option.maskSize & 1) != 0 ? 0.0F : ((option.maskSize & 2) != 0 ? sourceWidthPx : sourceWidthPx * 0.5F));
                int targetWidthPx = target.getWidth();
                target.setPivotX((option.maskSize & 1) != 0 ? 0.0F : ((option.maskSize & 2) != 0 ? targetWidthPx : targetWidthPx * 0.5F));
                int sourceHeightPx = source.getHeight();
                source.setPivotY((option.maskSize & 8) != 0 ? 0.0F : ((option.maskSize & 16) != 0 ? sourceHeightPx : sourceHeightPx * 0.5F));
                int targetHeightPx = target.getHeight();
                target.setPivotY((option.maskSize & 8) != 0 ? 0.0F : ((option.maskSize & 16) != 0 ? targetHeightPx : targetHeightPx * 0.5F));
                ArrayList<ObjectAnimator> scaleAnimators = new ArrayList<>();
                if (option.sourceAnimator == null) {
                    scaleAnimators.add(ObjectAnimator.ofFloat(source, View.SCALE_X, new float[]{sourceScaleX, sourceScaleX * ratioX}));
                    scaleAnimators.add(ObjectAnimator.ofFloat(source, View.SCALE_Y, new float[]{sourceScaleY, sourceScaleY * ratioY}));
                }

                if (option.targetAnimator == null) {
                    float startScaleX = targetScaleX * inverseX;
                    // The target is set to its start scale at once, so it matches the source's
                    // size before the first animated frame.
                    target.setScaleX(startScaleX);
                    float startScaleY = targetScaleY * inverseY;
                    target.setScaleY(startScaleY);
                    scaleAnimators.add(ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{startScaleX, targetScaleX}));
                    scaleAnimators.add(ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{startScaleY, targetScaleY}));
                }

                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    addScaleAnimation()");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        transition : " + name);
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        sourceView default scale = (" + sourceScaleX + ", " + sourceScaleY + ")");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        targetView default scale = (" + targetScaleX + ", " + targetScaleY + ")");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        half scale  = " + halfScale);
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        sourceView : (start -> end) = (" + sourceScaleX + ", " + sourceScaleY + " -> " + sourceScaleX * ratioX + ", " + sourceScaleY * ratioY + ")");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        targetView : (start -> end) = (" + inverseX * targetScaleX + ", " + inverseY * targetScaleY + " -> " + targetScaleX + ", " + targetScaleY + ")");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        scale pivot : " + Integer.toBinaryString(option.maskSize) + "(" + TransitionOption.gravityName(option.maskSize) + ")");
                this.addAnimators(scaleAnimators, option, (BaseInterpolator)null);
            } else {
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    addScaleAnimation()");
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        transition : " + name);
                String missing;
                if (source == null) {
                    missing = "sourceView";
                } else if (target == null) {
                    missing = "targetView";
                } else {
                    missing = "animOption";
                }

                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        returned : " + missing + " is null");
            }
        }

        // Fade runs even when a view is invalid. Without a source, the target fades in over the
        // second half of the duration; without a target, the source fades out over the first half;
        // with both, each fades over the full duration.
        if ((option.type & 4) != 0) {
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "    addFadeAnimation()");
            this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        transition : " + name);
            TransitionOption fadeOption = new TransitionOption(option);
            // Integer halving: both 400 and 401 give 200.
            int halfDuration = fadeOption.duration / 2;
            if (source == null) {
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        duration : " + halfDuration);
                int delay;
                // A delay of -1 counts as no delay. For example, duration 400 with delay -1 gives
                // delay 200 and duration 200; with delay 100 the delay becomes 300.
                if (fadeOption.delay == -1) {
                    this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        delay : " + (fadeOption.duration - halfDuration));
                    delay = fadeOption.duration - halfDuration;
                } else {
                    this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        delay : " + (fadeOption.delay + fadeOption.duration - halfDuration));
                    delay = fadeOption.delay + fadeOption.duration - halfDuration;
                }

                fadeOption.delay = delay;
                fadeOption.duration = halfDuration;
            } else if (target == null) {
                fadeOption.duration = halfDuration;
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        duration : " + halfDuration);
            }

            ArrayList<ObjectAnimator> fadeOutAnimators = new ArrayList<>();
            if (source != null && fadeOption.sourceAnimator == null) {
                fadeOutAnimators.add(ObjectAnimator.ofFloat(source, View.ALPHA, new float[]{source.getAlpha(), 0.0F}));
                this.addAnimators(fadeOutAnimators, fadeOption, accelerateInterpolator);
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        sourceView : (start -> end) = (" + source.getAlpha() + " -> 0.0)");
            }

            ArrayList<ObjectAnimator> fadeInAnimators = new ArrayList<>();
            if (target != null && fadeOption.targetAnimator == null) {
                // A target that is not VISIBLE animates from 0 to 0, so it stays transparent.
                float endAlpha = target.getVisibility() == View.VISIBLE ? 1.0F : 0.0F;
                fadeInAnimators.add(ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.0F, endAlpha}));
                // Alpha is zeroed before the set starts, so the target does not appear at full
                // opacity for a frame.
                target.setAlpha(0.0F);
                this.addAnimators(fadeInAnimators, fadeOption, decelerateInterpolator);
                this.log("WelvaVikTransition" + this.mTransitionTag, 1, "        targetView : (start -> end) = (0.0 -> " + endAlpha + ")");
            }
        }
    }

    /**
     * Writes nothing for a null view; otherwise it logs either the start and end positions or that
     * the view has no move animator.
     */
    public final void logMove(View view, String label, boolean moves, float startX, float startY, float endX, float endY) {
        if (view == null) {
            return;
        }

        String tag = this.mTransitionTag;
        if (moves) {
            this.log("WelvaVikTransition" + tag, 1, "        " + label + " : (sx, sy -> ex, ey) = (" + startX + ", " + startY + " -> " + endX + ", " + endY + ")");
        } else {
            this.log("WelvaVikTransition" + tag, 1, "        " + label + " : no move animation");
        }

    }

    /**
     * O and N mark old and new; the VP lines show the bounds snapshots, and the VL lines show
     * anchor-based rectangles made from each location plus the content size.
     */
    public final void logBounds(View view, String label, ViewBounds oldBounds, ViewBounds newBounds, int[] oldLocation, int[] newLocation) {
        if (view == null) {
            return;
        }

        String tag = this.mTransitionTag;
        this.log("WelvaVikTransition" + tag, 1, "        O" + label + "VP : " + oldBounds.toString());
        this.log("WelvaVikTransition" + tag, 1, "        N" + label + "VP : " + newBounds.toString());
        this.log("WelvaVikTransition" + tag, 1, "        O" + label + "VL  : (" + oldLocation[0] + ", " + oldLocation[1] + ", " + (oldLocation[0] + oldBounds.contentWidth) + ", " + (oldLocation[1] + oldBounds.contentHeight) + ")");
        this.log("WelvaVikTransition" + tag, 1, "        N" + label + "VL  : (" + newLocation[0] + ", " + newLocation[1] + ", " + (newLocation[0] + newBounds.contentWidth) + ", " + (newLocation[1] + newBounds.contentHeight) + ")");
    }

    public final void log(String tag, int level, String message) {
        // Messages with a level below 1, or posted while no LogStore was injected, are dropped.
        if (level >= 1 && this.logStore != null) {
            this.logStore.postLogMessage(tag, message);
        }

    }
}
