/*
 * Animates a drawable's bounds by linear interpolation between two rectangles on each animator
 * frame, then redraws the view.
 */
package anim;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.samsung.android.uniform.widget.CropGifImageView;

/** Moves the crop image's drawable from its start bounds to its end bounds as the animation runs. */
public final class BoundAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final CropGifImageView view;
    public Rect startBounds;
    public Rect endBounds;

    public BoundAnimatorListener(CropGifImageView view, Rect startBounds, Rect endBounds) {
        this.view = view;
        this.startBounds = startBounds;
        this.endBounds = endBounds;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Drawable drawable = view.getDrawable();
        // A missing drawable or a missing rectangle skips the frame; the fields are public, so
        // bounds set later take effect on the next update.
        if (drawable == null || startBounds == null || endBounds == null) {
            return;
        }
        float f = animation.getAnimatedFraction();
        // Each edge is its start plus the gap times the fraction, truncated toward zero: a left
        // edge going from 10 to 110 at fraction 0.25 gives 10 + 100 × 0.25 = 35.
        drawable.setBounds(
                (int) (startBounds.left + (endBounds.left - startBounds.left) * f),
                (int) (startBounds.top + (endBounds.top - startBounds.top) * f),
                (int) (startBounds.right + (endBounds.right - startBounds.right) * f),
                (int) (startBounds.bottom + (endBounds.bottom - startBounds.bottom) * f));
        view.invalidate();
    }
}
