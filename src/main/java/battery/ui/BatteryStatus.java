package battery.ui;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * One reading of the battery. The stock fields come from an ACTION_BATTERY_CHANGED intent; the
 * protection and charger fields stay at their defaults on a device whose intent does not carry them.
 */
public final class BatteryStatus {
    /** Percent 0..100, or -1 before the first reading. */
    public int level = -1;
    /** BatteryManager.BATTERY_STATUS_*. */
    public int status = BatteryManager.BATTERY_STATUS_UNKNOWN;
    /** BatteryManager.BATTERY_PLUGGED_*, 0 when on battery. */
    public int plugType;
    public boolean plugged;
    public boolean present = true;
    /** Milliseconds until full, or -1 when unknown or not charging. */
    public long chargingTime = -1L;
    /** 0 normal, 2 fast, 3 fast 18 W, 4 fast 45 W, 5 wireless, 6 fast wireless. */
    public int chargingType;
    /** 1 when charging slowly. */
    public int chargeSpeed;
    public boolean batteryProtectMode;
    public int protectModeType;
    public boolean adaptiveResumed;
    public String adaptiveProtectionMode;
    /** "HH:mm" at which adaptive protection ends. */
    public String protectionTime;

    public static BatteryStatus fromIntent(Intent intent, long chargingTime) {
        BatteryStatus batteryStatus = new BatteryStatus();
        if (intent == null) {
            return batteryStatus;
        }
        int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryStatus.level = rawLevel < 0 || scale <= 0 ? -1 : rawLevel * 100 / scale;
        batteryStatus.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        batteryStatus.plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        batteryStatus.plugged = batteryStatus.plugType != 0;
        batteryStatus.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, true);
        if (batteryStatus.plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            batteryStatus.chargingType = 5;
        }
        batteryStatus.chargingTime = batteryStatus.plugged ? chargingTime : -1L;
        return batteryStatus;
    }

    @Override
    public String toString() {
        return "BatteryStatus[level=" + level + ", status=" + status + ", plugType=" + plugType
                + ", plugged=" + plugged + ", chargingTime=" + chargingTime + ", chargingType=" + chargingType
                + ", chargeSpeed=" + chargeSpeed + ", protectMode=" + batteryProtectMode + "/" + protectModeType + "]";
    }
}
