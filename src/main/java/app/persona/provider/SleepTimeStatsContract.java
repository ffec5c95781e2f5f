/*
 * Builds the sleep time stats URI as a sibling of the pattern info URI.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SleepTimeStatsContract implements BaseColumns {
    public static final Uri sleepTimeStatsUri = Uri.withAppendedPath(SleepPatternContract.contentUri, "sleep_time_stats");
}
