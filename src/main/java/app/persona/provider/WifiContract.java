/*
 * Builds the wifi URI as one segment under the place-pattern root, with BaseColumns names.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class WifiContract implements BaseColumns {
    public static final Uri wifiUri = Uri.withAppendedPath(PlacePatternContract.contentUri, "wifi");
}
