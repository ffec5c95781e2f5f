/*
 * Parses the provider root that both sleep contracts extend with one segment.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class SleepPatternContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.sleeppattern");
}
