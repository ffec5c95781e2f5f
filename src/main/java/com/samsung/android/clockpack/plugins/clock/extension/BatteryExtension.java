package com.samsung.android.clockpack.plugins.clock.extension;

/**
 * Single-method contract for pushing a fixed battery level into a clock.
 */
public interface BatteryExtension {
    void setFixedBatteryLevel(int fixedBatteryLevel);

}
