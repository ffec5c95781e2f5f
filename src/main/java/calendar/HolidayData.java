package calendar;

import lunar.LunarData;

/**
 * Lunar calendar state for the local holiday display: the lunar table and the lunar date last
 * converted from a solar date (month, day and whether the month is a leap month).
 */
public final class HolidayData {
    /** The lunar year last found, reused while the next date falls in the same lunar year. */
    public static int cachedYearIndex = 0;

    /** Days before each month of a common year and of a leap year. */
    public final int[] monthStartDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    public final int[] leapMonthStartDays = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
    public final LunarData data;
    public int month;
    public int day;
    public boolean isLeapMonth;

    public HolidayData(LunarData data) {
        this.data = data;
    }
}
