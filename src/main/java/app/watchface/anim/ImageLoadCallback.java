/*
 * Glide request listener for a face image loaded for a given index. A ready image is used only if
 * that index is still the controller's current one and the controller is not suspended. In that
 * case the background layout gets a fresh mutable copy of the cached background drawable and the
 * image fades in. Stale or suspended results are only logged.
 */
package app.watchface.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import app.util.ClockLog;
import util.StringUtils;

public final class ImageLoadCallback implements RequestListener {
   public final int index;
   public final FacesAnimationController controller;
   public final ImageView image;

   public ImageLoadCallback(FacesAnimationController controller, int index, ImageView image) {
      this.controller = controller;
      this.index = index;
      this.image = image;
   }

   @Override
   public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
      ClockLog.logInfo("FacesAnimationController", "onResourceReady() " + isFirstResource + ", " + (Drawable)resource);
      FacesAnimationController controller = this.controller;
      int currentIndex = controller.getCurrentIndex();
      // Glide reads true as the listener having handled the resource, so the target does not get
      // the image. Only the current, unsuspended case returns false, which lets Glide set the
      // image.
      boolean consumed = true;
      int index = this.index;
      if (index == currentIndex && !controller.suspended) {
         String key = controller.getBackgroundName(index);
         Drawable background = null;
         Drawable result = controller.getBitmapCache().getDrawable(key);
         if (result != null) {
            // A new drawable from the constant state, then mutate, keeps changes to this
            // background from reaching the cached drawable. On a cache miss or a missing constant
            // state, background stays null and the layout's background is cleared.
            Drawable.ConstantState constantState = result.getConstantState();
            if (constantState != null) {
               result = constantState.newDrawable();
               if (result != null) {
                  background = result.mutate();
               }
            }
         }

         View backgroundView = controller.backgroundLayout;
         if (backgroundView != null) {
            backgroundView.setBackground(background);
         }

         controller.startFadeAnimation(this.image, true, null, false);
         consumed = false;
      } else {
         boolean suspended = controller.suspended;
         ClockLog.logInfo("FacesAnimationController",
               StringUtils.newBuilder("onResourceReady() skip ", index, " != ", currentIndex, " mSuspend : ").append(suspended).toString());
      }

      return consumed;
   }

   @Override
   public final boolean onLoadFailed(GlideException error, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
      ClockLog.logInfo("FacesAnimationController", "onLoadFailed() : " + error);
      // Returning false lets Glide pass the failure on to the target as usual.
      return false;
   }
}
