package app.rubin;

import android.net.Uri;

/**
 * The engine's context fence provider; the SDK's fence modules call its methods with the engine's
 * Parcelable fence models in the extras.
 */
public abstract class RubinFenceUris {
    public static final Uri FENCE_URI = Uri.parse("content://com.samsung.android.rubin.fence");
}
