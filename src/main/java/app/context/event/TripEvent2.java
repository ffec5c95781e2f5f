package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TripEvent2 implements BaseColumns {
  /**
   * Trip table. TripLocation2 shares the same authority.
   */
  public static final Uri contentUri = Uri.withAppendedPath(TripEventAuthority.contentUri, "trip_event");
}
