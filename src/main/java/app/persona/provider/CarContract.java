/*
 * Appends the car segment to the place-pattern root and adds BaseColumns column names.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CarContract implements BaseColumns {
    public static final Uri carUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "car");
}
