/*
 * Holds the content provider authority URI under which the cooking event table lives.
 */
package app.context.event;

import android.net.Uri;

public abstract class CookingEventAuthority {
  public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.context.cookingevent");
}
