/*
 * Lottie failure listener shared by three controllers. id picks the tag the failure is logged
 * under: 0 for faces, 1 for endangered animals, any other value for JSON controllers.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieListener;
import app.util.ClockLog;

public final class AnimationErrorLogger implements LottieListener<Throwable> {
   public final int id;

   public AnimationErrorLogger(int id) {
      this.id = id;
   }

   @Override
   public final void onResult(Throwable result) {
      switch(this.id) {
         case 0:
            Intrinsics.checkNotNullParameter(result, "result");
            ClockLog.logWarn("FacesAnimationController", "onResult: failed " + result.getMessage());
            return;
         case 1:
            ClockLog.logWarn("WatchfaceEndangeredAnimalsAnimationController", "onResult: failed " + result.getMessage());
            return;
         default:
            ClockLog.logWarn("WatchfaceJSONAnimationController", "onResult: failed " + result.getMessage());
      }
   }
}
