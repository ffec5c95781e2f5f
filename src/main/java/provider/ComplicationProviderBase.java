package provider;

import android.content.Context;

import androidx.lifecycle.KeyedMap;

import app.watch.data.DataValue2;

import java.util.HashMap;

/**
 * The values the face shows for its complications, by data id. keyFactory is set once the face
 * has complication slots; until then nothing is stored.
 */
public class ComplicationProviderBase {
    public final Context context;
    public KeyedMap keyFactory;
    /** The last value stored for each key; the next update compares its TYPE against it. */
    public final HashMap<ComplicationKey, DataValue2> valueByKey = new HashMap<>();
    /** The values by data id, as the face reads them. */
    public final HashMap<String, DataValue2> values = new HashMap<>();

    public ComplicationProviderBase(Context context) {
        this.context = context;
    }

    /** The value stored under id, or an empty string when none is. */
    public DataValue2 getDataValue(String id) {
        DataValue2 value = values.get(id);
        return value == null ? DataValue2.EMPTY_STRING : value;
    }

    /** Stores value under id. Returns whether the stored value changed (always when force is set). */
    public boolean putValue(String id, DataValue2 value, boolean force) {
        DataValue2 old = values.put(id, value);
        return force || old == null || !old.asString().equals(value.asString());
    }
}
