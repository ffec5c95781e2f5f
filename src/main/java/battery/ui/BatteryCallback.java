package battery.ui;

/**
 * Receives each battery status that the monitor (Animator2) reads.
 */
public interface BatteryCallback {
    void onBatteryChanged(BatteryStatus batteryStatus);
}
