/*
 * Parses the provider root that both commuting contracts extend with one segment.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class CommutingPatternContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.commutingpattern");
}
