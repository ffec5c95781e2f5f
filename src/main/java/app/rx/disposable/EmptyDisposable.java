/*
 * Always-empty container: dispose and clear do nothing, poll yields null, size is 0 and offer
 * throws. INSTANCE and NEVER behave the same here.
 */
package app.rx.disposable;

import collections.SizedStack;

public enum EmptyDisposable implements SizedStack {
    INSTANCE,
    NEVER;

    @Override
    public final void dispose() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final boolean offer(Object t) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final Object poll() {
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final int size() {
        return 0;
    }
}
