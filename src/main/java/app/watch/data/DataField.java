/*
 * Lists the data fields a watch face can read, each tied to a string key. Constants declared with
 * no argument hold a single null key, so hasKey reports false for them. These keyless constants,
 * such as NONE, TIME_MAX, BATTERY and HEALTH_MAX, sit between the keyed ones in declaration order.
 * DataFieldRegistry uses getKey to turn a constant into a DataSource. It also builds its reverse
 * lookup from getKeys and skips every constant for which hasKey is false.
 */
package app.watch.data;

import java.util.Arrays;

public enum DataField {
    /**
     * Keyless; DataFieldRegistry.fromKey returns this for any key it cannot find, including null.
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

    HOUR("HOUR"),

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
     * The key differs from the constant name, so lookups by key must use this string, not name().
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

    TIME_MAX,

    LANGUAGE,

    LANGUAGE_LOCALE_NAME("LANGUAGE_LOCALE_NAME"),

    LANGUAGE_MAX,

    BATTERY,

    BATTERY_PERCENT("BATTERY_PERCENT"),

    BATTERY_LEVEL("BATTERY_LEVEL"),

    BATTERY_CHARGING_STATUS("BATTERY_CHARGING_STATUS"),

    BATTERY_TEMPERATURE_CELSIUS("BATTERY_TEMPERATURE_CELSIUS"),

    BATTERY_TEMPERATURE_FAHRENHEIT("BATTERY_TEMPERATURE_FAHRENHEIT"),

    BATTERY_IS_LOW("BATTERY_IS_LOW"),

    BATTERY_MAX,

    MOONPHASE,

    MOONPHASE_POSITION("MOONPHASE_POSITION"),

    MOONPHASE_TYPE("MOONPHASE_TYPE"),

    MOONPHASE_TYPE_STRING("MOONPHASE_TYPE_STRING"),

    MOONPHASE_MAX,

    SENSOR,

    /**
     * Keys in this group drop the SENSOR_ prefix of their constant names, so "ACCELEROMETER_X"
     * resolves to SENSOR_ACCELEROMETER_X.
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

    /**
     * Keys in the health groups drop the HEALTH_ prefix, so "STEP_COUNT" resolves to
     * HEALTH_STEP_COUNT.
     */
    HEALTH_STEP_COUNT("STEP_COUNT"),

    HEALTH_STEP_PERCENT("STEP_PERCENT"),

    HEALTH_STEP_GOAL("STEP_GOAL"),
    HEALTH_STEP_MAX,

    HEALTH_HR,

    HEALTH_HEART_RATE("HEART_RATE"),

    HEALTH_HEART_RATE_Z("HEART_RATE_Z"),

    HEALTH_HEART_RATE_MEASURE_RESULT("HEART_RATE_MEASURE_RESULT"),

    HEALTH_HEART_RATE_IS_MEASURING("HEART_RATE_IS_MEASURING"),

    HEALTH_HEART_RATE_LAST_MEASURED_TIME("HEART_RATE_LAST_MEASURED_TIME"),

    HEALTH_HR_MAX,

    HEALTH_MAX;

    /**
     * Every constant here holds a one-element array, and getKey reads only index 0.
     */
    private final String[] mValues;

    /**
     * A one-element array holding null, not an empty array, lets getKey return null instead of
     * throwing.
     */
    DataField() {
        this(new String[]{null});
    }

    DataField(final String key) {
        this(new String[]{key});
    }

    /**
     * Stores the array as given, without copying; only getKeys copies on the way out.
     */
    DataField(final String[] keys) {
        this.mValues = keys;
    }

    public final String getKey() {
        return this.mValues[0];
    }

    /**
     * Returns a copy so that callers such as DataFieldRegistry cannot change the stored keys.
     */
    public final String[] getKeys() {
        return Arrays.copyOf(this.mValues, this.mValues.length);
    }

    /**
     * The length test keeps an empty array from throwing; the null test is what marks the keyless
     * constants.
     */
    public final boolean hasKey() {
        return this.mValues.length > 0 && this.mValues[0] != null;
    }

}
