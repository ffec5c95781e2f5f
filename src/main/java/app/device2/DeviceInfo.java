/*
 * Exposes the device manufacturer and brand from android.os.Build as constants.
 */
package app.device2;

import android.os.Build;

public abstract class DeviceInfo {
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String brand = Build.BRAND;
}
