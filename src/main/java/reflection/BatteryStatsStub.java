/*
 * Points StubReflector at the nested Stub class of the internal battery stats interface, where the
 * "$" marks the nested class in its binary name.
 */
package reflection;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import stub.StubReflector;

import java.io.InputStream;

public final class BatteryStatsStub extends StubReflector {
    public static BatteryStatsStub instance;

    public BatteryStatsStub() {
        super();
    }

    @Override
    public String getClassName() {
        return "com.android.internal.app.IBatteryStats$Stub";
    }
}
