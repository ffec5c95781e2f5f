/*
 * Exposes the current place event table URI as one path segment appended to the place authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CurrentPlaceEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(PlaceEventAuthority.contentUri, "current_place_event");
}
