/*
 * Bundles the locale list, calendar system and time zone used for ICU formatting, identified by an
 * integer key. The constructor resolves each input and falls back to device defaults, recording
 * each fallback in flags callers can read. Equality and hashing use only the key.
 */
package com.samsung.watchface.data.common;

import android.icu.util.TimeZone;
import android.util.Log;

import com.samsung.watchface.utils.StringUtil;

import java.time.zone.ZoneRulesException;
import java.util.ArrayList;
import java.util.List;

// ICU is short for International Components for Unicode
public class IcuData {
    public enum LocalCalendar {
        DEFAULT(""),
        BUDDHIST("buddhist"),
        CHINESE("chinese"),
        COPTIC("coptic"),
        DANGI("dangi"),
        ETHIOPIC("ethiopic"),
        ETHIOPIC_AMETE_ALEM("ethiopic-amete-alem"),
        GREGORIAN("gregorian"),
        HEBREW("hebrew"),
        INDIAN("indian"),
        ISLAMIC("islamic"),
        ISLAMIC_CIVIL("islamic-civil"),
        ISLAMIC_UMALQURA("islamic-umalqura"),
        JAPANESE("japanese"),
        PERSIAN("persian"),
        ROC("roc");

        private final String calendar;

        LocalCalendar(String calendar) {
            this.calendar = calendar;
        }

        @Override
        public String toString() {
            return calendar;
        }

        public String getTag() {
            return "@calendar=" + calendar;
        }
    }

    private static final String TAG = "DWF:IcuData";

    /**
     * Starts empty, so getLocales() never returns null, even when defaults are used.
     */
    private List<String> locales = new ArrayList<>();
    private LocalCalendar calendar = LocalCalendar.DEFAULT;
    private TimeZone timeZone;
    /**
     * Sole identity: two instances with the same key are equal even if their zone, locales or
     * calendar differ.
     */
    private final int key;
    private boolean useDefaultTimeZone;
    private boolean useDefaultLocale;

    public IcuData(int key) {
        this(key, null, null, null);
    }

    public IcuData(int key, String timeZone, List<String> locales, String calendar) {
        this.key = key;

        this.timeZone = convertTimeZone(timeZone);
        // Null or empty locales leave the list empty and set useDefaultLocale; otherwise the
        // caller's list is kept by reference.
        if (locales == null || locales.size() < 1) {
            useDefaultLocale = true;
        } else {
            this.locales = locales;
        }

        if (!StringUtil.isNullOrEmpty(calendar)) {
            try {
                // valueOf matches constant names, so BUDDHIST resolves, but the keyword form
                // buddhist throws and leaves DEFAULT.
                this.calendar = LocalCalendar.valueOf(calendar);
            } catch (IllegalArgumentException ignore) {
                Log.w(TAG, "Unsupported calendar :" + calendar + ", falls back to default calendar.");
            }
        }
    }

    /**
     * Sets useDefaultTimeZone as a side effect. A null or empty id, or one that is not recognised
     * or throws ZoneRulesException, falls back to the device default zone.
     */
    private TimeZone convertTimeZone(String timeZone) {
        if (!StringUtil.isNullOrEmpty(timeZone)) {
            try {
                TimeZone zone = TimeZone.getTimeZone(timeZone);
                // ICU returns its unknown zone, not null, for an unrecognised id, so such an id is
                // rejected here.
                if (!TimeZone.UNKNOWN_ZONE_ID.equals(zone.getID())) {
                    return zone;
                }
            } catch (ZoneRulesException ignore) {
                Log.e(TAG, "invalid timezone: " + timeZone);
            }
        }

        useDefaultTimeZone = true;
        return TimeZone.getDefault();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof IcuData && this.key == ((IcuData)obj).key);
    }

    public LocalCalendar getCalendar() {
        return this.calendar;
    }

    public List<String> getLocales() {
        return locales;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public int hashCode() {
        return key;
    }

    /**
     * Replaces the zone without clearing useDefaultTimeZone, so that flag still reflects the
     * constructor's outcome.
     */
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public boolean useDefaultLocale() {
        return useDefaultLocale;
    }

    public boolean useDefaultTimeZone() {
        return useDefaultTimeZone;
    }
}
