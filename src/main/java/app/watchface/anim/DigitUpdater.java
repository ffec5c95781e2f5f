package app.watchface.anim;

import com.airbnb.lottie.LottieAnimationView;

import app.util.ResourceUtils;

/**
 * Splits two two-digit values into tens and ones, and swaps a digit image only when that digit
 * changed.
 */
public final class DigitUpdater {
   public final FacesAnimationController controller;

   public DigitUpdater(FacesAnimationController controller) {
      this.controller = controller;
   }

   public final void updateDigits() {
      FacesAnimationController controller = this.controller;
      ResourceUtils.checkParameterNotNull("this$0", controller);
      // Example: pendingIndex 47 gives 4 for image_1 and 7 for image_0; values above 99 give tens
      // above 9.
      int pendingIndex = controller.pendingIndex / 10;
      if (pendingIndex != controller.secondHand) {
         // The cached digit is stored before the view check, so it updates even when the view is
         // null.
         controller.secondHand = pendingIndex;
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

      // lastColorIndex feeds image_3 with its tens and image_2 with its ones.
      pendingIndex = controller.lastColorIndex / 10;
      if (pendingIndex != controller.selectedIndex) {
         controller.selectedIndex = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_3", controller.loadFaceBitmap(pendingIndex));
         }
      }

      pendingIndex = controller.lastColorIndex % 10;
      if (pendingIndex != controller.lastDigit2) {
         controller.lastDigit2 = pendingIndex;
         LottieAnimationView secondLottie = controller.secondLottieView;
         if (secondLottie != null) {
            secondLottie.updateBitmap("image_2", controller.loadFaceBitmap(pendingIndex));
         }
      }

   }
}
