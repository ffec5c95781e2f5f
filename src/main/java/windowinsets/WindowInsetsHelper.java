/*
 * Static wrappers over the platform insets, window and editor APIs, each fixing one argument so
 * callers pass only what changes.
 */
package windowinsets;

import android.graphics.Insets;
import android.os.CancellationSignal;
import android.view.Window;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.inputmethod.EditorInfo;

public abstract class WindowInsetsHelper
{

    public static void setTransientBarsBehavior(WindowInsetsController insetsController) {
        // Hidden system bars reappear temporarily when the user swipes from a screen edge.
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static void finishAnimationShown(WindowInsetsAnimationController animationController) {
        // true ends the animation with the insets shown; finishAnimationHidden passes false to end
        // them hidden.
        animationController.finish(true);
    }

    public static void finishAnimationHidden(WindowInsetsAnimationController animationController) {
        animationController.finish(false);
    }

    public static void setInsetsWithAlpha(WindowInsetsAnimationController animationController, Insets newInsets, float fraction)
    {
        // Alpha is fixed at 1, fully opaque; fraction goes in as the animation progress.
        animationController.setInsetsAndAlpha(newInsets,1.f,fraction);
    }

    public static void setInsetsOpaque(WindowInsetsAnimationController animationController, Insets newInsets)
    {
        animationController.setInsetsAndAlpha(newInsets,1.f,1.f);
    }

    public static void enableDecorFitsSystemWindows(Window mWindow) {
        // true fits content inside the system bars; false lets the window draw behind them.
        mWindow.setDecorFitsSystemWindows(true);
    }

    public static void disableDecorFitsSystemWindows(Window mWindow) {
        mWindow.setDecorFitsSystemWindows(false);
    }

    public static void controlInsetsAnimation(WindowInsetsController insetsController, int windowableInsetTypes, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        // Duration -1 means no preset length, and a null interpolator leaves the timing to whoever
        // drives the controller.
        insetsController.controlWindowInsetsAnimation(windowableInsetTypes, -1, null, cancellationSignal, listener);
    }

    public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence sequence) {
        editorInfo.setInitialSurroundingSubText(sequence, 0);
    }


}
