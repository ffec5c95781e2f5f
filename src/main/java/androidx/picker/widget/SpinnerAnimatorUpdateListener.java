/*
 * Copies each frame of a ValueAnimator into the spinning date picker state, as floatAnimationValue
 * for type 0 or intAnimationValue for any other type. It then invalidates the picker view so that
 * it redraws with the new value.
 */
package androidx.picker.widget;

import android.animation.ValueAnimator;

public final class SpinnerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final SpinningDatePickerState owner;

    public SpinnerAnimatorUpdateListener(SpinningDatePickerState owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0: {
                // The cast fails if a type 0 listener is attached to an animator that does not
                // produce Float values.
                owner.floatAnimationValue = (Float) valueAnimator.getAnimatedValue();
                ((SeslSpinningDatePickerSpinner) owner.layout).invalidate();
                return;
            }
            default: {
                owner.intAnimationValue = (Integer) valueAnimator.getAnimatedValue();
                ((SeslSpinningDatePickerSpinner) owner.layout).invalidate();
                return;
            }
        }
    }
}
