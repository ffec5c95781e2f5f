/*
 * Exposes the first size slots of an array as a read-only list; writes fail through AbstractList's
 * defaults, and get checks indexes against size rather than the array's length.
 */
package collect;

import java.util.AbstractList;

/**
 * An unmodifiable list over the first size elements of an array.
 */
public final class FrozenList extends AbstractList<Object> {
    public final Object[] array;
    public final int size;

    public FrozenList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    /**
     * Takes size before the array, the reverse of the constructor's order.
     */
    public static FrozenList fromArray(int size, Object[] array) {
        return new FrozenList(array, size);
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return array[index];
    }

    @Override
    public final int size() {
        return size;
    }
}
