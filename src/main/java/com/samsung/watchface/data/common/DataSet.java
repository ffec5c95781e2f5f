/*
 * Holds three static lookup tables keyed by DataSourceType: starting values, sample values
 * returned when isDummy is true, and masked values for a few health sources. Each lookup returns
 * DataValue.NULL for a type its table lacks. The starting table also fixes each type's value kind,
 * which getDataValueType reads. The two static blocks fill the tables once, in order, when the
 * class is first used, and no method here changes them afterwards.
 */
package com.samsung.watchface.data.common;

import static com.samsung.watchface.data.common.DataSourceType.*;
import static com.samsung.watchface.data.common.DataValue.NULL;

import com.samsung.watchface.data.common.DataValue.DataValueType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSet {

    /**
     * Covers only battery, moon-phase, accelerometer, health, notification-count and
     * format-version types; it has no time, date, timezone or locale entries.
     */
    private static final Map<DataSourceType, DataValue> DUMMY_VALUES = new HashMap<>();

    /**
     * getDataValueType reads the type of the entry here, so a new source type without an entry
     * reports the type of DataValue.NULL instead of its real kind.
     */
    private static final Map<DataSourceType, DataValue> INITIAL_VALUES = new HashMap<>();

    /**
     * Masked values for the four health sources set in the second static block;
     * getPrivacyDataSources builds its list from these keys, so adding an entry here also adds it
     * to that list.
     */
    private static final Map<DataSourceType, DataValue> PRIVACY_VALUES = new HashMap<>();

    static {
        // Combined fields such as SECOND_MILLISECOND and HOUR_0_23_MINUTE start as float 0.0f,
        // plain counters as int 0, and each _Z variant, like YEAR_S, as the two-character string
        // "00".
        INITIAL_VALUES.put(MILLISECOND, new DataValue(0));
        INITIAL_VALUES.put(SECOND_MILLISECOND, new DataValue(0.0f));
        INITIAL_VALUES.put(UTC_TIMESTAMP, new DataValue(0));
        INITIAL_VALUES.put(SECOND, new DataValue(0));
        INITIAL_VALUES.put(SECOND_Z, new DataValue("00"));
        INITIAL_VALUES.put(SECONDS_IN_DAY, new DataValue(0));
        INITIAL_VALUES.put(MINUTE_SECOND, new DataValue(0.0f));
        INITIAL_VALUES.put(MINUTE, new DataValue(0));
        INITIAL_VALUES.put(MINUTE_Z, new DataValue("00"));
        INITIAL_VALUES.put(HOUR_0_11_MINUTE, new DataValue(0.0f));
        INITIAL_VALUES.put(HOUR_1_12_MINUTE, new DataValue(0.0f));
        INITIAL_VALUES.put(HOUR_0_23_MINUTE, new DataValue(0.0f));
        INITIAL_VALUES.put(HOUR_1_24_MINUTE, new DataValue(0.0f));
        INITIAL_VALUES.put(HOUR_0_11, new DataValue(0));
        INITIAL_VALUES.put(HOUR_0_11_Z, new DataValue("00"));
        INITIAL_VALUES.put(HOUR_1_12, new DataValue(0));
        INITIAL_VALUES.put(HOUR_1_12_Z, new DataValue("00"));
        INITIAL_VALUES.put(HOUR_0_23, new DataValue(0));
        INITIAL_VALUES.put(HOUR_0_23_Z, new DataValue("00"));
        INITIAL_VALUES.put(HOUR_1_24, new DataValue(0));
        INITIAL_VALUES.put(HOUR_1_24_Z, new DataValue("00"));
        INITIAL_VALUES.put(DAY_HOUR, new DataValue(0.0f));
        INITIAL_VALUES.put(DAY_0_30_HOUR, new DataValue(0.0f));
        INITIAL_VALUES.put(DAY, new DataValue(0));
        INITIAL_VALUES.put(DAY_Z, new DataValue("00"));
        INITIAL_VALUES.put(DAY_0_30, new DataValue(0));
        INITIAL_VALUES.put(DAY_OF_YEAR, new DataValue(0));
        INITIAL_VALUES.put(MONTH_DAY, new DataValue(0.0f));
        INITIAL_VALUES.put(MONTH_0_11_DAY, new DataValue(0.0f));
        INITIAL_VALUES.put(YEAR_MONTH_DAY, new DataValue(0.0f));
        INITIAL_VALUES.put(DAY_OF_WEEK, new DataValue(1)); // Sunday by default
        INITIAL_VALUES.put(DAY_OF_WEEK_F, new DataValue("Sunday"));
        INITIAL_VALUES.put(DAY_OF_WEEK_S, new DataValue("Sun"));
        INITIAL_VALUES.put(DAYS_IN_MONTH, new DataValue(0));
        INITIAL_VALUES.put(MONTH, new DataValue(0));
        INITIAL_VALUES.put(MONTH_Z, new DataValue("00"));
        INITIAL_VALUES.put(MONTH_F, new DataValue("January"));
        INITIAL_VALUES.put(MONTH_S, new DataValue("Jan"));
        INITIAL_VALUES.put(MONTH_0_11, new DataValue(0));
        INITIAL_VALUES.put(YEAR_MONTH, new DataValue(0.0f));
        INITIAL_VALUES.put(YEAR, new DataValue(0));
        INITIAL_VALUES.put(YEAR_S, new DataValue("00"));
        // The week counters start at 1, unlike most counters here, which start at 0.
        INITIAL_VALUES.put(WEEK_IN_YEAR, new DataValue(1));
        INITIAL_VALUES.put(WEEK_IN_MONTH, new DataValue(1));
        // Boolean flags start false and the four timezone strings start empty.
        INITIAL_VALUES.put(IS_24HOUR_MODE, new DataValue(false));
        INITIAL_VALUES.put(IS_DST_ON, new DataValue(false));
        INITIAL_VALUES.put(TIMEZONE_ABB, new DataValue(""));
        INITIAL_VALUES.put(TIMEZONE_ID, new DataValue(""));
        INITIAL_VALUES.put(TIMEZONE_OFFSET, new DataValue(""));
        INITIAL_VALUES.put(TIMEZONE_OFFSET_DST, new DataValue(""));
        INITIAL_VALUES.put(AMPM_STATE, new DataValue(0));
        INITIAL_VALUES.put(AMPM_POSITION, new DataValue(0));
        INITIAL_VALUES.put(AMPM_STRING, new DataValue("AM"));
        // The locale starts as "en_US", in line with the English day and month names above.
        INITIAL_VALUES.put(LANGUAGE_LOCALE_NAME, new DataValue("en_US"));
        INITIAL_VALUES.put(BATTERY_PERCENT, new DataValue(0));
        INITIAL_VALUES.put(BATTERY_CHARGING_STATUS, new DataValue(false));
        INITIAL_VALUES.put(BATTERY_TEMPERATURE_CELSIUS, new DataValue(0.0f));
        INITIAL_VALUES.put(BATTERY_TEMPERATURE_FAHRENHEIT, new DataValue(0.0f));
        INITIAL_VALUES.put(BATTERY_IS_LOW, new DataValue(false));
        INITIAL_VALUES.put(MOON_PHASE_POSITION, new DataValue(0));
        INITIAL_VALUES.put(MOON_PHASE_TYPE, new DataValue(0));
        INITIAL_VALUES.put(MOON_PHASE_TYPE_STRING, new DataValue(""));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_IS_SUPPORTED, new DataValue(false));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_X, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_Y, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_Z, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_X, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_Y, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_Z, new DataValue(0.0f));
        INITIAL_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_XY, new DataValue(0.0f));
        INITIAL_VALUES.put(HEALTH_STEP_COUNT, new DataValue(0));
        INITIAL_VALUES.put(HEALTH_STEP_PERCENT, new DataValue(0));
        INITIAL_VALUES.put(HEALTH_STEP_GOAL, new DataValue(0));
        INITIAL_VALUES.put(HEALTH_HEART_RATE, new DataValue(0));
        INITIAL_VALUES.put(HEALTH_HEART_RATE_Z, new DataValue("00"));
        INITIAL_VALUES.put(NOTIFICATION_UNREAD_COUNT, new DataValue(0));
        INITIAL_VALUES.put(MISC_SUPPORTED_FORMAT_VERSION, new DataValue(1));

        // BATTERY_PERCENT is 100 here against 0 in the starting table; the dummy numbers are fixed
        // literals, not read from any sensor.
        DUMMY_VALUES.put(BATTERY_PERCENT, new DataValue(100));
        DUMMY_VALUES.put(BATTERY_CHARGING_STATUS, new DataValue(false));
        DUMMY_VALUES.put(BATTERY_TEMPERATURE_CELSIUS, new DataValue(0.0f));
        DUMMY_VALUES.put(BATTERY_TEMPERATURE_FAHRENHEIT, new DataValue(0.0f));
        DUMMY_VALUES.put(MOON_PHASE_POSITION, new DataValue(10));
        DUMMY_VALUES.put(MOON_PHASE_TYPE, new DataValue(3)); // Waxing gibbous
        DUMMY_VALUES.put(MOON_PHASE_TYPE_STRING, new DataValue("Waxing Gibbous"));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_IS_SUPPORTED, new DataValue(true));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_X, new DataValue(0.0f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_Y, new DataValue(4.0f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_Z, new DataValue(9.8f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_X, new DataValue(0.0f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_Y, new DataValue(36.0f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_Z, new DataValue(88.2f));
        DUMMY_VALUES.put(SENSOR_ACCELEROMETER_ANGLE_XY, new DataValue(36.0f));
        DUMMY_VALUES.put(HEALTH_STEP_COUNT, new DataValue(3457)); // 3457 steps
        // 34 is 3457 * 100 / 10000 with the fraction dropped, so changing the step count or goal
        // means working this value out again by hand.
        DUMMY_VALUES.put(HEALTH_STEP_PERCENT, new DataValue(34)); // 34% 3457/10000
        DUMMY_VALUES.put(HEALTH_STEP_GOAL, new DataValue(10000)); // 10000 steps
        DUMMY_VALUES.put(HEALTH_HEART_RATE, new DataValue(89)); // 89 bpm
        DUMMY_VALUES.put(HEALTH_HEART_RATE_Z, new DataValue("89")); // 89 bpm
        DUMMY_VALUES.put(NOTIFICATION_UNREAD_COUNT, new DataValue(0));
        DUMMY_VALUES.put(MISC_SUPPORTED_FORMAT_VERSION, new DataValue(1));
    }

    static {
        // Only these four health types are masked; HEALTH_STEP_GOAL and every non-health type get
        // DataValue.NULL from getPrivacyValue.
        PRIVACY_VALUES.put(HEALTH_STEP_COUNT, new DataValue(0)); // 0 steps
        PRIVACY_VALUES.put(HEALTH_STEP_PERCENT, new DataValue(0)); // 0%
        PRIVACY_VALUES.put(HEALTH_HEART_RATE, new DataValue(0)); // 0
        PRIVACY_VALUES.put(HEALTH_HEART_RATE_Z, new DataValue("00")); // 00
    }

    /**
     * Always reads the starting table, never the dummy one, so SECOND reports the type of its int
     * 0 and SECOND_Z that of its string "00".
     */
    public static DataValueType getDataValueType(DataSourceType sourceType) {
        return getValue(sourceType, false).getType();
    }

    /**
     * Same lookup as getValue(sourceType, true).
     */
    public static DataValue getDummyValue(DataSourceType sourceType) {
        return DUMMY_VALUES.getOrDefault(sourceType, NULL);
    }

    /**
     * Returns a new list on each call, so callers may change it without touching the table; its
     * order follows HashMap key order and is not defined.
     */
    public static List<DataSourceType> getPrivacyDataSources() {
        return new ArrayList<>(PRIVACY_VALUES.keySet());
    }

    /**
     * A DataValue.NULL result marks a type that is not masked; getPrivacyDataSources lists the
     * masked ones.
     */
    public static DataValue getPrivacyValue(DataSourceType sourceType) {
        return PRIVACY_VALUES.getOrDefault(sourceType, NULL);
    }

    /**
     * isDummy picks the sample table instead of the starting table, with no fallback between them:
     * a type present only in INITIAL_VALUES returns DataValue.NULL here when isDummy is true, so
     * getValue(SECOND, true) gives NULL while getValue(SECOND, false) gives 0.
     */
    public static DataValue getValue(DataSourceType sourceType, boolean isDummy) {
        return (isDummy ? DUMMY_VALUES : INITIAL_VALUES).getOrDefault(sourceType, NULL);
    }
}
