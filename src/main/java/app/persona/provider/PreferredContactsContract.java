/*
 * Parses the preferred-contacts root that ContactsContract extends with segments.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredContactsContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredcontacts");
}
