package collect;

/**
 * An entry placed in front of the entries already in its bucket.
 */
public final class LinkedFrozenEntry extends FrozenEntry {
    public final FrozenEntry nextInBucket;

    public LinkedFrozenEntry(Object key, Object value, FrozenEntry nextInBucket) {
        super(key, value);
        this.nextInBucket = nextInBucket;
    }

    @Override
    public final FrozenEntry next() {
        return nextInBucket;
    }
}
