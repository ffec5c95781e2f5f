/*
 * Maps DataField constants to and from their string keys. createField wraps a constant's key in a
 * DataSource and uses an empty string for keyless constants. fromKey resolves a key back to its
 * constant through a static map that is filled on the first call and shared afterwards.
 */
package app.watch.data;

import com.samsung.watchface.data.common.DataSource;

import java.util.HashMap;

public abstract class DataFieldRegistry {

    public static final HashMap<String, DataField> fieldsByKey = new HashMap<>();

    public static boolean initialized = false;

    public static DataSource createField(DataField field) {
        return new DataSource(field.hasKey() ? field.getKey() : "");
    }

    public static DataField fromKey(String key) {
        // Builds the key lookup on first use.
        if (!initialized && !DataFieldRegistry.initialized) {
            DataFieldRegistry.initialized = true;
            for (DataField dataField : DataField.values()) {
                if (!dataField.hasKey()) {
                    continue;
                }
                for (String dataFieldKey : dataField.getKeys()) {
                    fieldsByKey.put(dataFieldKey, dataField);
                }
            }
        }
        DataField dataField = fieldsByKey.get(key);

        // An unknown or null key maps to NONE rather than null.
        return dataField == null ? DataField.NONE : dataField;
    }

}
