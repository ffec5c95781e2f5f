/*
 * Constants parsed once at class load: two content URIs and an array that holds the digits 0
 * through 9 at matching indices.
 */
package app.util;

import android.net.Uri;

public abstract class UriConstants {
    public static final Uri connectedAppsUri = Uri.parse("imoji://content-provider/connected-apps");
    public static final Uri alternateCalendarUri = Uri.parse("content://com.samsung.android.app.clockpack.provider/clock_pack_settings/get_alternate_calendar_date_only");
    public static final int digits[] =
        {0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9};
}
