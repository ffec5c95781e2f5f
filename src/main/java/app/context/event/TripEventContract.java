package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TripEventContract implements BaseColumns {
  /**
   * Trip table. TripLocationContract shares the same authority.
   */
  public static final Uri contentUri = Uri.withAppendedPath(TripEventAuthority.contentUri, "trip_event");
}
