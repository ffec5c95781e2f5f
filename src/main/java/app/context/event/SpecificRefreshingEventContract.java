/*
 * Two content URIs under the refreshing authority, set once when the class is first loaded.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SpecificRefreshingEventContract implements BaseColumns {
  public static final Uri specificRefreshingUri;
  public static final Uri specificRefreshingByCategoryUri;

  static {
    Uri authority = RefreshingEventAuthority.contentUri;
    // Sibling of refreshing_event under the same refreshing authority.
    specificRefreshingUri = Uri.withAppendedPath(authority, "specific_refreshing_event");
    // Appended to the authority, not to specific_refreshing_event, so this is a sibling path.
    specificRefreshingByCategoryUri = Uri.withAppendedPath(authority, "specific_refreshing_event_by_category");
  }
}
