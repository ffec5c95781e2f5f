/*
 * Exposes the cooking event table URI as the cooking authority plus one path segment.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CookingEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(CookingEventAuthority.contentUri, "cooking_event");
}
