/*
 * Decides whether time is shown in 24-hour form. A given format string counts only when it equals
 * "24", and null falls back to the locale's long time pattern.
 */
package app.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public abstract class TimeFormatUtils {
    public static final String semicolon = String.valueOf(';');

    public static boolean is24HourFormat(Context cx, String timeFormat) {
        if (timeFormat == null) {
            DateFormat dateFormat = DateFormat.getTimeInstance(
                    DateFormat.LONG, com.bumptech.glide.e_2.getPrimaryLocale(cx));
            // A pattern such as HH:mm:ss z contains H and means 24-hour; a pattern without H, or a
            // formatter that is not a SimpleDateFormat, means 12-hour.
            if (dateFormat instanceof SimpleDateFormat
                    && ((SimpleDateFormat) dateFormat).toPattern().indexOf('H') >= 0) {
                timeFormat = "24";
            } else {
                timeFormat = "12";
            }
        }

        return "24".equals(timeFormat);
    }
}
