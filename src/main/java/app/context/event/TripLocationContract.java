/*
 * Exposes the trip location table URI as a path under the trip event authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TripLocationContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(TripEventAuthority.contentUri, "trip_location");
}
