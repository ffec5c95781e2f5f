/*
 * Holds the sleep event authority URI shared by the sleep time and wake-up tables.
 */
package app.context.event;

import android.net.Uri;

public abstract class SleepEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.sleepevent");
}
