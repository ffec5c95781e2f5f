/*
 * Parses the fixed provider root that the calendar event URI is built from.
 */
package app.persona.provider;

import android.net.Uri;

public abstract class CalendarEventPatternContract {
    public static final Uri contentUri = Uri.parse("content://com.samsung.android.rubin.persona.calendareventpattern");
}
