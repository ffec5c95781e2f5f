/*
 * Builds the sleep pattern info URI as one segment under the sleep-pattern root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class SleepPatternInfoContract implements BaseColumns {
    public static final Uri sleepPatternInfoUri = Uri.withAppendedPath(SleepPatternContract.contentUri, "sleep_pattern_info");
}
