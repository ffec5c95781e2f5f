/*
 * Holds the mutable show/close state that DashBoardShowCloseObserver reads in onChanged: enabled
 * picks animation or hand-off, phase picks show (1) or close (2), and each branch uses its own
 * listener or action.
 */
package com.samsung.android.app.welvavik.dash;

import android.animation.Animator;

import java.util.function.BooleanSupplier;

public final class DashBoardShowCloseState {
    public boolean enabled;
    // 1: show, 2: close
    public int phase = 0;
    public Animator.AnimatorListener showListener;
    public Animator.AnimatorListener hideListener;
    public Runnable closeEndAction;
    public BooleanSupplier preDrawCondition;
    public Runnable closeDelayedAction;
    public boolean overlayEnabled;

    @Override
    public final String toString() {
        return "WelvaVikDashboardShowCloseDatastate " + phase + "/ enabled"  + enabled;
    }
}
