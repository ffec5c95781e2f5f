/*
 * Enumerates every data source a watch face can read, each paired with the string id used to look
 * it up. Constants with no id act as group markers. Groups are tested by the ordinal range between
 * a marker and its _MAX constant, as DataSourceUtils does for time sources, so constants must stay
 * in their groups and in order.
 */
package com.samsung.watchface.data.common;

import java.util.Arrays;

public enum DataSourceType {
    /**
     * Marker constants like this one carry a single null value, so hasValue() is false and
     * DataSourceUtils never maps a string to them.
     */
    NONE,
    MILLISECOND("MILLISECOND"),
    SECOND_MILLISECOND("SECOND_MILLISECOND"),
    UTC_TIMESTAMP("UTC_TIMESTAMP"),
    SECOND("SECOND"),
    SECOND_Z("SECOND_Z"),
    SECONDS_IN_DAY("SECONDS_IN_DAY"),
    MINUTE_SECOND("MINUTE_SECOND"),
    MINUTE("MINUTE"),
    MINUTE_Z("MINUTE_Z"),
    HOUR_0_11_MINUTE("HOUR_0_11_MINUTE"),
    HOUR_1_12_MINUTE("HOUR_1_12_MINUTE"),
    HOUR_0_23_MINUTE("HOUR_0_23_MINUTE"),
    HOUR_1_24_MINUTE("HOUR_1_24_MINUTE"),
    HOUR_0_11("HOUR_0_11"),
    HOUR_0_11_Z("HOUR_0_11_Z"),
    HOUR_1_12("HOUR_1_12"),
    HOUR_1_12_Z("HOUR_1_12_Z"),
    HOUR_0_23("HOUR_0_23"),
    HOUR_0_23_Z("HOUR_0_23_Z"),
    HOUR_1_24("HOUR_1_24"),
    HOUR_1_24_Z("HOUR_1_24_Z"),
    DAY_HOUR("DAY_HOUR"),
    DAY_0_30_HOUR("DAY_0_30_HOUR"),
    DAY("DAY"),
    DAY_Z("DAY_Z"),
    DAY_0_30("DAY_0_30"),
    DAY_OF_YEAR("DAY_OF_YEAR"),
    MONTH_DAY("MONTH_DAY"),
    MONTH_0_11_DAY("MONTH_0_11_DAY"),
    YEAR_MONTH_DAY("YEAR_MONTH_DAY"),
    DAY_OF_WEEK("DAY_OF_WEEK"),
    DAY_OF_WEEK_F("DAY_OF_WEEK_F"),
    DAY_OF_WEEK_S("DAY_OF_WEEK_S"),
    DAYS_IN_MONTH("DAYS_IN_MONTH"),
    MONTH("MONTH"),
    MONTH_Z("MONTH_Z"),
    MONTH_F("MONTH_F"),
    MONTH_S("MONTH_S"),
    MONTH_0_11("MONTH_0_11"),
    YEAR_MONTH("YEAR_MONTH"),
    YEAR("YEAR"),
    YEAR_S("YEAR_S"),
    WEEK_IN_YEAR("WEEK_IN_YEAR"),
    WEEK_IN_MONTH("WEEK_IN_MONTH"),
    /**
     * The id string need not match the constant name: this one is looked up as IS_24_HOUR_MODE.
     */
    IS_24HOUR_MODE("IS_24_HOUR_MODE"),
    IS_DST_ON("IS_DAYLIGHT_SAVING_TIME"),
    TIMEZONE_ABB("TIMEZONE_ABB"),
    TIMEZONE_ID("TIMEZONE_ID"),
    TIMEZONE_OFFSET("TIMEZONE_OFFSET"),
    TIMEZONE_OFFSET_DST("TIMEZONE_OFFSET_DST"),
    AMPM_STATE("AMPM_STATE"),
    AMPM_POSITION("AMPM_POSITION"),
    AMPM_STRING("AMPM_STRING"),

    /**
     * Ends the time group: sources whose ordinals lie between NONE and this one count as time
     * related.
     */
    TIME_MAX,

    LANGUAGE,
    LANGUAGE_LOCALE_NAME("LANGUAGE_LOCALE_NAME"),
    LANGUAGE_MAX,

    BATTERY,
    BATTERY_PERCENT("BATTERY_PERCENT"),
    BATTERY_CHARGING_STATUS("BATTERY_CHARGING_STATUS"),
    BATTERY_TEMPERATURE_CELSIUS("BATTERY_TEMPERATURE_CELSIUS"),
    BATTERY_TEMPERATURE_FAHRENHEIT("BATTERY_TEMPERATURE_FAHRENHEIT"),
    BATTERY_IS_LOW("BATTERY_IS_LOW"),
    BATTERY_MAX,

    MOON_PHASE,
    MOON_PHASE_POSITION("MOON_PHASE_POSITION"),
    MOON_PHASE_TYPE("MOON_PHASE_TYPE"),
    MOON_PHASE_TYPE_STRING("MOON_PHASE_TYPE_STRING"),
    MOON_PHASE_MAX,

    SENSOR,
    /**
     * Sensor and health ids drop the constant's prefix, so DataSource ids must use the shorter
     * string.
     */
    SENSOR_ACCELEROMETER_IS_SUPPORTED("ACCELEROMETER_IS_SUPPORTED"),
    SENSOR_ACCELEROMETER_X("ACCELEROMETER_X"),
    SENSOR_ACCELEROMETER_Y("ACCELEROMETER_Y"),
    SENSOR_ACCELEROMETER_Z("ACCELEROMETER_Z"),
    SENSOR_ACCELEROMETER_ANGLE_X("ACCELEROMETER_ANGLE_X"),
    SENSOR_ACCELEROMETER_ANGLE_Y("ACCELEROMETER_ANGLE_Y"),
    SENSOR_ACCELEROMETER_ANGLE_Z("ACCELEROMETER_ANGLE_Z"),
    SENSOR_ACCELEROMETER_ANGLE_XY("ACCELEROMETER_ANGLE_XY"),
    SENSOR_ACCELEROMETER_MAX,
    SENSOR_MAX,

    HEALTH,
    HEALTH_STEP,
    HEALTH_STEP_COUNT("STEP_COUNT"),
    HEALTH_STEP_PERCENT("STEP_PERCENT"),
    HEALTH_STEP_GOAL("STEP_GOAL"),
    HEALTH_STEP_MAX,
    HEALTH_HR,
    HEALTH_HEART_RATE("HEART_RATE"),
    HEALTH_HEART_RATE_Z("HEART_RATE_Z"),
    HEALTH_HR_MAX,
    HEALTH_MAX,

    NOTIFICATION,
    NOTIFICATION_UNREAD_COUNT("UNREAD_NOTIFICATION_COUNT"),
    NOTIFICATION_MAX,

    MISC,
    MISC_SUPPORTED_FORMAT_VERSION("SUPPORTED_FORMAT_VERSION"),
    MISC_MAX,
    ;

    private final String[] values;

    /**
     * Wraps null in a one-element array so getValue() returns null rather than failing on an empty
     * array.
     */
    DataSourceType() {
        this(new String[]{ null });
    }

    DataSourceType(String value) {
        this(new String[]{ value });
    }

    DataSourceType(String[] value) {
        this.values = value;
    }

    /**
     * Ordinal position, used for group range checks; it shifts whenever a constant is inserted
     * before this one.
     */
    public int getInt() {
        return ordinal();
    }
    public String getValue() {
        return values[0];
    }
    /**
     * Returns a copy so callers cannot alter the constant's own array.
     */
    public String[] getValues() {
        return Arrays.copyOf(values, values.length);
    }
    /**
     * False for markers; the length test also guards against an empty array.
     */
    public boolean hasValue() {
        return values.length > 0 && values[0] != null;
    }
}
