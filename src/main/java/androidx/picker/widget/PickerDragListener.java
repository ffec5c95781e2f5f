/*
 * Turns each frame of an animation into pixel scrolls on the spinning date picker (type 0) or a
 * number picker (any other type). Each frame scrolls by the rounded change from the previously
 * stored value. The first change that rounds to 0 only clears isSpringFirstStep; the next one
 * calls b() on the animation and sets the scroll state to 0.
 */
package androidx.picker.widget;

public final class PickerDragListener implements u0.h_2 {

    public final int type;
    public final Object owner;

    public PickerDragListener(int i, Object object) {
        type = i;
        owner = object;
    }

    public final void a(u0.k_2 springAnimation, float f, float f2) {
        switch (type) {
            case 0: {
                SpinningDatePickerState datePickerState = (SpinningDatePickerState) this.owner;
                float f4 = f - datePickerState.previousSpringValue;
                // For example, values 10.0 and then 10.3 give a change of 0.3, which rounds to 0.
                if (!datePickerState.isSpringFirstStep && Math.round(f4) == 0) {
                    springAnimation.b();
                    datePickerState.onScrollStateChange(0);
                } else {
                    if (Math.round(f4) == 0) {
                        datePickerState.isSpringFirstStep = false;
                    }
                    datePickerState.scrollBy(Math.round(f4));
                    datePickerState.previousSpringValue = f;
                    ((SeslSpinningDatePickerSpinner) datePickerState.layout).invalidate();
                }
                return;
            }
            default: {
                NumberPickerState numberPickerState = (NumberPickerState) this.owner;
                // The number picker keeps the absolute value of the velocity.
                numberPickerState.springVelocity = !(f2 > 0.0F) ? -f2 : f2;
                float f3 = f - numberPickerState.previousSpringValue;
                if (!numberPickerState.isSpringFirstStep && Math.round(f3) == 0) {
                    springAnimation.b();
                    // The wheel is adjusted only if onScrollStateChange(0) returns false.
                    if (!numberPickerState.onScrollStateChange(0)) {
                        numberPickerState.adjustScrollWheel();
                    }
                } else {
                    if (Math.round(f3) == 0) {
                        numberPickerState.isSpringFirstStep = false;
                    }
                    numberPickerState.scrollBy(Math.round(f3));
                    numberPickerState.previousSpringValue = f;
                    ((SeslNumberPicker) numberPickerState.layout).invalidate();
                }
                return;
            }
        }
    }
}
