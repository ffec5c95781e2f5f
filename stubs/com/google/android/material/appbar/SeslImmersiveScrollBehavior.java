// Stand-in for the vendor material fork's com.google.android.material.appbar.SeslImmersiveScrollBehavior (not
// served by any registry; its members keep the fork's shrunk names): an app-bar behaviour that hides the
// system bars along with the app bar. A stock phone has no such immersive scrolling, so it is never active.
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowInsetsAnimationController;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SeslImmersiveScrollBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    /** The app bar. */
    public AppBarLayout D;
    /** The coordinator that holds it. */
    public CoordinatorLayout E;
    /** The bottom view that moves with it. */
    public View K;
    /** The controller of a running system-bar animation. */
    public WindowInsetsAnimationController T;
    /** Whether the bar shows from fully hidden. */
    public boolean Z;
    /** The scroll range of the last show. */
    public int b0;
    /** The show animation. */
    public ValueAnimator c0;

    /** Whether immersive scrolling is active. */
    public boolean S() {
        return false;
    }

    /** Re-reads the window insets. */
    public void O() {
    }

    /** Re-applies the immersive state. */
    public void a0() {
    }

    /** Whether the app bar may collapse. */
    public boolean t() {
        return false;
    }
}
