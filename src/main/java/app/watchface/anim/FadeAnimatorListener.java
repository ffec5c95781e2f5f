/*
 * Wraps a caller's listener for the fade run by AbsClockAnimationController.startFadeAnimation. At
 * the start it makes the view VISIBLE, forwards the event, then tells the controller whether it is
 * hiding. At end or cancel it forces the target alpha and visibility before forwarding, so the
 * view reaches its final state even when the animation is cut short.
 */
package app.watchface.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

public final class FadeAnimatorListener extends AnimatorListenerAdapter {
   public final boolean visible;
   public final float targetAlpha;
   public final int targetVisibility;
   public final AnimatorListenerAdapter delegate;
   public final View view;
   public final AbsClockAnimationController controller;

   public FadeAnimatorListener(AbsClockAnimationController controller, View view, AnimatorListenerAdapter delegate, boolean visible, float targetAlpha, int targetVisibility) {
      this.controller = controller;
      this.view = view;
      this.delegate = delegate;
      this.visible = visible;
      this.targetAlpha = targetAlpha;
      this.targetVisibility = targetVisibility;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {
      super.onAnimationCancel(animator);
      // A cancelled fade-out still ends at alpha 0 and INVISIBLE, and a cancelled fade-in ends
      // fully shown.
      this.view.setAlpha(this.targetAlpha);
      this.view.setVisibility(this.targetVisibility);
      ClockLog.log("AbsClockAnimationController", "onAnimationCancel", LogLevel.IMPORTANT);
      AnimatorListenerAdapter delegate = this.delegate;
      if (delegate != null) {
         delegate.onAnimationCancel(animator);
      }

   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      this.view.setAlpha(this.targetAlpha);
      this.view.setVisibility(this.targetVisibility);
      ClockLog.log("AbsClockAnimationController", "onAnimationEnd", LogLevel.IMPORTANT);
      AnimatorListenerAdapter delegate = this.delegate;
      if (delegate != null) {
         delegate.onAnimationEnd(animator);
      }

   }

   @Override
   public final void onAnimationStart(Animator animator) {
      super.onAnimationStart(animator);
      ClockLog.log("AbsClockAnimationController", "onAnimationStart", LogLevel.IMPORTANT);
      // The view is made visible even for a fade-out, because it must stay on screen while its
      // alpha drops; the end handler then applies INVISIBLE.
      this.view.setVisibility(View.VISIBLE);
      AnimatorListenerAdapter delegate = this.delegate;
      if (delegate != null) {
         delegate.onAnimationStart(animator);
      }
      // Passes true when fading out and false when fading in, only after the delegate has seen the
      // start.
      this.controller.onSuspendChanged(!this.visible);
   }
}
