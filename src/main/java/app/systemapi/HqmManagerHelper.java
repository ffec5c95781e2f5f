package app.systemapi;

import app.reflection.ReflectionHelper;

/**
 * Calls the hardware-quality (HQM) service's interface methods on a proxy from
 * HqmManagerStubHelper.
 */
public final class HqmManagerHelper extends ReflectionHelper {
    public static HqmManagerHelper instance;

    @Override
    public String getClassName() {
        return "android.os.IHqmManager";
    }
}
