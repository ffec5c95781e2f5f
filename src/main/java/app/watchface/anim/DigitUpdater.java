/*
 * Pushes two two-digit numbers from FacesAnimationController into the second Lottie view as digit
 * images. pendingIndex feeds image_1 (tens) and image_0 (ones), and lastColorIndex feeds image_3
 * (tens) and image_2 (ones). The last value applied for each digit is cached in a controller
 * field, so a bitmap is loaded only when that digit changes. It runs when a composition loads and
 * is also called directly by LottieAnimTask task 3.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;


public final class DigitUpdater implements LottieOnCompositionLoadedListener {
   public final FacesAnimationController controller;

   public DigitUpdater(FacesAnimationController controller) {
      this.controller = controller;
   }

   @Override
   public final void onCompositionLoaded(LottieComposition composition) {
      updateDigits();
   }

   public final void updateDigits() {
      FacesAnimationController controller = this.controller;
      Intrinsics.checkNotNullParameter(controller, "this$0");
      // Example: a pendingIndex of 47 gives tens digit 4 for image_1 here and, below, ones digit 7
      // for image_0.
      int pendingIndex = controller.pendingIndex / 10;
      if (pendingIndex != controller.lastFaceIndex) {
         // The cache is updated even when secondLottieView is null, so that digit is not pushed
         // later unless its value changes again.
         controller.lastFaceIndex = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_1", controller.loadFaceBitmap(pendingIndex));
         }
      }

      pendingIndex = controller.pendingIndex % 10;
      if (pendingIndex != controller.savedIndex) {
         controller.savedIndex = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_0", controller.loadFaceBitmap(pendingIndex));
         }
      }

      // Same tens and ones split, applied to lastColorIndex; a value of 5 gives 0 for image_3 and
      // 5 for image_2.
      pendingIndex = controller.lastColorIndex / 10;
      if (pendingIndex != controller.selectedIndex) {
         controller.selectedIndex = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_3", controller.loadFaceBitmap(pendingIndex));
         }
      }

      pendingIndex = controller.lastColorIndex % 10;
      if (pendingIndex != controller.lastPreviewIndex) {
         controller.lastPreviewIndex = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_2", controller.loadFaceBitmap(pendingIndex));
         }
      }

   }
}
