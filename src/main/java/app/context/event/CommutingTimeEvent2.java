package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CommutingTimeEvent2 implements BaseColumns {
  /**
   * Commuting-time table, sharing the commuting authority with CommutingEvent2.
   */
  public static final Uri contentUri = Uri.withAppendedPath(CommutingEventAuthority.contentUri, "commuting_time_event");
}
