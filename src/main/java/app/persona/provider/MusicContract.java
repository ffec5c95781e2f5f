/*
 * Holds plain music URIs, each one segment under the preferred-music root, with column names
 * inherited through BaseMusicContract. Field names match those in the artist and genre contracts,
 * so qualify them by class.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class MusicContract extends BaseMusicContract {
    public static final Uri musicsUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musics");
    public static final Uri allConditionsUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musics_all_conditions");
    public static final Uri timeRangeUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musics_time_range");
    public static final Uri tpoContextUri = Uri.withAppendedPath(PreferredMusicContract.contentUri, "musics_tpo_context");
}
