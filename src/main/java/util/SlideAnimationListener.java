package util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

/**
 * Listener of a page's slide animation. Kind 0 slides the page in: it is shown when the slide
 * starts. Kind 1 slides it out: it is hidden (GONE) once the slide ends.
 */
public final class SlideAnimationListener extends AnimatorListenerAdapter {
    public final Object host;
    public final int kind;
    public final TimeInterpolator interpolator;

    public SlideAnimationListener(Object host, int kind, TimeInterpolator interpolator) {
        this.host = host;
        this.kind = kind;
        this.interpolator = interpolator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        View page = slidingView(animation);
        if (kind == 0 && page != null) {
            page.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View page = slidingView(animation);
        if (kind == 1 && page != null) {
            page.setVisibility(View.GONE);
        }
    }

    private static View slidingView(Animator animation) {
        if (animation instanceof ObjectAnimator && ((ObjectAnimator) animation).getTarget() instanceof View) {
            return (View) ((ObjectAnimator) animation).getTarget();
        }
        return null;
    }
}
