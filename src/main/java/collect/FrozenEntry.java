package collect;

import java.util.AbstractMap;

/**
 * An entry of a frozen map; the head of its hash bucket unless it is a LinkedFrozenEntry.
 */
public class FrozenEntry extends AbstractMap.SimpleImmutableEntry<Object, Object> {
    public final Object key;

    public FrozenEntry(Object key, Object value) {
        super(key, value);
        this.key = key;
    }

    /** The next entry of the same bucket, none for a bucket's only entry. */
    public FrozenEntry next() {
        return null;
    }
}
