/*
 * Holds one content URI, parsed once when the class loads.
 */
package app.rubin;

import android.net.Uri;

public abstract class RubinCollectionUris {
    public static final Uri COLLECTION_URI;

    static {
        COLLECTION_URI = Uri.parse("content://com.samsung.android.rubin.collection/");
    }
}
