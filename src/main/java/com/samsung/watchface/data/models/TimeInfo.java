/*
 * Captures one moment as separate clock and calendar fields, plus the device's 24-hour setting and
 * a daylight-saving flag, for the getters and for comparison. Both constructors read the 24-hour
 * setting from the Context, and the second first moves the instant into a given zone.
 * getChangedValues compares each field with a newer snapshot and maps every difference to the
 * DataSourceType values built from it. debugSetValue overwrites one field from a string and
 * returns the types that depend on it; apart from it, fields are only set in the constructor.
 */
package com.samsung.watchface.data.models;

import android.content.Context;
import android.icu.util.TimeZone;
import android.text.format.DateFormat;

import com.samsung.watchface.data.common.DataSourceType;
import com.samsung.watchface.data.common.DataValue;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TimeInfo {
    /**
     * Final, so debugSetValue never changes it; it keeps the constructor's value even after the
     * day or month is overridden.
     */
    private final int dayOfYear;
    /**
     * Kept as given; debugSetValue overrides never reach it, so afterwards it can disagree with
     * the int fields.
     */
    private final ZonedDateTime zonedDateTime;

    private boolean is24HourMode;
    private boolean isDstOn;
    /**
     * 0 for AM and 1 for PM, as ChronoField.AMPM_OF_DAY gives; isAm relies on Calendar.AM also
     * being 0.
     */
    private int amPm;
    /**
     * 1 for Sunday through 7 for Saturday, see the constructor.
     */
    private int dayOfWeek;
    private int day;
    /**
     * Hour within the half day, 0 to 11, while hour24 holds 0 to 23.
     */
    private int hour;
    private int hour24;
    private int minute;
    private int millisecond;
    private int month;
    private int second;
    /**
     * Epoch milliseconds of the instant, the same whatever zone the snapshot is in.
     */
    private long utcTimeStamp;
    private int year;

    public TimeInfo(Context context, ZonedDateTime zonedDateTime) {
        this.zonedDateTime = zonedDateTime;

        is24HourMode = DateFormat.is24HourFormat(context);
        // HOUR_OF_AMPM runs 0 to 11, so noon and midnight both give 0 here.
        int hour = zonedDateTime.get(ChronoField.HOUR_OF_AMPM);

        millisecond = zonedDateTime.get(ChronoField.MILLI_OF_SECOND);
        second = zonedDateTime.getSecond();
        minute = zonedDateTime.getMinute();
        this.hour = hour;
        hour24 = zonedDateTime.getHour();
        day = zonedDateTime.getDayOfMonth();
        // java.time numbers Monday 1 through Sunday 7; modulo 7 plus 1 shifts this to a
        // Sunday-first scale, e.g. Sunday 7 % 7 + 1 = 1, Monday 1 % 7 + 1 = 2, Saturday 6 % 7 + 1
        // = 7.
        dayOfWeek = ((zonedDateTime.getDayOfWeek().getValue() % 7) + 1);
        dayOfYear = zonedDateTime.getDayOfYear();
        month = zonedDateTime.getMonthValue();
        year = zonedDateTime.getYear();
        // The daylight flag is looked up for this instant in the default ICU time zone, not in the
        // zone that zonedDateTime carries.
        isDstOn = TimeZone.getDefault().inDaylightTime(new Date(zonedDateTime.toInstant().toEpochMilli()));
        amPm = zonedDateTime.get(ChronoField.AMPM_OF_DAY);
        utcTimeStamp = zonedDateTime.toInstant().toEpochMilli();
    }

    /**
     * Keeps the instant and changes only the zone, so utcTimeStamp matches the source. Example:
     * 12:00 UTC with Asia/Seoul yields 21:00 on the same date.
     */
    public TimeInfo(Context context, ZonedDateTime sourceTime, ZoneId zoneId) {
        this(context, ZonedDateTime.ofInstant(sourceTime.toInstant(), zoneId));
    }

    /**
     * Parses the value's string into the one field for dataSourceType and returns, in a fixed
     * order, the types whose output depends on it. Other fields, dayOfYear and zonedDateTime are
     * not recomputed, so setting DAY lists DAY_OF_WEEK while dayOfWeek keeps its old number. A
     * non-numeric string for an int or long field throws NumberFormatException.
     */
    public List<DataSourceType> debugSetValue(DataSourceType dataSourceType, DataValue value) {
        List<DataSourceType> updatedValues = new ArrayList<>();

        switch (dataSourceType) {
            case SECOND:
                this.second = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.SECOND);
                updatedValues.add(DataSourceType.SECOND_Z);
                updatedValues.add(DataSourceType.SECOND_MILLISECOND);
                updatedValues.add(DataSourceType.MINUTE_SECOND);
                break;
            case MILLISECOND:
                this.millisecond = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.MILLISECOND);
                updatedValues.add(DataSourceType.SECOND_MILLISECOND);
                break;
            case MINUTE:
                this.minute = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.MINUTE);
                updatedValues.add(DataSourceType.MINUTE_Z);
                updatedValues.add(DataSourceType.MINUTE_SECOND);
                updatedValues.add(DataSourceType.HOUR_0_11_MINUTE);
                updatedValues.add(DataSourceType.HOUR_1_12_MINUTE);
                updatedValues.add(DataSourceType.HOUR_0_23_MINUTE);
                updatedValues.add(DataSourceType.HOUR_1_24_MINUTE);
                break;
            case HOUR_0_11:
            // Both hour scales write the parsed number to hour unchanged, with no conversion
            // between them, so setting HOUR_1_12 to 12 stores 12.
            case HOUR_1_12:
                this.hour = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.HOUR_0_11);
                updatedValues.add(DataSourceType.HOUR_0_11_Z);
                updatedValues.add(DataSourceType.HOUR_1_12);
                updatedValues.add(DataSourceType.HOUR_1_12_Z);
                updatedValues.add(DataSourceType.HOUR_0_11_MINUTE);
                updatedValues.add(DataSourceType.HOUR_1_12_MINUTE);
                updatedValues.add(DataSourceType.DAY_HOUR);
                updatedValues.add(DataSourceType.DAY_0_30_HOUR);
                break;
            case DAY_OF_WEEK:
                this.dayOfWeek = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.DAY_OF_WEEK);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_F);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_S);
                break;
            case DAY:
                this.day = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.DAY);
                updatedValues.add(DataSourceType.DAY_Z);
                updatedValues.add(DataSourceType.DAY_0_30);
                updatedValues.add(DataSourceType.DAY_HOUR);
                updatedValues.add(DataSourceType.DAY_0_30_HOUR);
                updatedValues.add(DataSourceType.DAY_OF_YEAR);
                updatedValues.add(DataSourceType.MONTH_DAY);
                updatedValues.add(DataSourceType.MONTH_0_11_DAY);
                updatedValues.add(DataSourceType.YEAR_MONTH_DAY);
                updatedValues.add(DataSourceType.DAY_OF_WEEK);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_F);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_S);
                break;
            case MONTH:
                this.month = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.MONTH);
                updatedValues.add(DataSourceType.MONTH_Z);
                updatedValues.add(DataSourceType.MONTH_DAY);
                updatedValues.add(DataSourceType.MONTH_F);
                updatedValues.add(DataSourceType.MONTH_S);
                updatedValues.add(DataSourceType.MONTH_0_11_DAY);
                updatedValues.add(DataSourceType.YEAR_MONTH_DAY);
                updatedValues.add(DataSourceType.MONTH_0_11);
                updatedValues.add(DataSourceType.YEAR_MONTH);
                updatedValues.add(DataSourceType.DAY_OF_WEEK);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_F);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_S);
                break;
            case YEAR:
                this.year = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.YEAR);
                updatedValues.add(DataSourceType.YEAR_S);
                updatedValues.add(DataSourceType.YEAR_MONTH_DAY);
                updatedValues.add(DataSourceType.YEAR_MONTH);
                updatedValues.add(DataSourceType.DAY_OF_WEEK);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_F);
                updatedValues.add(DataSourceType.DAY_OF_WEEK_S);
                break;
            case HOUR_1_24:
            // Both 24-hour scales likewise write the raw number to hour24 and leave hour as it
            // was.
            case HOUR_0_23:
                this.hour24 = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.HOUR_0_23);
                updatedValues.add(DataSourceType.HOUR_0_23_Z);
                updatedValues.add(DataSourceType.HOUR_1_24);
                updatedValues.add(DataSourceType.HOUR_1_24_Z);
                updatedValues.add(DataSourceType.HOUR_0_23_MINUTE);
                updatedValues.add(DataSourceType.HOUR_1_24_MINUTE);
                updatedValues.add(DataSourceType.DAY_HOUR);
                updatedValues.add(DataSourceType.DAY_0_30_HOUR);
                break;
            case AMPM_STATE:
                this.amPm = Integer.parseInt(value.getString());
                updatedValues.add(DataSourceType.AMPM_STATE);
                updatedValues.add(DataSourceType.AMPM_STRING);
                break;
            case IS_24HOUR_MODE:
                // Boolean.parseBoolean gives true only for "true" in any letter case, and false
                // for any other string, including null.
                this.is24HourMode = Boolean.parseBoolean(value.getString());
                updatedValues.add(DataSourceType.IS_24HOUR_MODE);
                break;
            case IS_DST_ON:
                this.isDstOn = Boolean.parseBoolean(value.getString());
                updatedValues.add(DataSourceType.IS_DST_ON);
                break;
            case UTC_TIMESTAMP:
                this.utcTimeStamp = Long.parseLong(value.getString());
                updatedValues.add(DataSourceType.UTC_TIMESTAMP);
                break;
            // A type with no case changes no field and returns an empty list.
            default:
        }

        return updatedValues;
    }

    public int getAmPm() {
        return amPm;
    }

    /**
     * Compares this older snapshot with newTimeInfo field by field and adds every type derived
     * from each field that differs. The HashSet merges overlaps, so SECOND_MILLISECOND appears
     * once when both second and millisecond change. Returns an empty set when nothing differs.
     */
    public Set<DataSourceType> getChangedValues(TimeInfo newTimeInfo) {
        Set<DataSourceType> changedSources = new HashSet<>();

        if (is24HourMode != newTimeInfo.is24HourMode) {
            changedSources.add(DataSourceType.IS_24HOUR_MODE);
        }
        // Differs whenever the two instants differ, even by one millisecond.
        if (utcTimeStamp != newTimeInfo.utcTimeStamp) {
            changedSources.add(DataSourceType.UTC_TIMESTAMP);
        }
        if (millisecond != newTimeInfo.millisecond) {
            changedSources.add(DataSourceType.MILLISECOND);
            changedSources.add(DataSourceType.SECOND_MILLISECOND);
        }
        if (second != newTimeInfo.second) {
            changedSources.add(DataSourceType.SECOND);
            changedSources.add(DataSourceType.SECOND_Z);
            changedSources.add(DataSourceType.SECOND_MILLISECOND);
            changedSources.add(DataSourceType.MINUTE_SECOND);
        }
        if (minute != newTimeInfo.minute) {
            changedSources.add(DataSourceType.MINUTE);
            changedSources.add(DataSourceType.MINUTE_Z);
            changedSources.add(DataSourceType.MINUTE_SECOND);
            changedSources.add(DataSourceType.HOUR_0_11_MINUTE);
            changedSources.add(DataSourceType.HOUR_1_12_MINUTE);
            changedSources.add(DataSourceType.HOUR_0_23_MINUTE);
            changedSources.add(DataSourceType.HOUR_1_24_MINUTE);
            // A minute change also reports IS_DST_ON, so output built on the daylight flag is
            // refreshed every minute even when isDstOn is unchanged.
            changedSources.add(DataSourceType.IS_DST_ON);
        }
        // hour24 stands for both hour scales, and hour itself is never compared; this holds when
        // both come from the constructor's single time. Example: 09:59 to 10:00 takes hour24 from
        // 9 to 10 and marks the 0–11, 1–12, 0–23 and 1–24 types.
        if (hour24 != newTimeInfo.hour24) {
            changedSources.add(DataSourceType.HOUR_0_11);
            changedSources.add(DataSourceType.HOUR_0_11_Z);
            changedSources.add(DataSourceType.HOUR_1_12);
            changedSources.add(DataSourceType.HOUR_1_12_Z);
            changedSources.add(DataSourceType.HOUR_0_11_MINUTE);
            changedSources.add(DataSourceType.HOUR_1_12_MINUTE);
            changedSources.add(DataSourceType.DAY_HOUR);
            changedSources.add(DataSourceType.DAY_0_30_HOUR);
            changedSources.add(DataSourceType.HOUR_0_23);
            changedSources.add(DataSourceType.HOUR_0_23_Z);
            changedSources.add(DataSourceType.HOUR_1_24);
            changedSources.add(DataSourceType.HOUR_1_24_Z);
            changedSources.add(DataSourceType.HOUR_0_23_MINUTE);
            changedSources.add(DataSourceType.HOUR_1_24_MINUTE);
        }
        // dayOfWeek and dayOfYear are never compared themselves; a change of day marks their types
        // instead.
        if (day != newTimeInfo.day) {
            changedSources.add(DataSourceType.DAY);
            changedSources.add(DataSourceType.DAY_0_30);
            changedSources.add(DataSourceType.DAY_0_30_HOUR);
            changedSources.add(DataSourceType.DAY_OF_YEAR);
            changedSources.add(DataSourceType.DAY_Z);
            changedSources.add(DataSourceType.DAY_HOUR);
            changedSources.add(DataSourceType.MONTH_DAY);
            changedSources.add(DataSourceType.YEAR_MONTH_DAY);
            changedSources.add(DataSourceType.DAY_OF_WEEK);
            changedSources.add(DataSourceType.DAY_OF_WEEK_F);
            changedSources.add(DataSourceType.DAY_OF_WEEK_S);
        }
        // A month change also marks day types and DAYS_IN_MONTH, since combined day outputs and
        // month length follow the month.
        if (month != newTimeInfo.month) {
            changedSources.add(DataSourceType.DAY);
            changedSources.add(DataSourceType.DAY_Z);
            changedSources.add(DataSourceType.DAY_HOUR);
            changedSources.add(DataSourceType.MONTH);
            changedSources.add(DataSourceType.MONTH_Z);
            changedSources.add(DataSourceType.MONTH_0_11);
            changedSources.add(DataSourceType.MONTH_0_11_DAY);
            changedSources.add(DataSourceType.MONTH_F);
            changedSources.add(DataSourceType.MONTH_S);
            changedSources.add(DataSourceType.MONTH_DAY);
            changedSources.add(DataSourceType.DAYS_IN_MONTH);
            changedSources.add(DataSourceType.YEAR_MONTH);
            changedSources.add(DataSourceType.YEAR_MONTH_DAY);
            changedSources.add(DataSourceType.DAY_OF_WEEK);
            changedSources.add(DataSourceType.DAY_OF_WEEK_F);
            changedSources.add(DataSourceType.DAY_OF_WEEK_S);
        }
        // A year change marks DAYS_IN_MONTH, since February's length depends on the year.
        if (year != newTimeInfo.year) {
            changedSources.add(DataSourceType.DAY);
            changedSources.add(DataSourceType.DAY_HOUR);
            changedSources.add(DataSourceType.MONTH_DAY);
            changedSources.add(DataSourceType.YEAR);
            changedSources.add(DataSourceType.YEAR_S);
            changedSources.add(DataSourceType.YEAR_MONTH);
            changedSources.add(DataSourceType.YEAR_MONTH_DAY);
            changedSources.add(DataSourceType.DAYS_IN_MONTH);
            changedSources.add(DataSourceType.DAY_OF_WEEK);
            changedSources.add(DataSourceType.DAY_OF_WEEK_F);
            changedSources.add(DataSourceType.DAY_OF_WEEK_S);
        }
        if (isDstOn != newTimeInfo.isDstOn) {
            changedSources.add(DataSourceType.IS_DST_ON);
        }
        // Flips at noon and midnight, e.g. 11:59 to 12:00 moves amPm from 0 to 1.
        if (amPm != newTimeInfo.amPm) {
            changedSources.add(DataSourceType.AMPM_STATE);
            changedSources.add(DataSourceType.AMPM_STRING);
        }

        return changedSources;
    }

    public int getDay() {
        return day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDayOfYear() {
        return dayOfYear;
    }

    public int getHour() {
        return hour;
    }

    public int getHour24() {
        return hour24;
    }

    public boolean getIs24HourMode() {
        return is24HourMode;
    }

    public boolean getIsDstOn() {
        return isDstOn;
    }

    public int getMillisecond() {
        return millisecond;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public long getUtcTimeStamp() {
        return utcTimeStamp;
    }

    public int getYear() {
        return year;
    }

    public ZonedDateTime getZonedDateTime() {
        return zonedDateTime;
    }

    /**
     * True when amPm is 0, i.e. before noon in the snapshot's zone, or when debugSetValue has
     * stored 0 for AMPM_STATE.
     */
    public boolean isAm() {
        return amPm == Calendar.AM;
    }
}
