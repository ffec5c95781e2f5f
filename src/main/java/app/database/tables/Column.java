/*
 * Describes one table column: its name, the Java class of its values and the value it currently
 * holds. Constructing a column appends it to the owning table's columns list, so the order of
 * field declarations in a table class fixes the column order in generated SQL. sqlType maps the
 * Java class to an SQLite type name, and valueString renders the held value.
 */
package app.database.tables;

import java.nio.ByteBuffer;

public final class Column {

    public String name = null;
    public Object value = null;
    public Class type = null;

    public Column(DbTable storageTable, Class columnType, String columnName) {
        storageTable.columns.add(this);
        this.name = columnName;
        this.type = columnType;
    }

    /**
     * Returns null for any class not listed here.
     */
    public final String sqlType() {

        String sqlType = null;

        if (Integer.class.isAssignableFrom(type)) {

            sqlType = "integer";
        } else if (Long.class.isAssignableFrom(type)) {

            sqlType = "integer";
        } else if (String.class.isAssignableFrom(type)) {

            sqlType = "text";
        } else if (Short.class.isAssignableFrom(type)) {

            sqlType = "integer";
        } else if (Float.class.isAssignableFrom(type)) {

            sqlType = "real";
        } else if (Double.class.isAssignableFrom(type)) {

            sqlType = "real";
        } else if (Boolean.class.isAssignableFrom(type)) {

            sqlType = "integer";
        } else if (ByteBuffer.class.isAssignableFrom(type)) {

            sqlType = "blob";
        }
        return sqlType;
    }

    public final String getName() {

        return name;
    }

    public final String valueString() {

        return null != value ? value.toString() : null;
    }

    @Override
    public final String toString() {

        return valueString();
    }
}
