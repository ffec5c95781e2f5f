package battery.ui;

/**
 * Receives each battery status that BatteryMonitor reads.
 */
public interface BatteryCallback {
    void onBatteryChanged(BatteryStatus batteryStatus);
}
