/*
 * Exposes the country event table URI, which lives under the place event authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CountryEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(PlaceEventAuthority.contentUri, "country_event");
}
