package battery.ui;

/**
 * Receives each battery status that the monitor (BatteryMonitor) reads.
 */
public interface BatteryCallback {
    void onBatteryChanged(BatteryStatus batteryStatus);
}
