/*
 * Holds preferred-places query URIs, each one segment under the preferred-places root. Unlike the
 * other preferred contracts it offers a time-range-with-weektype variant instead of a tpo-context
 * one, and all four URIs sit at the same path depth.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PlacesContract implements BaseColumns {
    public static final Uri placesUri = Uri.withAppendedPath(PreferredPlacesContract.contentUri, "places");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredPlacesContract.contentUri, "places_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredPlacesContract.contentUri, "places_time_range");
    public static final Uri timeRangeWithWeekTypeUri = Uri.withAppendedPath(PreferredPlacesContract.contentUri, "places_time_range_with_weektype");
}
