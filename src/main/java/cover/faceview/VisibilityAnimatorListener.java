/*
 * Sets one view of a ClearCoverWelvaVikContainer to visible or invisible when an animation ends.
 * The view is picked by variant and the visibility by visible, both fixed at construction. Only
 * onAnimationEnd acts; the start, repeat and cancel callbacks are empty.
 */
package cover.faceview;

import android.animation.Animator;
import android.view.View;

import com.samsung.android.app.cover.ui.ClearCoverWelvaVikContainer;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final ClearCoverWelvaVikContainer container;
    public final boolean visible;
    /**
     * Selects the target view: 0 is the notification container, and any other value is the
     * additional clock container.
     */
    public final int variant;

    public VisibilityAnimatorListener(ClearCoverWelvaVikContainer container, boolean visible, int variant) {
        this.variant = variant;
        this.container = container;
        this.visible = visible;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = this.variant;
        boolean z = this.visible;
        ClearCoverWelvaVikContainer clearCoverWelvaVikContainer = this.container;
        // variant 0 targets notificationContainer, and every other value targets
        // additionalClockContainer. A hidden view is INVISIBLE, so it keeps its layout space.
        switch (i) {
            case 0:
                clearCoverWelvaVikContainer.notificationContainer.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                clearCoverWelvaVikContainer.additionalClockContainer.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
