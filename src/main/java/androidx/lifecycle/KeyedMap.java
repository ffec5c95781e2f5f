package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A keyed collection, its use fixed by kind: 4 the store packages of a GTS expression by store type, 5 the status
 * keys registered with the analytics service (each key with an empty value), 6 the system complications of a watch
 * face by complication id. Entries keep the order they were added in.
 */
public final class KeyedMap {
    public final int kind;
    public final Map map = new LinkedHashMap();

    public KeyedMap(int kind) {
        this.kind = kind;
    }

    /** Registers a status key (kind 5). */
    public void a(String key) {
        map.put(key, "");
    }

    /** The key of one field of the complication with this id (kind 6). */
    public provider.ComplicationKey complicationKey(int id, String name) {
        return new provider.ComplicationKey(id, name);
    }
}
