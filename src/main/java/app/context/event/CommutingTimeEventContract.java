package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CommutingTimeEventContract implements BaseColumns {
  /**
   * Commuting-time table, sharing the commuting authority with CommutingEventContract.
   */
  public static final Uri contentUri = Uri.withAppendedPath(CommutingEventAuthority.contentUri, "commuting_time_event");
}
