/*
 * Exposes the sleep time event table URI as a path under the sleep event authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SleepTimeEvent implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(SleepEventAuthority.contentUri, "sleep_time_event");
}
