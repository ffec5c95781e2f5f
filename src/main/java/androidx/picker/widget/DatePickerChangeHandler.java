/*
 * Carries a spinner change through to the owning date picker. It applies the step from the day,
 * month or year spinner to a copy of the layout's current date and writes the result back through
 * updateDate. It refreshes the spinners after a year or month change, then pushes the new year,
 * month and day into the listener's SeslDatePicker, whose start and end dates are updated
 * according to its date mode. When focus is lost, it also takes each spinner out of edit-text
 * mode.
 */
package androidx.picker.widget;

import java.util.Calendar;

public final class DatePickerChangeHandler implements PickerValueListener, SpinnerChangeCallback {
    public final SeslDatePickerSpinnerLayout layout;

    public DatePickerChangeHandler(SeslDatePickerSpinnerLayout seslDatePickerSpinnerLayout) {
        layout = seslDatePickerSpinnerLayout;
    }

    @Override
    public final void onValueChange(SeslNumberPicker picker, int oldValue, int newValue) {
        SeslDatePickerSpinnerLayout layout = this.layout;
        // tempDate is reset from currentDate first, so the step applies to the current date and
        // not to whatever an earlier call left in the scratch calendar.
        layout.tempDate.setTimeInMillis(layout.currentDate.getTimeInMillis());
        boolean yearChanged;
        boolean monthChanged;
        if (picker.equals(layout.daySpinner)) {
            // Field 5 is Calendar.DAY_OF_MONTH, and getActualMaximum gives the length of the
            // current month, for example 30 for April.
            int actualMaximum = layout.tempDate.getActualMaximum(5);
            // Wrapping between the last and the first day sets the day directly.
            if (oldValue == actualMaximum && newValue == 1 || oldValue == 1 && newValue == actualMaximum) {
                layout.tempDate.set(5, newValue);
            } else {
                // Any other move adds the difference, so a step from 10 to 12 adds two days.
                layout.tempDate.add(5, newValue - oldValue);
            }
            yearChanged = false;
            monthChanged = false;
        } else if (picker.equals(layout.monthSpinner)) {
            // Months are 0 to 11 here (Calendar.MONTH, field 2), and a wrap between 11 and 0 is
            // set directly, as for days.
            if (oldValue == 11 && newValue == 0 || oldValue == 0 && newValue == 11) {
                layout.tempDate.set(2, newValue);
            } else {
                layout.tempDate.add(2, newValue - oldValue);
            }
            yearChanged = false;
            monthChanged = true;
        } else {
            // Only this layout's three spinners are accepted, and any other picker throws.
            if (!picker.equals(layout.yearSpinner)) {
                throw new IllegalArgumentException();
            }
            // Field 1 is Calendar.YEAR, so a move from 2020 to 2021 adds one year.
            layout.tempDate.add(1, newValue - oldValue);
            yearChanged = true;
            monthChanged = true;
        }
        layout.updateDate(layout.tempDate.get(1), layout.tempDate.get(2), layout.tempDate.get(5));
        // A change to the day alone skips the spinner refresh, while year and month changes pass
        // on which of them changed.
        if (yearChanged || monthChanged) {
            layout.updateSpinners(false, false, yearChanged, monthChanged);
        }
        // The date is read back from currentDate after updateDate, so any adjustment updateDate
        // makes is passed on.
        SpinnerLayoutListener listener = layout.dateListener;
        if (listener != null) {
            int year = layout.currentDate.get(1);
            int month = layout.currentDate.get(2);
            int day = layout.currentDate.get(5);
            SeslDatePicker datePicker = (SeslDatePicker) listener.owner;
            datePicker.currentDate.set(1, year);
            Calendar currentDate = datePicker.currentDate;
            currentDate.set(2, month);
            currentDate.set(5, day);
            int dateMode = datePicker.dateMode;
            Calendar startDate = datePicker.startDate;
            Calendar endDate = datePicker.endDate;
            Calendar calendar;
            // Mode 1 always writes startDate, and also writes endDate when the two were equal or
            // the new date is after endDate. Mode 2 always writes endDate, and also writes
            // startDate when the new date is before it. Every other mode writes both.
            if (dateMode != 1) {
                if (dateMode != 2 || currentDate.compareTo(startDate) < 0) {
                    SeslDatePicker.setCalendarDate(startDate, year, month, day);
                }
                calendar = endDate;
            } else {
                if (startDate.compareTo(endDate) == 0 || currentDate.compareTo(endDate) > 0) {
                    SeslDatePicker.setCalendarDate(endDate, year, month, day);
                }
                calendar = startDate;
            }
            SeslDatePicker.setCalendarDate(calendar, year, month, day);
            startDate.after(endDate);
            datePicker.updateDateViews(false);
            // In mode 3 with isWeekRange, the range is recomputed around the day: with offset 3
            // and day 10, startDate gets day 10-3+1=8 and endDate gets day 7-3+10=14.
            if (datePicker.dateMode == 3 && datePicker.isWeekRange) {
                int offset = SeslDatePicker.getDayOffset(datePicker);
                SeslDatePicker.setCalendarDate(startDate, year, month, day - offset + 1);
                SeslDatePicker.setCalendarDate(endDate, year, month, 7 - offset + day);
            }
        }
    }

    @Override
    public final void onPickerFocusChanged(boolean z) {
        SeslDatePickerSpinnerLayout layout = this.layout;
        layout.onEditTextModeChanged(z);
        // Only on focus loss, and when the layout's mode then differs from z, each spinner still
        // in edit mode is switched back.
        if (layout.isEditTextMode != z && !z) {
            SeslNumberPicker daySpinner = layout.daySpinner;
            if (daySpinner.delegate.isEditTextMode) {
                daySpinner.setEditTextMode(false);
            }
            SeslNumberPicker monthSpinner = layout.monthSpinner;
            if (monthSpinner.delegate.isEditTextMode) {
                monthSpinner.setEditTextMode(false);
            }
            SeslNumberPicker yearSpinner = layout.yearSpinner;
            if (yearSpinner.delegate.isEditTextMode) {
                yearSpinner.setEditTextMode(false);
            }
        }
    }
}
