package reflection;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.callbacks.h0_2;

import java.io.InputStream;

/**
 * The image library's media-store loader factory constructor (a data class chosen by variant) that
 * was merged into BatteryStatsStub, moved here unchanged. Nothing in the app calls it; this file
 * stays out of the build.
 */
public abstract class BatteryStatsStubLibraryCopy extends h0_2 {
    public BatteryStatsStubLibraryCopy(Context context, int variant) {
        // variant 1 selects InputStream, and any other value selects ParcelFileDescriptor.
        super(context, variant != 1 ? ParcelFileDescriptor.class : InputStream.class);
    }
}
