package reflection;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.callbacks.h0_2;

import java.io.InputStream;

public final class BatteryStatsStub extends h0_2 {
    public static BatteryStatsStub instance;

    public BatteryStatsStub() {
        super();
    }

    public BatteryStatsStub(Context context, int variant) {
        // variant 1 selects InputStream, and any other value selects ParcelFileDescriptor.
        super(context, variant != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }

    @Override
    public String f() {
        // The $ is the binary name of the nested Stub class.
        return "com.android.internal.app.IBatteryStats$Stub";
    }
}
