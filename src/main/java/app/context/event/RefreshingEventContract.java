package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class RefreshingEventContract implements BaseColumns {
  /**
   * Refreshing table. SpecificRefreshingEventContract uses the same authority.
   */
  public static final Uri contentUri = Uri.withAppendedPath(RefreshingEventAuthority.contentUri, "refreshing_event");
}
