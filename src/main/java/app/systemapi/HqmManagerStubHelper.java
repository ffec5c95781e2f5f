package app.systemapi;

import stub.StubReflector;

/**
 * Reaches the hardware-quality (HQM) service's AIDL Stub, which turns the "HqmManagerService"
 * binder into its interface.
 */
public final class HqmManagerStubHelper extends StubReflector {
    public static HqmManagerStubHelper instance;

    @Override
    public String getClassName() {
        return "android.os.IHqmManager$Stub";
    }
}
