/*
 * Parses the general preferred-content root that PreferenceContract extends with one segment.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredContentContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.general.preferredcontent");
}
