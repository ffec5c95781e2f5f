/*
 * Turns a Calendar into a DateTimeInfo, using the clock's display flags, its optional per-mode
 * time patterns and an optional date format. buildTimeInfo first builds the hour, minute and
 * second texts. It then overlays the custom pattern, the AM/PM marker and the date texts, and
 * finally joins date and time into the spoken text. Every pattern is formatted in the calendar's
 * own time zone.
 */
package datetime;

import android.text.TextUtils;

import androidx.appcompat.widget.DateFormatInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** How a clock shows its time; builds the {@link DateTimeInfo} of a moment. */
public final class DisplayState {
    public boolean format2DigitHour;
    public boolean hasSeconds;
    /** Milliseconds between ticks when seconds are shown. */
    public int tickInterval = 1000;
    /** Forces 24-hour mode whatever the system setting. */
    public boolean is24HoursMode;
    boolean system24Hour;
    DateFormatInfo dateFormat;
    /**
     * One entry per TimeFormat, indexed by ordinal: 0 is 12-hour, 1 is 24-hour.
     */
    private final FormatInfo[] formats = {new FormatInfo(), new FormatInfo()};

    /** A clock's own time pattern for one hour mode; text, when set, is the spoken pattern. */
    public static final class FormatInfo {
        public String pattern;
        public String text;
    }

    public FormatInfo getFormatInfo(TimeFormat format) {
        return formats[format.ordinal()];
    }

    public void setFormat(TimeFormat format, String pattern) {
        getFormatInfo(format).pattern = pattern;
    }

    public DateTimeInfo buildTimeInfo(Calendar calendar) {
        Locale locale = Locale.getDefault();
        DateTimeInfo info = new DateTimeInfo();
        // The device's own zone is no zone: a clock without a zone of its own takes that time.
        String zone = calendar.getTimeZone().getID();
        info.timeZone = zone.equals(java.util.TimeZone.getDefault().getID()) ? null : zone;
        info.timeMillis = calendar.getTimeInMillis();
        info.millis = calendar.get(Calendar.MILLISECOND);
        // Either flag yields 24-hour mode; is24HoursMode can only force 24-hour, never 12-hour.
        boolean is24 = is24HoursMode || system24Hour;
        info.is24HourFormat = is24;
        int hour = is24 ? calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR);
        // Calendar.HOUR runs 0..11, so midnight and noon read 0 and are shown as 12.
        if (!is24 && hour == 0) {
            hour = 12;
        }
        // At 9 o'clock this gives "09" with format2DigitHour, and "9" without it.
        info.hour = format2DigitHour ? String.format(locale, "%02d", hour) : String.valueOf(hour);
        info.minute = String.format(locale, "%02d", calendar.get(Calendar.MINUTE));
        info.second = hasSeconds ? String.format(locale, "%02d", calendar.get(Calendar.SECOND)) : "";
        info.hourMin = info.hour + info.colon + info.minute;
        // At 9:05:07 this gives "9:05:07" with seconds, and "9:05" without them.
        info.hourMinSec = hasSeconds ? info.hourMin + info.colon + info.second : info.hourMin;
        // The custom pattern of the active mode replaces only hourMin; hourMinSec keeps the built
        // text.
        FormatInfo custom = getFormatInfo(is24 ? TimeFormat.FORMAT_24H : TimeFormat.FORMAT_12H);
        if (!TextUtils.isEmpty(custom.pattern)) {
            info.hourMin = format(custom.pattern, calendar, locale);
        }
        if (!is24) {
            SimpleDateFormat ampm = new SimpleDateFormat("a", locale);
            ampm.setTimeZone(calendar.getTimeZone());
            info.amPm = ampm.format(calendar.getTime());
            String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, "hm");
            // A pattern like "a h:mm" puts the marker first (index 0 before index 2); "h:mm a"
            // does not.
            info.amPmLeading = pattern.indexOf('a') >= 0 && pattern.indexOf('a') < pattern.indexOf('h');
        }
        // trim drops the trailing space when amPm is empty, so 24-hour 14:05 gives "14:05".
        info.description = info.amPmLeading ? info.amPm + " " + info.hourMin : (info.hourMin + " " + info.amPm).trim();
        if (!TextUtils.isEmpty(custom.text)) {
            info.description = format(custom.text, calendar, locale);
        }
        String datePattern = dateFormat == null || TextUtils.isEmpty(dateFormat.date) ? "EEE, d MMM" : dateFormat.date;
        info.date = format(datePattern, calendar, locale);
        // styledDate stays null unless a decorator and a non-empty date pattern are both present.
        if (dateFormat != null && dateFormat.decorator != null && !TextUtils.isEmpty(dateFormat.date)) {
            // Decorated afresh, as the pattern and the colours may have changed since.
            dateFormat.applyDecorator();
            info.styledDate = android.text.format.DateFormat.format(dateFormat.decoratedDate, calendar);
        }
        String ttsPattern = dateFormat == null || TextUtils.isEmpty(dateFormat.ttsPattern) ? "EEEE, d MMMM" : dateFormat.ttsPattern;
        info.dateDescription = format(ttsPattern, calendar, locale);
        // The spoken text puts the long date before the time description, with one space between
        // them.
        info.ttsText = info.dateDescription + " " + info.description;
        return info;
    }

    private static String format(String pattern, Calendar calendar, Locale locale) {
        // A fresh formatter is made on each call and set to the calendar's zone; otherwise it
        // would use the default zone, and a clock of another zone would show local time.
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
