/*
 * Exposes the daily living area event table URI as a path under the place event authority.
 */
package app.context.event;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DailyLivingAreaEventContract implements BaseColumns {
  public static final Uri contentUri = Uri.withAppendedPath(PlaceEventAuthority.contentUri, "daily_living_area_event");
}
