/*
 * Handles the keyboard's done action (action 6) for the date spinner layout (type 0) or for a
 * number picker editor (any other type). It commits the typed input and leaves edit mode. Both
 * branches return false, so the event is not reported as consumed.
 */
package androidx.picker.widget;

import android.view.KeyEvent;
import android.widget.TextView;

public final class PickerEditorActionListener implements TextView.OnEditorActionListener {
    public final int type;
    public final Object owner;

    public PickerEditorActionListener(int i, Object object) {
        type = i;
        owner = object;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.type) {
            case 0: {
                // 6 is the "done" IME action.
                if (actionId == 6) {
                    SeslDatePickerSpinnerLayout layout = (SeslDatePickerSpinnerLayout) this.owner;
                    layout.updateInputState();
                    layout.onEditTextModeChanged(false);
                }
                return false;
            }
            default: {
                if (actionId == 6) {
                    NumberPickerEditor editor = (NumberPickerEditor) this.owner;
                    // Unless skipIntervalCheck is set, a value that is not a multiple of 5, such
                    // as 17, turns off intervalPicker's interval if it was on, before the input
                    // values are applied.
                    if (!editor.skipIntervalCheck) {
                        SeslNumberPicker seslNumberPicker = editor.intervalPicker;
                        if (!seslNumberPicker.delegate.isIntervalDisabled() && seslNumberPicker.getValue() % 5 != 0) {
                            seslNumberPicker.delegate.setIntervalEnabled(false);
                        }
                    }
                    NumberPickerEditor.updateInputValues(editor);
                    editor.setEditTextMode(false);
                }
                return false;
            }
        }
    }
}
