/*
 * Parses the preferred-webs root that WebsContract extends with web and domain segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredWebsContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredwebs");
}
