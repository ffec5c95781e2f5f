/*
 * Builds the calendar event URI by appending one segment to the calendar-event-pattern root.
 */
package app.persona.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class CalendarEventContract implements BaseColumns {
    public static final Uri calendarEventUri = Uri.withAppendedPath(CalendarEventPatternContract.contentUri, "calendar_event");
}
