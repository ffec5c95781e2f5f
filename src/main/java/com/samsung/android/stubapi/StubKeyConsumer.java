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
        // Kind 0 accepts, 1 applies and any other value handles the key. The argument must be a
        // String or null, or the cast fails.
        switch (this.kind) {
            case 0 -> StubManager.acceptDataSetKey(this.manager, this.dataSet, (String) obj);
            case 1 -> StubManager.applyDataSetKey(this.manager, this.dataSet, (String) obj);
            default -> StubManager.handleDataSetKey(this.manager, this.dataSet, (String) obj);
        }
    }
}
