// Stand-in for the watch-face engine library this app bundles (absent here): the health data (steps, heart rate)
// another app hands the face; the face reads it by source id.
package com.samsung.watchface.data.models;

import com.samsung.watchface.data.common.DataValue;

import java.util.HashMap;

public class ExternalModelHealth {
    private final HashMap<String, DataValue> values = new HashMap<>();

    public void setValue(String sourceId, DataValue value) {
        values.put(sourceId, value);
    }

    public DataValue getValue(String sourceId) {
        return values.getOrDefault(sourceId, DataValue.NULL);
    }
}
