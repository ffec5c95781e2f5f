/*
 * Parses the root that six contracts here extend, including place, car and wifi.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PlacePatternContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.placepattern");
}
