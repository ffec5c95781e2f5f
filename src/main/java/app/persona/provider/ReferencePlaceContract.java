/*
 * Builds the reference place URI as one segment under the place-pattern root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ReferencePlaceContract implements BaseColumns {
    public static final Uri referencePlaceUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "reference_place");
}
