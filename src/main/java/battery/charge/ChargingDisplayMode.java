/*
 * Ways the charging state can be shown; NONE is BrariRio's default.
 */
package battery.charge;

public enum ChargingDisplayMode {
    NONE,
    BATTERY_ONLY,
    DETAIL_TEXT_AND_REMAIN_TIME,
    BATTERY_AND_REMAIN_TIME,
    HIDE_IN_FULLY_CHARGED;
}
