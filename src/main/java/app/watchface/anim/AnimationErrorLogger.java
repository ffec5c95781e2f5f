package app.watchface.anim;

import com.airbnb.lottie.LottieListener;
import app.util.ClockLog;
import app.util.ResourceUtils;

/**
 * Logs a failed result under a tag chosen by id: 0, 1, or any other value.
 */
public final class AnimationErrorLogger implements LottieListener {
   public final int id;

   public AnimationErrorLogger(int id) {
      this.id = id;
   }

   @Override
   public final void onResult(Object result) {
      switch(this.id) {
         case 0:
            // result must be a Throwable; any other type throws ClassCastException.
            Throwable throwable = (Throwable)result;
            ResourceUtils.checkParameterNotNull("result", throwable);
            ClockLog.logWarn("FacesAnimationController", "onResult: failed " + throwable.getMessage());
            return;
         case 1:
            throwable = (Throwable)result;
            // These cases read the message without a null check on result.
            ClockLog.logWarn("WatchfaceEndangeredAnimalsAnimationController", "onResult: failed " + throwable.getMessage());
            return;
         default:
            throwable = (Throwable)result;
            ClockLog.logWarn("WatchfaceJSONAnimationController", "onResult: failed " + throwable.getMessage());
      }
   }
}
