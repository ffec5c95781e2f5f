/*
 * Holds a parsed content URI and the "enabled" child URI appended to it, both built once when the
 * class loads.
 */
package rubin;

import android.net.Uri;

public abstract class RubinStateUris {
    public static final Uri stateUri = Uri.parse("content://com.samsung.android.rubin.state");
    public static final Uri enabledUri = Uri.withAppendedPath(stateUri, "enabled");
}
