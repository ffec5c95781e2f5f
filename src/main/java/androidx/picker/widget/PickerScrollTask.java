/*
 * Drives the start animation of the spinning date picker (type 0) and of the number picker (type
 * 2). The wheel first scrolls forward by several element heights. A type 3 or type 1 task is then
 * posted, and 100 ms later it posts the type 1 or type 5 PickerDelayedTask that scrolls back by
 * the distance held in delay. If the element height is still 0, the task only sets
 * pendingStartAnimation.
 */
package androidx.picker.widget;

import android.os.Handler;

public final class PickerScrollTask implements Runnable {

    public final int type;
    public final Object owner;
    /**
     * For types 0 and 2, delay is the posting delay in milliseconds; for types 1 and 3 it is a
     * scroll distance in pixels.
     */
    public final int delay;

    public PickerScrollTask(int delay, int type, Object owner) {
        this.type = type;
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                SpinningDatePickerState target = (SpinningDatePickerState) owner;
                int height = target.selectorElementHeight;
                if (height == 0) {
                    // Not laid out yet; start the animation later.
                    target.pendingStartAnimation = true;
                } else {
                    target.isStartingAnimation = true;
                    target.flingScroller = target.startAnimationScroller;
                    // The wheel scrolls five element heights forward and the return scroll is 5.4
                    // heights, for example 500 and then 540 pixels for a height of 100.
                    target.scrollBy(height * 5);
                    ((SeslSpinningDatePickerSpinner) target.layout).invalidate();
                    new Handler().postDelayed(new PickerScrollTask((int) (height * 5.4), 3, this), delay);
                }
                return;
            }
            case 1: {
                new Handler().postDelayed(new PickerDelayedTask(5, this), 100L);
                return;
            }
            case 2: {
                NumberPickerState target = (NumberPickerState) owner;
                int height = target.selectorElementHeight;
                if (height == 0) {
                    // Not laid out yet; start the animation later.
                    target.pendingStartAnimation = true;
                } else {
                    target.isStartingAnimation = true;
                    target.flingScroller = target.startAnimationScroller;
                    int maxValue = target.maxValue;
                    int minValue = target.minValue;
                    int delta;
                    // delta is the distance of one step, and it is negative only when minValue
                    // equals maxValue.
                    if (maxValue != minValue) {
                        delta = height;
                    } else {
                        delta = -height;
                    }
                    int canScrollDistance = maxValue - minValue;
                    boolean wrapSelectorWheel = target.wrapSelectorWheel;
                    // Without wrapping, scroll no further than the value range allows.
                    int max = !wrapSelectorWheel && canScrollDistance < 5 ? canScrollDistance : 5;
                    // For example, with no wrapping and a range of 0 to 2, the wheel scrolls 2
                    // heights forward and 2.4 heights back; with wrapping, or with a range of 5 or
                    // more, it uses 5 and 5.4.
                    float divisor = !wrapSelectorWheel && canScrollDistance < 5 ? canScrollDistance + 0.4F : 5.4F;
                    boolean slowStartAnimation = target.slowStartAnimation;
                    // A slow start animation scrolls a single delta forward and back, instead of
                    // max heights forward and divisor heights back.
                    int nextDelay = !slowStartAnimation ? (int) (height * divisor) : delta;
                    target.scrollBy(slowStartAnimation ? delta : max * height);
                    ((SeslNumberPicker) target.layout).invalidate();
                    new Handler().postDelayed(new PickerScrollTask(nextDelay, 1, this), delay);
                }
                return;
            }
            default: {
                new Handler().postDelayed(new PickerDelayedTask(1, this), 100L);
                return;
            }
        }
    }
}
