/*
 * Exposes the commuting event table URI by appending one path segment to the commuting authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CommutingEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(CommutingEventAuthority.contentUri, "commuting_event");
}
