package storage;

import java.util.ArrayList;

/**
 * Base of the database table items: holds the columns that each Column registers itself into.
 */
public abstract class ColumnHolder {

    public final ArrayList columns;

    public ColumnHolder(int capacity) {
        this.columns = new ArrayList(capacity);
    }
}
