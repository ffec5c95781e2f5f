// Stand-in for the third-party alternate-calendar converter (com.tss21.calenarlib) that the clock utilities call:
// converts a Gregorian date to the Hijri (type 1, tabular civil calendar shifted by the adjustment in days) or
// Persian (type 2) calendar with the ICU calendars of the platform.
package com.tss21.calenarlib;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import dates.Date;
import errors.CalendarConversionException;

public class CalendarConverter {
    private final int calendarType;
    private final int adjustment;

    public CalendarConverter(int calendarType, int adjustment) {
        this.calendarType = calendarType;
        this.adjustment = adjustment;
    }

    /** year, one-based month and day of the Gregorian calendar; the result's month is zero-based (an index into the month names). */
    public Date convert(int year, int month, int day) throws CalendarConversionException {
        String calendarName;
        if (calendarType == 1) {
            calendarName = "islamic-civil";
        } else if (calendarType == 2) {
            calendarName = "persian";
        } else {
            throw new CalendarConversionException("Unsupported calendar type " + calendarType);
        }
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            throw new CalendarConversionException("Invalid date " + year + "/" + month + "/" + day);
        }
        TimeZone utc = TimeZone.getTimeZone("UTC");
        GregorianCalendar gregorian = new GregorianCalendar(utc);
        gregorian.clear();
        gregorian.set(year, month - 1, day);
        if (calendarType == 1) {
            gregorian.add(Calendar.DATE, adjustment);
        }
        Calendar target = Calendar.getInstance(utc, new ULocale("en@calendar=" + calendarName));
        target.setTimeInMillis(gregorian.getTimeInMillis());
        return new Date(target.get(Calendar.EXTENDED_YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
    }
}
