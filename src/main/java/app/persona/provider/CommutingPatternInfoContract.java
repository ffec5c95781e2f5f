/*
 * Builds the commuting pattern info URI as one segment under the commuting-pattern root, adding
 * BaseColumns names.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CommutingPatternInfoContract implements BaseColumns {
    public static final Uri commutingPatternInfoUri = Uri.withAppendedPath(CommutingPatternContract.contentUri, "commuting_pattern_info");
}
