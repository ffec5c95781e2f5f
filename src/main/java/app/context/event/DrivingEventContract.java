/*
 * Exposes the driving event table URI as the driving authority plus one path segment.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DrivingEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(DrivingEventAuthority.contentUri, "driving_event");
}
