/*
 * Iterator over exactly one value. The first next returns it and sets done. After that, hasNext is
 * false and next throws NoSuchElementException.
 */
package collect;

import java.util.NoSuchElementException;

import iterators.UnmodifiableIterator;

public final class SingletonIterator<T> extends UnmodifiableIterator<T> {
    public final T value;
    public boolean done;

    public SingletonIterator(T value) {
        super(1);
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !this.done;
    }

    @Override
    public T next() {
        if (this.done) {
            throw new NoSuchElementException();
        }
        this.done = true;
        return this.value;
    }
}
