package com.samsung.android.stubapi;

import java.util.function.Consumer;

/**
 * Starts a StubManager request once its URL is known; every type does the same.
 */
public final class StubResultConsumer implements Consumer {
    public final int type;
    public final StubManager manager;
    public final StubDataSet dataSet;

    public StubResultConsumer(StubManager manager, StubDataSet dataSet, int type) {
        this.type = type;
        this.manager = manager;
        this.dataSet = dataSet;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is the request URL; it is always cast to String.
        switch (this.type) {
            case 0:
                this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
                return;
            case 1:
                this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
                return;
            default:
                this.manager.startStub((String) obj, this.dataSet, this.manager::handleResult);
                return;
        }
    }
}
