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

    public HqmManagerStubHelper() {
    }

    /** The context and index are not used: every caller reaches the same Stub class. */
    public HqmManagerStubHelper(android.content.Context context, int index) {
    }
}
