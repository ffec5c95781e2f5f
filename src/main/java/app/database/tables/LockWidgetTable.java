/*
 * Row of the lock_widget table: widget name and date as text, plus month and dark month blobs.
 */
package app.database.tables;

import java.nio.ByteBuffer;

public final class LockWidgetTable extends DbTable {

    public final Column widgetName = new Column(this, String.class, "widget_name");
    public final Column date = new Column(this, String.class, "date");
    public final Column month = new Column(this, ByteBuffer.class, "month");
    public final Column darkMonth = new Column(this, ByteBuffer.class, "dark_month");

    public LockWidgetTable(String widgetName, String date, byte[] month, byte[] darkMonth) {

        this.widgetName.value = widgetName;
        this.date.value = date;
        // wrap shares the given arrays without copying, so later changes to them show up in the
        // row; null arrays throw NullPointerException here.
        this.month.value = ByteBuffer.wrap(month);
        this.darkMonth.value = ByteBuffer.wrap(darkMonth);
    }

    public LockWidgetTable() {
    }

    @Override
    public final String getTableName() {

        return "lock_widget";
    }
}
