package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SpecificRefreshingEventContract implements BaseColumns {
  public static final Uri specificRefreshingUri;

  static {
    Uri authority = RefreshingEventAuthority.contentUri;
    // Sibling of refreshing_event under the same refreshing authority.
    specificRefreshingUri = Uri.withAppendedPath(authority, "specific_refreshing_event");
    Uri.withAppendedPath(authority, "specific_refreshing_event_by_category");
  }
}
