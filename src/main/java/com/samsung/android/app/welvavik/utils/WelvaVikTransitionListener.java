/*
 * Drives a shared-element transition as a state machine run from the view tree's pre-draw
 * callback, reading and writing fields on the WelvaVikTransition it holds. Each pre-draw handles
 * the current state and advances it. State 1 relocates the source root to its clip rect, 2
 * prepares the source, 3 relocates the target root, 4 gathers target views and sizes the
 * container, and 5 builds and starts the animations, ending in 6. Steps 1 to 4 return false,
 * cancelling that frame so their layout changes settle before the next pass. Step 5 and any other
 * state let the frame draw.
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

import app.welvavik.anim.AnimatorUpdateDispatcher;

import app.common.util.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.StringUtils;

public final class WelvaVikTransitionListener implements ViewTreeObserver.OnPreDrawListener {
   public final WelvaVikTransition transition;

   public WelvaVikTransitionListener(WelvaVikTransition transition) {
      this.transition = transition;
}

   @Override
   public boolean onPreDraw() {
      WelvaVikTransition transition = this.transition;
      // These values are read once on entry. Each branch below writes transition.state directly,
      // so the next pre-draw sees the new value.
      int state = transition.state;
      View sourceRoot = transition.sourceRootView;
      String transitionTag = transition.mTransitionTag;
      // The nested checks run outward to inward: state 1 falls through to the source relocation at
      // the end of the method, state 2 to prepareSource(), and state 3 to the target relocation.
      // States 4 and 5 are handled innermost.
      if(state != 1) {
         if(state != 2) {
            if(state != 3) {
               HashMap targetMap = transition.targetViewMap;
               View container = transition.container;
               if(state == 4) {
                  // makeTargetData
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        2,
                        "makeTargetData()"
                  );
                  // Fills targetMap and targetBoundsMap from the target view; the name matching in
                  // state 5 reads targetMap.
                  transition.collectTransitionNames(
                        transition.targetView,
                        targetMap,
                        transition.targetBoundsMap
                  );
                  // In reverse mode the container's current on-screen rect is saved as windowRect,
                  // which becomes the end of the holder animation built in state 5.
                  if(transition.reverse) {
                     Rect windowRect = new Rect();
                     container.getGlobalVisibleRect(windowRect);
                     transition.windowRect = windowRect;
                  }

                  // finishAction runs before the target's width and height are read below, so
                  // those reads happen after it.
                  Runnable finish = transition.finishAction;
                  if(finish != null) {
                     finish.run();
                  }

                  // heightMode 2 and widthMode 8 take the size to pin on the container from the
                  // target view instead of keeping the source size.
                  if(transition.heightMode == 2) {
                     transition.sourceHeight = transition.targetView.getHeight();
                  }

                  if(transition.widthMode == 8) {
                     transition.sourceWidth = transition.targetView.getWidth();
                  }

                  int target;
                  // widthMode 4 pins the width only when the source is at least as wide as the
                  // target. For example, a 300 px source against a 400 px target clears
                  // sourceWidth to 0, so the width step below is skipped. A 500 px source would be
                  // pinned at 500.
                  if(transition.widthMode == 4) {
                     target = transition.targetView.getWidth();
                     if(transition.sourceWidth < target) {
                        transition.log(
                              StringUtils.concat("WelvaVikTransition", transitionTag),
                              1,
                              "  restrict holder width T=" + target
                        );
                        transition.sourceWidth = 0;
                     }
                  }

                  // Any nonzero mode pins the container's layout height; a stored size of 0 or
                  // null layout params leaves it unchanged.
                  if(transition.heightMode != 0) {
                     target = transition.sourceHeight;
                     if(target != 0) {
                        ViewGroup.LayoutParams param = container.getLayoutParams();
                        if(param != null) {
                           param.height = target;
                           container.setLayoutParams(param);
                        }
                     }
                  }

                  // The same rule applies to width, using sourceWidth after the widthMode 4
                  // adjustment above.
                  if(transition.widthMode != 0) {
                     target = transition.sourceWidth;
                     if(target != 0) {
                        transition.log(
                              StringUtils.concat("WelvaVikTransition", transitionTag),
                              1,
                              "Restrict holder width=" + target
                        );
                        ViewGroup.LayoutParams par = container.getLayoutParams();
                        if(par != null) {
                           par.width = target;
                           container.setLayoutParams(par);
                        }
                     }
                  }

                  // Checks whether any per-view option has bit value 4 set in its type. The loop
                  // stops at the first match, and an empty map yields false.
                  Iterator iter = transition.optionMap.values().iterator();

                  boolean flag;
                  while(true) {
                     if(iter.hasNext()) {
                        if((((TransitionOption) iter.next()).type & 4) == 0) {
                           continue;
                        }

                        flag = true;
                        break;
                     }

                     flag = false;
                     break;
                  }

                  // The global option's bit 4 also counts; with neither set, sourceRoot's
                  // visibility is left as it is.
                  if(flag || (transition.globalOption.type & 4) != 0) {
                     sourceRoot.setVisibility(View.VISIBLE);
                  }

                  // Returning false cancels this frame so the new layout params apply before state
                  // 5 builds the animations on the next pre-draw.
                  transition.state = 5;
                  return false;
               }

               // States other than 1 to 5, including 6 once the animation has started, only log
               // and let the frame draw.
               if(state != 5) {
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        2,
                        "animation state isn't ready"
                  );
                  return true;
               }

               // build the transition animations
               transition.removeRootObserver();
               transition.resetClipToParents(container);
               transition.resetClipRecursively(container);
               ObjectAnimator endAnim;
               if(transition.reverse) {
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        1,
                        "a. buildHolderAnimation()"
                  );

                  // Converts saved screen rects into the container's layout coordinates by
                  // subtracting the current gap between its visible rect and the saved one.
                  // Example: a left of 50, a current visible left of 150 and a saved
                  // containerVisibleRect.left of 120 give a start left of 50 - (150 - 120) = 20.
                  Rect visibleRect = new Rect();
                  container.getGlobalVisibleRect(visibleRect);
                  Rect containerVisibleRect = new Rect();
                  int start_left = container.getLeft() - (visibleRect.left - transition.containerVisibleRect.left);
                  containerVisibleRect.left = start_left;
                  int start_top = container.getTop() - (visibleRect.top - transition.containerVisibleRect.top);
                  containerVisibleRect.top = start_top;
                  int start_right = container.getRight() -
                        (visibleRect.right - transition.containerVisibleRect.right);
                  containerVisibleRect.right = start_right;
                  int start_bottom = container.getBottom() -
                        (visibleRect.bottom - transition.containerVisibleRect.bottom);
                  containerVisibleRect.bottom = start_bottom;
                  // The end bounds use the same conversion against windowRect, which was recorded
                  // in state 4.
                  Rect endVisibleRect = new Rect();
                  int end_left = container.getLeft() - (visibleRect.left - transition.windowRect.left);
                  endVisibleRect.left = end_left;
                  int end_top = container.getTop() - (visibleRect.top - transition.windowRect.top);
                  endVisibleRect.top = end_top;
                  int end_right = container.getRight() -
                        (visibleRect.right - transition.windowRect.right);
                  endVisibleRect.right = end_right;
                  int end_bottom = container.getBottom() -
                        (visibleRect.bottom - transition.windowRect.bottom);
                  endVisibleRect.bottom = end_bottom;
                  PropertyValuesHolder left = PropertyValuesHolder.ofInt(
                        "left",
                        containerVisibleRect.left,
                        endVisibleRect.left
                  );
                  PropertyValuesHolder top = PropertyValuesHolder.ofInt(
                        "top",
                        containerVisibleRect.top,
                        endVisibleRect.top
                  );
                  PropertyValuesHolder right = PropertyValuesHolder.ofInt(
                        "right",
                        containerVisibleRect.right,
                        endVisibleRect.right
                  );
                  PropertyValuesHolder bottom = PropertyValuesHolder.ofInt(
                        "bottom",
                        containerVisibleRect.bottom,
                        endVisibleRect.bottom
                  );
                  // Animates the container's left, right, top and bottom properties together, and
                  // joins animatorSet alongside the view animations added below.
                  endAnim = ObjectAnimator.ofPropertyValuesHolder(
                        container,
                        left,
                        right,
                        top,
                        bottom
                  );
                  AnimatorSet holderSet = transition.animatorSet;
                  holderSet.playTogether(endAnim);
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        1,
                        "    addRelocateAnimation()"
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        "        source : " + transition.containerVisibleRect
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        "        target : " + transition.windowRect
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        "        new    : " + visibleRect
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        "        start  : " + containerVisibleRect
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        "        end    : " + endVisibleRect
                  );
               }

               // Matched names are removed from both key sets after the loop, not during it, so
               // the passes below see only unmatched names. For targetMap, a HashMap, removing
               // from its key set also removes those entries.
               Set sourceKeys = transition.sourceViewMap.keySet();
               Set targetKeys = targetMap.keySet();
               transition.log(
                     "WelvaVikTransition" + transitionTag,
                     1,
                     "1. matchingTransitionName()"
               );
               if(sourceKeys != null && targetKeys != null) {
                  HashSet sources = new HashSet();
                  Iterator keyIterator = sourceKeys.iterator();

                  // A name present on both sides pairs its source and target views in one
                  // setAnimations call.
                  while(keyIterator.hasNext()) {
                     String key = (String) keyIterator.next();
                     if(targetKeys.contains(key)) {
                        View src = transition.sourceViewMap.get(key);
                        View dst = (View) targetMap.get(key);
                        transition.setAnimations(src, dst);
                        sources.add(key);
                     }
                  }

                  sourceKeys.removeAll(sources);
                  targetKeys.removeAll(sources);
               }

               transition.log(
                     "WelvaVikTransition" + transitionTag,
                     1,
                     "2. consumeRemainedTransitionName()"
               );
               // Unmatched source names animate with no target, and unmatched target names with no
               // source; empty names are skipped on both sides.
               if(sourceKeys != null) {
                  Iterator keyIterator = sourceKeys.iterator();

                  while(keyIterator.hasNext()) {
                     String key = (String) keyIterator.next();
                     if(!TextUtils.isEmpty(key)) {
                        View src = transition.sourceViewMap.get(key);
                        transition.setAnimations(src, null);
                     }
                  }
               }

               if(targetKeys != null) {
                  Iterator keyIterator = targetKeys.iterator();

                  while(keyIterator.hasNext()) {
                     String key = (String) keyIterator.next();
                     if(!TextUtils.isEmpty(key)) {
                        View dst = (View) targetMap.get(key);
                        transition.setAnimations(null, dst);
                     }
                  }
               }

               // Computed after all setAnimations calls. If nothing was added, the transition
               // finishes at once instead of starting an empty set.
               boolean empty = transition.animatorSet.getChildAnimations().isEmpty();
               if(empty) {
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        2,
                        "Empty animations. Ignore transition"
                  );
               } else {
                  AnimatorSet animators = transition.animatorSet;
                  Animator.AnimatorListener handler = transition.handler;
                  animators.addListener(handler);
                  handler = transition.listener;
                  if(handler != null) {
                     animators.addListener(handler);
                  }

                  // With an endConsumer, a 0-to-1 float animator runs alongside the others, and an
                  // AnimatorUpdateDispatcher is registered for its updates.
                  if(transition.endConsumer != null) {
                     float vmin = 0.0F;
                     float vmax = 1.0F;
                     float [] values = new float[]{vmin, vmax};
                     ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
                     valueAnimator.addUpdateListener(new AnimatorUpdateDispatcher(2, transition));
                     animators.playTogether(valueAnimator);
                  }
               }

               // The end callback receives a null animator here, and state stays at 5.
               if(empty) {
                  transition.onTransitionFinished();
                  Animator.AnimatorListener endListener = transition.listener;
                  if(endListener != null) {
                     endListener.onAnimationEnd(null);
                  }
                  return true;
               }

               // Once started, state 6 sends later pre-draws to the not-ready branch, which lets
               // frames draw.
               transition.animatorSet.start();
               transition.state = 6;
               return true;
            }

            // State 3 relocates only when both the target clip rect and the target view exist;
            // state becomes 4 either way.
            Rect targetRect = transition.targetClipRect;
            if(targetRect != null) {
               View targetView = transition.targetView;
               if(targetView != null) {
                  // relocationTargetRootView()
                  int[] targetPos = new int[2];
                  targetView.getLocationOnScreen(targetPos);
                  int targetX = targetPos[0];
                  int targetY = targetPos[1];
                  // Uses the same rule as the source relocation below: current local position plus
                  // the clip rect's screen origin minus the view's screen origin.
                  int transitionX = (int) (transition.targetView.getX() + (float) targetRect.left - (float) targetX);
                  int transitionY = (int) (transition.targetView.getY() + (float) targetRect.top - (float) targetY);
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        2,
                        "relocationTargetRootView()"
                  );
                  transition.log(
                        StringUtils.concat("WelvaVikTransition", transitionTag),
                        1,
                        CommonUtils.appendToBuilder(
                              new StringBuilder("    current  window : (").append(targetX).append(", "),
                              targetY,
                              ")"
                        )
                  );
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        1,
                        "    current  local  : (" + transition.targetView.getX() + ", "
                              + transition.targetView.getY() + ")"
                  );
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        1,
                        CommonUtils.appendToBuilder(
                              new StringBuilder("    relocate window : (").append(targetRect.left).append(", "),
                              targetRect.top,
                              ")"
                        )
                  );
                  transition.log(
                        "WelvaVikTransition" + transitionTag,
                        1,
                        "    relocate local  : (" + transitionX + ", " + transitionY + ")"
                  );
                  View targetRoot = transition.targetView;
                  targetRoot.setX(transitionX);
                  targetRoot = transition.targetView;
                  targetRoot.setY(transitionY);
                  // Sizes the target root to the clip rect. The cast requires FrameLayout params
                  // and throws ClassCastException for any other type.
                  FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) transition.targetView.getLayoutParams();
                  if(lp != null) {
                     int width = targetRect.width();
                     lp.width = width;
                     int height = targetRect.height();
                     lp.height = height;
                     targetRoot = transition.targetView;
                     targetRoot.setLayoutParams(lp);
                  }
               }
            }

            // Returning false cancels this frame so the relocation is laid out before state 4
            // measures the target.
            transition.state = 4;
            return false;
         }

         // State stays 2 here unless prepareSource() changes it, and this frame is cancelled.
         transition.prepareSource();
         return false;
      }

      // relocationSourceView()
      Rect sourceClipRect = transition.sourceClipRect;
      if(sourceClipRect != null && sourceRoot != null) {
         int[] sourcePos = new int[2];
         sourceRoot.getLocationOnScreen(sourcePos);
         int sourceX = sourcePos[0];
         int sourceY = sourcePos[1];

         // Example: a local x of 0, a screen x of 100 and a clip left of 300 give newX = 0 + 300 -
         // 100 = 200, shifting the view right so it sits at screen x 300. The int cast truncates
         // any fraction toward zero.
         float transitionX = sourceRoot.getX() + (float) sourceClipRect.left - (float) sourceX;
         int newX = (int) transitionX;
         float transitionY = sourceRoot.getY() + (float) sourceClipRect.top - (float) sourceY;
         int newY = (int) transitionY;
         transition.log(
               "WelvaVikTransition" + transitionTag,
               2,
               "relocationSourceView()"
         );
         transition.log(
               StringUtils.concat("WelvaVikTransition", transitionTag),
               1,
               CommonUtils.appendToBuilder(
                     new StringBuilder("    current  window : (").append(sourceX).append(", "),
                     sourceY,
                     ")"
               )
         );
         transition.log(
               "WelvaVikTransition" + transitionTag,
               1,
               "    current  local  : (" + sourceRoot.getX() + ", " + sourceRoot.getY() + ")"
         );
         transition.log(
               "WelvaVikTransition" + transitionTag,
               1,
               CommonUtils.appendToBuilder(
                     new StringBuilder("    relocate window : (").append(sourceClipRect.left).append(", "),
                     sourceClipRect.top,
                     ")"
               )
         );
         transition.log(
               "WelvaVikTransition" + transitionTag,
               1,
               "    relocate local  : (" + newX + ", " + newY + ")"
         );
         sourceRoot.setX((float) newX);
         sourceRoot.setY((float) newY);
         // As for the target, the cast requires FrameLayout layout params.
         FrameLayout.LayoutParams sourceLp = (FrameLayout.LayoutParams) sourceRoot.getLayoutParams();
         if(sourceLp != null) {
            int width = sourceClipRect.width();
            sourceLp.width = width;
            int height = sourceClipRect.height();
            sourceLp.height = height;
            sourceRoot.setLayoutParams(sourceLp);
         }
      }

      // prepareSource() runs on the next pre-draw; returning false cancels this frame so the move
      // takes effect first.
      transition.state = 2;
      return false;
   }
}
