/*
 * Parses the preferred-music root shared by all three music contracts.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class PreferredMusicContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.preferredmusic");
}
