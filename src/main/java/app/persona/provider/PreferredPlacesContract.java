/*
 * Parses the preferred-places root that PlacesContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredPlacesContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredplaces");
}
