/*
 * Rescales and re-pivots a clock view once, after its next layout. On the first layout change it
 * unregisters itself and reads the current clock type from the controller's view model. It asks
 * the doze transition manager for that type's animation scale, divides it by the controller's
 * clock scale, and passes 1.0, that result and the stored scale to lerp. It then puts the pivot on
 * the clock's bottom edge at its start, end or center.
 */
package com.samsung.android.app.welvavik.manager;

import android.view.Gravity;
import android.view.View;

import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.widget.clock.AbsClockView;

public final class ClockLayoutListener
implements View.OnLayoutChangeListener {
    public final KeyguardDozeTransitionManager manager;
    public final float scale;
    public final AbsClockView clockView;

    public ClockLayoutListener(KeyguardDozeTransitionManager keyguardDozeTransitionManager, float scale, AbsClockView absClockView) {
        this.manager = keyguardDozeTransitionManager;
        this.scale = scale;
        this.clockView = absClockView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first makes this body run once per registration; later layouts leave the
        // scale and pivot alone.
        view.removeOnLayoutChangeListener(this);
        WelvaVikViewModel viewModel = this.manager.welvaVikController.viewModel;
        // With no view model the clock type falls back to 0.
        int roamingState = viewModel != null ? viewModel.mCurrentClockType : 0;
        // Example: an animation scale of 0.8 with a clock scale of 0.5 gives a target of 1.6.
        float targetScale = KeyguardDozeTransitionManager.getAnimationScale(this.manager, roamingState) / this.manager.welvaVikController.getClockScale();
        float clockScale = com.bumptech.glide.f_2.lerp(1.0f, targetScale, this.scale);
        this.clockView.setScaleX(clockScale);
        this.clockView.setScaleY(clockScale);
        WelvaVikClockProvider clockProvider = this.manager.clockProvider;
        float pivotX;
        if (this.manager.clockPositionManager.isClockPositionAllowed(true)) {
            // Pivot at the clock's start, end or center depending on its gravity
            if ((clockProvider.getClockGravity() & Gravity.START) != Gravity.START) {
                // Integer division comes before the float cast, so a 301-pixel-wide clock pivots
                // at 150.
                pivotX = (clockProvider.getClockGravity() & Gravity.END) == Gravity.END ? (float) this.clockView.getWidth() : (float) (this.clockView.getWidth() / 2);
            } else {
                pivotX = 0.0f;
            }
        } else {
            // When a custom clock position is not allowed, only start-aligned clock types pivot at
            // 0; all others pivot at the horizontal center.
            pivotX = clockProvider.isStartAlignClock(this.clockView.getClockType()) ? 0.0f : (float) (this.clockView.getWidth() / 2);
        }
        this.clockView.setPivotX(pivotX);
        // Pivoting at the full height keeps the bottom edge still while the clock scales.
        this.clockView.setPivotY((float) this.clockView.getHeight());
    }
}
