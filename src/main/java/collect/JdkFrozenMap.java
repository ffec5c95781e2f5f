package collect;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A frozen map over a HashMap, for keys whose hashes collide too often for the bucket table;
 * entries iterate in insertion order.
 */
public final class JdkFrozenMap extends FrozenMap {
    public final HashMap delegate;
    public final FrozenList entries;

    public JdkFrozenMap(HashMap delegate, FrozenList entries) {
        this.delegate = delegate;
        this.entries = entries;
    }

    @Override
    public final Object get(Object key) {
        return delegate.get(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return (Iterator) entries.iterator();
            }

            @Override
            public int size() {
                return entries.size();
            }
        };
    }
}
