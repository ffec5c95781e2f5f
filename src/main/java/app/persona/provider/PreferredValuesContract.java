/*
 * Parses the preferred-values root that ValuesContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredValuesContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredvalues");
}
