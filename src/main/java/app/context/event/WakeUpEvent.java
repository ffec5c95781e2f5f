/*
 * Exposes the wake-up event table URI, which sits under the sleep event authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class WakeUpEvent implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(SleepEventAuthority.contentUri, "wakeupevent");
}
