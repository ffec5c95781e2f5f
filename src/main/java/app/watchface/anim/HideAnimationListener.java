/*
 * Listener that only logs, under the faces controller's tag, when a hide animation ends or is
 * cancelled, and changes no view. Its Kotlin null checks throw on a null Animator, so it must not
 * go to startFadeAnimation with noAnimation, which calls back with null.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.ClockLog;
import app.util.LogLevel;

public final class HideAnimationListener extends AnimatorListenerAdapter {

   @Override
   public final void onAnimationCancel(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      super.onAnimationCancel(animation);
      ClockLog.log("FacesAnimationController", "hideAnimationView : onAnimationCancel: ", LogLevel.IMPORTANT);
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      Intrinsics.checkNotNullParameter(animation, "animation");
      super.onAnimationEnd(animation);
      ClockLog.log("FacesAnimationController", "hideAnimationView : onAnimationEnd: ", LogLevel.IMPORTANT);
   }
}
