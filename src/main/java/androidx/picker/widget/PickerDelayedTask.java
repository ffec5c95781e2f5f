/*
 * Runs one of several deferred picker actions, chosen by type, on a Handler. Types 0 and 1 end or
 * replay the spinning date picker's start animation, and types 4 and 5 do the same for the number
 * picker. Type 2 resets the calendar pager's page, type 3 and the default show the soft keyboard,
 * and type 6 re-enables a picker. Types 1 and 5 each post a type 0 or type 4 task that wraps them,
 * 857 ms later, so the animation is cleaned up after the return scroll has had time to run.
 */
package androidx.picker.widget;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class PickerDelayedTask implements Runnable {
    public final int type;
    /**
     * The runtime class of target depends on type, and each case casts it, so a mismatched pair
     * fails with a ClassCastException.
     */
    public final Object target;

    public PickerDelayedTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Ends the spinning date picker's start animation.
                PickerDelayedTask scrollTask = (PickerDelayedTask) target;
                // target is the type 1 task that posted this one; its target is the scroll task,
                // whose owner is the start task that holds the state.
                PickerScrollTask startTask = (PickerScrollTask) ((PickerScrollTask) scrollTask.target).owner;
                SpinningDatePickerState state = (SpinningDatePickerState) startTask.owner;
                // The fling scroller jumps to its end before both scrollers are aborted, and is
                // then swapped back to the default scroller so that later flings do not reuse the
                // start-animation scroller.
                state.moveToFinalScrollerPosition(state.flingScroller);
                state.flingScroller.abortAnimation();
                state.adjustScroller.abortAnimation();
                state.onScrollStateChange(0);
                state.flingScroller = state.defaultScroller;
                state.isStartingAnimation = false;
                ((SeslSpinningDatePickerSpinner) state.layout).invalidate();
                state.setIdleState(true);
                return;
            }
            case 1: {
                // Scrolls the spinning date picker back by the given distance.
                PickerScrollTask distanceTask = (PickerScrollTask) target;
                SpinningDatePickerState state = (SpinningDatePickerState) ((PickerScrollTask) distanceTask.owner).owner;
                // The adjust scroller is moved to its end only when the fling scroller's move
                // returns false.
                if (!state.moveToFinalScrollerPosition(state.flingScroller)) {
                    state.moveToFinalScrollerPosition(state.adjustScroller);
                }
                // previousScrollerY is reset because the new scroll starts from 0.
                state.previousScrollerY = 0;
                // The scroll goes back by the distance the scroll task carries in its delay field,
                // for example 540 pixels for an element height of 100, over 557 ms.
                state.flingScroller.startScroll(0, 0, 0, -distanceTask.delay, 557);
                ((SeslSpinningDatePickerSpinner) state.layout).invalidate();
                new Handler().postDelayed(new PickerDelayedTask(0, this), 857L);
                return;
            }
            case 2: {
                SeslDatePicker seslDatePicker = (SeslDatePicker) target;
                seslDatePicker.calendarPager.setCurrentItem(seslDatePicker.currentPosition, false);
                return;
            }
            case 3: {
                InputMethodStateAwareDelayTask inputMethodStateAwareDelayTask = (InputMethodStateAwareDelayTask) target;
                InputMethodManager inputMethodManager = (InputMethodManager) inputMethodStateAwareDelayTask.owner.context.getSystemService("input_method");
                if (inputMethodManager != null) {
                    NumberPickerState numberPickerState = inputMethodStateAwareDelayTask.owner;
                    // The keyboard is shown only if the picker is still in edit mode and its input
                    // still has focus when the delay ends.
                    if (numberPickerState.isEditTextMode && numberPickerState.inputText.isFocused()) {
                        inputMethodManager.showSoftInput(numberPickerState.inputText, 0);
                    }
                }
                return;
            }
            case 4: {
                // Ends the number picker's start animation.
                PickerDelayedTask scrollTask = (PickerDelayedTask) target;
                PickerScrollTask startTask = (PickerScrollTask) ((PickerScrollTask) scrollTask.target).owner;
                NumberPickerState state = (NumberPickerState) startTask.owner;
                state.moveToFinalScrollerPosition(state.flingScroller);
                state.flingScroller.abortAnimation();
                state.adjustScroller.abortAnimation();
                state.onScrollStateChange(0);
                state.flingScroller = state.defaultScroller;
                state.isStartingAnimation = false;
                ((SeslNumberPicker) state.layout).invalidate();
                state.setIdleState(true);
                return;
            }
            case 5: {
                // Scrolls the number picker back by the given distance.
                PickerScrollTask distanceTask = (PickerScrollTask) target;
                NumberPickerState state = (NumberPickerState) ((PickerScrollTask) distanceTask.owner).owner;
                if (!state.moveToFinalScrollerPosition(state.flingScroller)) {
                    state.moveToFinalScrollerPosition(state.adjustScroller);
                }
                state.setIdleState(false);
                state.previousScrollerY = 0;
                // A slow start animation takes 857 ms, the same as the cleanup delay below;
                // otherwise the scroll takes 557 ms.
                state.flingScroller.startScroll(0, 0, 0, -distanceTask.delay, state.slowStartAnimation ? 857 : 557);
                ((SeslNumberPicker) state.layout).invalidate();
                new Handler().postDelayed(new PickerDelayedTask(4, this), 857L);
                return;
            }
            case 6: {
                NumberPickerEditor editor = ((NumberPickerEditorHolder) target).editor;
                // isEnablePending is cleared even when delayedEnablePicker is null, in which case
                // nothing is enabled.
                editor.isEnablePending = false;
                SeslNumberPicker picker = editor.delayedEnablePicker;
                if (picker != null) {
                    picker.setEnabled(true);
                }
                return;
            }
            default: {
                NumberPickerEditor editor = (NumberPickerEditor) target;
                InputMethodManager inputMethodManager = (InputMethodManager) editor.context.getSystemService("input_method");
                if (editor.isEditTextMode && inputMethodManager != null) {
                    View view = editor.secondaryInput;
                    // The keyboard goes to secondaryInput when it has focus, and to primaryInput
                    // otherwise.
                    inputMethodManager.showSoftInput(!view.hasFocus() ? editor.primaryInput : view, 0);
                }
                return;
            }
        }
    }
}
