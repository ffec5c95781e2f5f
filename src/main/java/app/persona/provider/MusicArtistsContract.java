/*
 * Holds music artist URIs, each one segment under the preferred-music root, with _ID and _COUNT
 * inherited through BaseMusicContract. The allConditionsUri, timeRangeUri and tpoContextUri names
 * recur in sibling music contracts, so qualify them by this class.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class MusicArtistsContract extends BaseMusicContract {
    public static final Uri musicArtistsUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musicartists");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musicartists_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musicartists_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musicartists_tpo_context");
}
