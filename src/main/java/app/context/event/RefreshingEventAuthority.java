/*
 * Holds the content provider authority URI for refreshing events, reused by the refreshing table.
 */
package app.context.event;

import android.net.Uri;

public abstract class RefreshingEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.refreshingevent");
}
