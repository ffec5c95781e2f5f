/*
 * Builds the country mapping URI as one segment under the place-pattern provider root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CountryMappingContract implements BaseColumns {
    public static final Uri countryMappingUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "country_mapping");
}
