/*
 * Names week filters and single days; only the seven day constants convert to java.util.Calendar
 * day numbers.
 */
package com.samsung.android.rubin.sdk.common

import java.util.Calendar

enum class WeekType {
    ALL,
    WEEKDAY,
    WEEKEND,
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    UNKNOWN,
    ;

    /**
     * ALL, WEEKDAY, WEEKEND and UNKNOWN have no single Calendar day and return -1, so callers must
     * check before using the result.
     */
    fun toJavaWeek(): Int =
        when (this) {
            SUNDAY -> Calendar.SUNDAY
            MONDAY -> Calendar.MONDAY
            TUESDAY -> Calendar.TUESDAY
            WEDNESDAY -> Calendar.WEDNESDAY
            THURSDAY -> Calendar.THURSDAY
            FRIDAY -> Calendar.FRIDAY
            SATURDAY -> Calendar.SATURDAY
            else -> -1
        }

    companion object {

        /**
         * Matching is exact and case-sensitive, so "monday" gives UNKNOWN instead of throwing.
         */
        fun fromString(eventName: String): WeekType {
            return try {
                WeekType.valueOf(eventName)
            } catch (e: IllegalArgumentException) {
                WeekType.UNKNOWN
            }
        }
    }
}
