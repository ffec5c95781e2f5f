/*
 * Points the shared reflection helper at the internal battery stats interface and supplies only
 * its class name.
 */
package reflection;

import app.reflection.ReflectionHelper;

public final class BatteryStats extends ReflectionHelper {
    public static BatteryStats instance;

    @Override
    public String getClassName() {
        return "com.android.internal.app.IBatteryStats";
    }
}
