/*
 * Adds to Action a setter for current battery readings; the enums name which battery texts and
 * which image an implementation can drive.
 */
package com.samsung.android.sdk.clockface.rule.action;

public interface BatteryAction<T> extends Action<T> {
    public enum BatteryTextType {
        LEVEL,
        FAST_CHARGING_TEXT,
        FAST_CHARGING_FORMAT,
        CHARGING_TIME
    }

    public enum BatteryImageType {
        CHARGING_ICON
    }

    public void setCurrentBatteryInfo(int level, int status, int statusRate, long chargingTime, int fastChargingStatus);
}
