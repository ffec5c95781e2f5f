package collect;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A map fixed when it is built; every change throws.
 */
public abstract class FrozenMap extends AbstractMap<Object, Object> {
    /** Two entries with equal keys were given. */
    public static IllegalArgumentException conflictException(Map.Entry entry, Object other) {
        return new IllegalArgumentException("Multiple entries with same key: " + entry + " and " + other);
    }
}
