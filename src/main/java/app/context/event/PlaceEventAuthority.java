/*
 * Holds the place event authority URI shared by the country, current place and daily living area
 * tables.
 */
package app.context.event;

import android.net.Uri;

public abstract class PlaceEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.placeevent");
}
