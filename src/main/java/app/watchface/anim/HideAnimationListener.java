package app.watchface.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

/**
 * Only logs the end or cancel of a hide; it changes no view state.
 */
public final class HideAnimationListener extends AnimatorListenerAdapter {

   @Override
   public final void onAnimationCancel(Animator animation) {
      ResourceUtils.checkParameterNotNull("animation", animation);
      super.onAnimationCancel(animation);
      ClockLog.log("FacesAnimationController", "hideAnimationView : onAnimationCancel: ", LogLevel.IMPORTANT);
   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      ResourceUtils.checkParameterNotNull("animation", animation);
      super.onAnimationEnd(animation);
      ClockLog.log("FacesAnimationController", "hideAnimationView : onAnimationEnd: ", LogLevel.IMPORTANT);
   }
}
