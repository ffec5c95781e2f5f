/*
 * Exposes the tpo context event URI and a snapshot URI one level below it; withAppendedPath takes
 * its argument as already encoded, so the slash stays a path separator.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class TpoContextEventContract implements BaseColumns {
  public static final Uri tpoContextUri = Uri.withAppendedPath(TpoContextAuthority.contentUri, "tpo_context_event");
  public static final Uri tpoContextSnapshotUri =
          Uri.withAppendedPath(TpoContextAuthority.contentUri, "tpo_context_event/snapshot");
}
