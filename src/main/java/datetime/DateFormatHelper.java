package datetime;

import android.text.format.DateFormat;

import java.util.Locale;

/**
 * Turns a date/time skeleton (for example "EEEMMMd") into the pattern the locale prefers.
 */
public final class DateFormatHelper {
    private static DateFormatHelper instance;

    public static synchronized DateFormatHelper getInstance() {
        if (instance == null) {
            instance = new DateFormatHelper();
        }
        return instance;
    }

    public String convertPattern(String skeleton, Locale locale) {
        if (skeleton == null || skeleton.isEmpty()) {
            return "";
        }
        return DateFormat.getBestDateTimePattern(locale, skeleton);
    }
}
