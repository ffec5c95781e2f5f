/*
 * Builds the preference URI as one segment under the general preferred-content root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class PreferenceContract implements BaseColumns {
    public static final Uri preferenceUri = Uri.withAppendedPath(PreferredContentContract.contentUri, "preference");
}
