/*
 * Forwards each accepted value, cast to StubDataSet, to the stored manager's handleResult, so a
 * value of any other type throws ClassCastException.
 */
package com.samsung.android.stubapi;

import java.util.function.Consumer;

public final class StubSetConsumer implements Consumer {

    public final int kind;
    public final StubManager manager;

    public StubSetConsumer(StubManager manager, int i) {
        this.kind = i;
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        this.manager.handleResult((StubDataSet) obj);
    }
}
