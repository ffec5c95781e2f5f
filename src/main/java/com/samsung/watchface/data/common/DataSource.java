/*
 * Wraps the string id of a data source; instances are equal and hash alike when their ids match,
 * and is() checks the id against a raw string or a DataSourceType's value.
 */
package com.samsung.watchface.data.common;

import android.util.Log;

public class DataSource {
    private static final String TAG = "DWF:DataSource";
    private final String id;

    public boolean is(DataSourceType type) {
        return id.equals(type.getValue());
    }

    public boolean is(String id) {
        return this.id.equals(id);
    }

    public DataSource(String id) {
        // An empty id is only logged; the instance is still built with it.
        if (id.isEmpty()) {
            Log.e(TAG, "invalid source");
        }
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DataSource)) {
            return false;
        }

        return id.equals(((DataSource)other).id);
    }

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
