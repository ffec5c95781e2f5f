/*
 * Holds the content provider authority URI that the commuting event tables build on.
 */
package app.context.event;

import android.net.Uri;

public abstract class CommutingEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.commutingevent");
}
