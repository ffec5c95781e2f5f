package collect;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A frozen map over a power-of-two bucket table; the entries keep their insertion order.
 */
public final class HashedFrozenMap extends FrozenMap {
    public static final HashedFrozenMap EMPTY = new HashedFrozenMap(new Map.Entry[0], new FrozenEntry[1], 0);

    public final Map.Entry[] entries;
    public final FrozenEntry[] table;
    public final int mask;

    public HashedFrozenMap(Map.Entry[] entries, FrozenEntry[] table, int mask) {
        this.entries = entries;
        this.table = table;
        this.mask = mask;
    }

    /** The entry as a frozen one: itself when it already is, else a copy of key and value. */
    public static FrozenEntry makeEntry(Map.Entry entry, Object key, Object value) {
        return entry instanceof FrozenEntry && !(entry instanceof LinkedFrozenEntry) ? (FrozenEntry) entry : new FrozenEntry(key, value);
    }

    @Override
    public final Object get(Object key) {
        if (key == null) {
            return null;
        }
        // the same scrambled hash that placed the entries
        int bucket = (int) (Integer.rotateLeft((int) (key.hashCode() * -862048943L), 15) * 461845907L) & mask;
        for (FrozenEntry e = table[bucket]; e != null; e = e.next()) {
            if (key.equals(e.key)) {
                return e.getValue();
            }
        }
        return null;
    }

    @Override
    public final boolean containsKey(Object key) {
        return get(key) != null;
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        return new AbstractSet<Map.Entry<Object, Object>>() {
            @Override
            public Iterator<Map.Entry<Object, Object>> iterator() {
                return Arrays.asList((Map.Entry<Object, Object>[]) entries).iterator();
            }

            @Override
            public int size() {
                return entries.length;
            }
        };
    }
}
