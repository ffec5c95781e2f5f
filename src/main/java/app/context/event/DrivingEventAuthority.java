/*
 * Holds the content provider authority URI that the driving event table is built on.
 */
package app.context.event;

import android.net.Uri;

public abstract class DrivingEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.drivingevent");
}
