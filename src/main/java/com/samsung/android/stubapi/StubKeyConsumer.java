package com.samsung.android.stubapi;

import java.util.function.Consumer;

public final class StubKeyConsumer implements Consumer {

    public final int kind;
    public final StubManager manager;
    public final StubDataSet dataSet;

    public StubKeyConsumer(StubManager manager, StubDataSet dataSet, int i) {
        this.kind = i;
        this.manager = manager;
        this.dataSet = dataSet;
    }

    @Override
    public final void accept(Object obj) {
        // Every kind starts the request with the URL given. The argument must be a String or
        // null, or the cast fails.
        switch (this.kind) {
            case 0 -> this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
            case 1 -> this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
            default -> this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
        }
    }
}
