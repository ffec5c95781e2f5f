package altcalendar;

import android.content.ContentValues;

import app.database.tables.AlternateCalendar;
import app.database.tables.SharedHolder;

import com.bumptech.glide.manager.l_2;

import java.util.ArrayList;

/**
 * Keeps the alternate calendar rows (calendar_name, adjustment) of the clock-settings database.
 */
public final class CategoryUtils {

    private CategoryUtils() {
    }

    /**
     * Updates the row of the given calendar_name, or inserts one when there is none. A missing
     * adjustment is stored as 0.
     */
    public static void saveAlternateCalendar(ContentValues values) {
        String calendarName = values.getAsString("calendar_name");
        Integer adjustment = values.getAsInteger("adjustment");
        int value = adjustment != null ? adjustment : 0;
        l_2 manager = SharedHolder.sharedManager;
        ArrayList rows = calendarName != null
                ? manager.queryRecords(new AlternateCalendar(), "calendar_name=?", new String[]{calendarName}, null)
                : manager.queryRecords(new AlternateCalendar(), null, null, null);
        if (rows != null && !rows.isEmpty()) {
            AlternateCalendar row = (AlternateCalendar) rows.get(0);
            row.adjustment.value = value;
            manager.updateRecord(row);
        } else {
            manager.insertRecord(new AlternateCalendar(calendarName, value));
        }
    }
}
