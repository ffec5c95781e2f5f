package widget;

import android.content.ContentValues;

import app.database.tables.LockWidgetTable;
import app.database.tables.SharedHolder;

import com.bumptech.glide.manager.l_2;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Keeps the lock widget rows (widget_name, date, month, dark_month) of the clock-settings
 * database, one row a widget.
 */
public final class LockWidgetRepository {

    private LockWidgetRepository() {
    }

    /**
     * The row of the widget named, or null when there is none or the database is not ready.
     */
    public static LockWidgetTable findItem(String widgetName) {
        ArrayList rows = SharedHolder.sharedManager.queryRecords(new LockWidgetTable(), "widget_name=?", new String[]{widgetName}, null);
        return rows != null && !rows.isEmpty() ? (LockWidgetTable) rows.get(0) : null;
    }

    /**
     * Updates the row of the given widget_name with the values given, or inserts one when there
     * is none. Values not given keep what the row holds.
     */
    public static void saveValues(ContentValues values) {
        if (values == null) {
            return;
        }
        String widgetName = values.getAsString("widget_name");
        l_2 manager = SharedHolder.sharedManager;
        LockWidgetTable row = findItem(widgetName);
        boolean stored = row != null;
        if (!stored) {
            row = new LockWidgetTable();
            row.widgetName.value = widgetName;
        }
        if (values.containsKey("date")) {
            row.date.value = values.getAsString("date");
        }
        if (values.containsKey("month")) {
            byte[] month = values.getAsByteArray("month");
            row.month.value = month != null ? ByteBuffer.wrap(month) : null;
        }
        if (values.containsKey("dark_month")) {
            byte[] darkMonth = values.getAsByteArray("dark_month");
            row.darkMonth.value = darkMonth != null ? ByteBuffer.wrap(darkMonth) : null;
        }
        if (stored) {
            manager.updateRecord(row);
        } else {
            manager.insertRecord(row);
        }
    }

    /**
     * The public method named of the class named, loaded through loader, or null when the class
     * or the method is not there (the calendar's lunar converter on devices without it).
     */
    public static Method findMethod(ClassLoader loader, String className, String name, Class<?>... parameterTypes) {
        try {
            return loader.loadClass(className).getMethod(name, parameterTypes);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
