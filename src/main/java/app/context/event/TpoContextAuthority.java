/*
 * Holds the content provider authority URI under which the tpo context tables live.
 */
package app.context.event;

import android.net.Uri;

public abstract class TpoContextAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.tpocontext");
}
