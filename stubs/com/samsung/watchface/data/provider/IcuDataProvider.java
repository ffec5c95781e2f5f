// Stand-in for the watch-face engine library this app bundles (absent here): formats a time source for a locale,
// time zone and calendar (IcuData), e.g. MONTH_F as the month's full name.
package com.samsung.watchface.data.provider;

import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.ULocale;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IcuData;

import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class IcuDataProvider {
    private Locale locale = Locale.getDefault();
    private TimeZone timeZone = TimeZone.getDefault();

    /** Takes the device's locale and time zone again; true when either changed. */
    public boolean updateIcuData() {
        Locale newLocale = Locale.getDefault();
        TimeZone newZone = TimeZone.getDefault();
        boolean changed = !newLocale.equals(locale) || !newZone.getID().equals(timeZone.getID());
        locale = newLocale;
        timeZone = newZone;
        return changed;
    }

    public DataValue parse(ZonedDateTime time, DataSource source, IcuData data) {
        String tag = data.getLocales().isEmpty() ? locale.toLanguageTag() : data.getLocales().get(0);
        ULocale uLocale = ULocale.forLanguageTag(tag);
        String calendar = data.getCalendar().toString();
        if (!calendar.isEmpty()) {
            uLocale = uLocale.setKeywordValue("calendar", calendar);
        }
        Calendar cal = Calendar.getInstance(data.getTimeZone(), uLocale);
        SimpleDateFormat format = new SimpleDateFormat(pattern(source.getId()), uLocale);
        format.setCalendar(cal);
        format.setTimeZone(data.getTimeZone());
        String text = format.format(new Date(time.toInstant().toEpochMilli()));
        try {
            return new DataValue(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return new DataValue(text);
        }
    }

    private static String pattern(String id) {
        switch (id) {
            case "YEAR": return "y";
            case "MONTH": return "M";
            case "MONTH_F": return "MMMM";
            case "MONTH_S": return "MMM";
            case "DAY": return "d";
            case "DAY_OF_WEEK_F": return "EEEE";
            case "DAY_OF_WEEK_S": return "EEE";
            case "HOUR_0_23": return "H";
            case "HOUR_1_12": return "h";
            case "MINUTE": return "m";
            case "SECOND": return "s";
            case "AMPM_STRING": return "a";
            case "TIMEZONE_ABB": return "z";
            default: return "y-MM-dd HH:mm:ss";
        }
    }
}
