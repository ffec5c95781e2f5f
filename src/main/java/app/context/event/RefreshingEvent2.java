package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class RefreshingEvent2 implements BaseColumns {
  /**
   * Refreshing table. SpecificRefreshingEvent2 uses the same authority.
   */
  public static final Uri contentUri = Uri.withAppendedPath(RefreshingEventAuthority.contentUri, "refreshing_event");
}
