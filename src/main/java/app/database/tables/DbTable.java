/*
 * Base for row objects mapped to SQLite tables: each subclass declares Column fields, which
 * register themselves in order after the UID column, and names its table. From that list it builds
 * the CREATE statement, ALTER statements for columns an existing table lacks, and ContentValues
 * for writes, and it fills column values back from a query Cursor. Every method dispatches on the
 * same set of wrapper classes, String and ByteBuffer; unsupported types are collected into a
 * message and logged rather than thrown.
 */
package app.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.util.ClockLog;
import storage.ColumnHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class DbTable extends ColumnHolder {

    /**
     * Declared in this class, so its initializer runs before any subclass field and UID sits at
     * index 0, which getCreateTableSql relies on when it skips the first entry.
     */
    public final Column uidColumn = new Column(this, Long.class, "UID");

    public DbTable() {
        super(8);
    }

    // region - get
    public final ArrayList getAddColumnSqls(ArrayList columnNames) {

        // Builds one ALTER TABLE ADD statement for every registered column whose name is absent
        // from columnNames, in registration order; an empty result means the table already has
        // them all.
        ArrayList addColumnSQLs = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();

        for (Column column : (ArrayList<Column>) columns) {

            String columnName = column.name;

            if (!columnNames.contains(columnName)) {

                String defaultValue = null;
                if (null != column.value) {

                    if (ByteBuffer.class.isAssignableFrom(column.type)) {

                        // A ByteBuffer default becomes an SQL hex blob literal of its whole
                        // backing array, e.g. bytes 0x0A and 0xFF give X'0AFF'.
                        StringBuilder hex = new StringBuilder("X'");
                        for (byte b : ((ByteBuffer) column.value).array()) {
                            hex.append(String.format("%02X", b));
                        }
                        defaultValue = hex.append("'").toString();
                    } else if (Integer.class.isAssignableFrom(column.type)
                            || Long.class.isAssignableFrom(column.type)
                            || Short.class.isAssignableFrom(column.type)
                            || Float.class.isAssignableFrom(column.type)
                            || Double.class.isAssignableFrom(column.type)
                            || String.class.isAssignableFrom(column.type)) {

                        // Numbers and strings are quoted with embedded quotes doubled, e.g. it's
                        // becomes 'it''s'; a Boolean value matches none of these branches, gets no
                        // default and is reported.
                        defaultValue = "'" + column.value.toString().replace("'", "''") + "'";
                    } else {

                        stringBuilder.append("can not cast of : " + column.name + "\n");
                    }
                }

                // Only missing columns reach here, e.g. a text column note with value hello yields
                // ALTER TABLE t ADD note text DEFAULT 'hello'.
                String alterQuerySql = "ALTER TABLE " + getTableName() + " ADD " + columnName + " " + column.sqlType();

                if (!TextUtils.isEmpty(defaultValue)) {

                    alterQuerySql += (" DEFAULT " + defaultValue);
                }

                // Every added column is also noted in the message, so the log below fires whenever
                // anything is missing, not only on cast failures.
                stringBuilder.append("need to add column : " + columnName + "\n");
                addColumnSQLs.add(alterQuerySql);
            }
        }

        String error = stringBuilder.toString();
        if (!TextUtils.isEmpty(error)) {

            ClockLog.logError("DBItem", "getAddColumnSqls error : " + error);
        }

        return addColumnSQLs;
    }

    public final ContentValues getContentValues() {

        // Every registered column gets an entry, including UID; a null value becomes an explicit
        // NULL, and columns of unsupported types are left out and logged.
        ContentValues contentValues = new ContentValues();
        StringBuilder stringBuilder = new StringBuilder();

        for (Column column : (ArrayList<Column>) columns) {

            if (null == column.value) {

                contentValues.putNull(column.name);
            } else {

                if (Integer.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Integer) column.value);
                } else if (Long.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Long) column.value);
                } else if (Short.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Short) column.value);
                } else if (Float.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Float) column.value);
                } else if (Double.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Double) column.value);
                } else if (Boolean.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (Boolean) column.value);
                } else if (ByteBuffer.class.isAssignableFrom(column.type)) {

                    // Stores the whole backing array, ignoring the buffer's position and limit.
                    contentValues.put(column.name, ((ByteBuffer) column.value).array());
                } else if (String.class.isAssignableFrom(column.type)) {

                    contentValues.put(column.name, (String) column.value);
                } else {

                    stringBuilder.append("can not cast of : " + column.name + "\n");
                }
            }
        }

        String error = stringBuilder.toString();
        if (!TextUtils.isEmpty(error)) {

            ClockLog.logError("DBItem", "getContentValues: " + error);
        }

        return contentValues;
    }

    public final String getCreateTableSql() {

        // For LockWidgetTable this yields create table if not exists lock_widget (UID integer
        // primary key autoincrement, widget_name text, date text, month blob, dark_month blob).
        String createTableString = "create table if not exists " + getTableName() + " (" +
                uidColumn.name + " " + uidColumn.sqlType() + " primary key autoincrement";

        // the UID column comes first and is already part of the statement
        for (int i = 1; i < columns.size(); i++) {

            Column column = (Column) columns.get(i);
            createTableString += ", " + column.name + " " + column.sqlType();
        }
        createTableString += ")";
        return createTableString;
    }
    // endregion

    // region - parse

    public abstract String getTableName();

    public final void parseCursor(Cursor cursor) {

        // A closed cursor is logged and leaves all column values untouched.
        if (cursor.isClosed()) {

            ClockLog.logError("DBItem", "cursor is already closed");
        } else {

            StringBuilder stringBuilder = new StringBuilder();

            for (Column column : (ArrayList<Column>) columns) {

                String columnName = column.name;

                // The caller must already have moved the cursor onto a row; columns absent from
                // the result set are cleared to null.
                int columnIndex = cursor.getColumnIndex(columnName);
                if (-1 == columnIndex) {

                    stringBuilder.append("can not find columnIndex of : " + columnName + " set it as null\n");
                    column.value = null;
                } else {

                    Object columnValue = null;

                    if (Integer.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getInt(columnIndex);
                    } else if (Long.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getLong(columnIndex);
                    } else if (String.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getString(columnIndex);
                    } else if (Short.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getShort(columnIndex);
                    } else if (Float.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getFloat(columnIndex);
                    } else if (Double.class.isAssignableFrom(column.type)) {

                        columnValue = cursor.getDouble(columnIndex);
                    } else if (Boolean.class.isAssignableFrom(column.type)) {

                        int bool = cursor.getInt(columnIndex);
                        // Only the integer 1 reads as true; 0 and any other number read as false.
                        columnValue = 1 == bool;
                    } else if (ByteBuffer.class.isAssignableFrom(column.type)) {

                        byte[] blob = cursor.getBlob(columnIndex);
                        // A null blob yields a null value.
                        columnValue = (null == blob) ? null : ByteBuffer.wrap(blob);
                    } else {

                        // unsupported type: the current value is left as it is
                        stringBuilder.append("can not cast of : " + columnName + "\n");
                        continue;
                    }

                    column.value = columnValue;
                }
            }

            String error = stringBuilder.toString();
            if (!TextUtils.isEmpty(error)) {

                ClockLog.logError("DBItem", "parseCursor: " + error);
            }
        }
    }
    // endregion
}
