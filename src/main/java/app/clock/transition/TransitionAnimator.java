package app.clock.transition;

import android.view.View;

/**
 * Moves the time view of the normal layout onto its doze copy as the doze amount goes from 0 to
 * 1: the time view slides and scales to the copy's place, the normal modules fade out and the doze
 * modules fade in.
 */
public final class TransitionAnimator {
    private final View startView;
    private final View endView;
    private final View baseView;
    private final View dozeRootModule;
    private final View fallbackView;
    private final View dateView;

    public TransitionAnimator(View startView, View endView, View baseView, View dozeRootModule, View fallbackView, View dateView) {
        this.startView = startView;
        this.endView = endView;
        this.baseView = baseView;
        this.dozeRootModule = dozeRootModule;
        this.fallbackView = fallbackView;
        this.dateView = dateView;
    }

    public void setProgress(float progress) {
        float p = Math.max(0.0f, Math.min(1.0f, progress));
        int[] start = new int[2];
        int[] end = new int[2];
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // The location already holds the current translation, so it is taken off first.
        float dx = end[0] - (start[0] - startView.getTranslationX());
        float dy = end[1] - (start[1] - startView.getTranslationY());
        startView.setPivotX(0.0f);
        startView.setPivotY(0.0f);
        startView.setTranslationX(dx * p);
        startView.setTranslationY(dy * p);
        if (startView.getWidth() > 0) {
            float scale = 1.0f + ((endView.getWidth() / (float) startView.getWidth()) - 1.0f) * p;
            startView.setScaleX(scale);
            startView.setScaleY(scale);
        }
        startView.setAlpha(1.0f - p);
        endView.setAlpha(p);
        if (fallbackView != null && fallbackView != baseView) {
            fallbackView.setAlpha(1.0f - p);
        }
        if (dozeRootModule != null) {
            dozeRootModule.setAlpha(p);
        }
        if (dateView != null) {
            dateView.setAlpha(p);
        }
    }
}
