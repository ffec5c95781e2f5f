/*
 * Holds the trip event authority URI shared by the trip event and trip location tables.
 */
package app.context.event;

import android.net.Uri;

public abstract class TripEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.tripevent");
}
