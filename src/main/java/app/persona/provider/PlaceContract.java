/*
 * Builds the place URI as one segment under the place-pattern root, with BaseColumns names.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PlaceContract implements BaseColumns {
    public static final Uri placeUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "place");
}
