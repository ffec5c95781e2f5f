/*
 * Builds the commuting time stats URI as a sibling segment of the pattern info URI under the same
 * root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CommutingTimeStatsContract implements BaseColumns {
    public static final Uri commutingTimeStatsUri = Uri.withAppendedPath(CommutingPatternContract.contentUri, "commuting_time_stats");
}
