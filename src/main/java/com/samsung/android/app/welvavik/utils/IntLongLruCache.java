/*
 * Integer-to-Long map that keeps insertion order and holds at most ten entries, dropping the
 * earliest-inserted entry when an insert pushes the size past ten. The lookup and removal
 * overrides first check the runtime types of their arguments. For a key or value of any other type
 * they answer null, false or the given default without touching the map.
 */
package com.samsung.android.app.welvavik.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IntLongLruCache extends LinkedHashMap<Integer, Long> {
    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Long remove(Object obj) {
        if (!(obj instanceof Integer)) {
            return null;
        }
        return super.remove((Integer) obj);
    }

    @Override // java.util.HashMap, java.util.Map
    public final boolean remove(Object obj, Object value) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        // Both key and value must have the expected types, and a mismatch in either returns false.
        if (!(value instanceof Long)) {
            return false;
        }
        return super.remove((Integer) obj, (Long) value);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        return super.containsKey((Integer) obj);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof Long)) {
            return false;
        }
        return super.containsValue((Long) obj);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Long get(Object obj) {
        if (!(obj instanceof Integer)) {
            return null;
        }
        return super.get((Integer) obj);
    }

    @Override // java.util.HashMap, java.util.Map
    public final Long getOrDefault(Object obj, Long l) {
        if (!(obj instanceof Integer)) {
            return l;
        }
        return super.getOrDefault((Integer) obj, l);
    }

    @Override // java.util.LinkedHashMap
    public final boolean removeEldestEntry(Map.Entry<Integer, Long> entry) {
        // LinkedHashMap checks this after each insertion. When an 11th entry arrives the size is
        // 11, so the eldest entry is removed and the size returns to 10.
        return super.size() > 10;
    }
}
