/*
 * Adapts StubManager.handleResult to the raw Consumer interface so that a loaded StubDataSet can
 * be delivered to the manager. The cast in accept throws ClassCastException for any other argument
 * type.
 */
package com.samsung.android.stubapi;

import java.util.function.Consumer;

public final class StubLoadConsumer implements Consumer {
    public final int type;
    public final StubManager manager;

    public StubLoadConsumer(StubManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        // Every type value, 0 included, hands the finished StubDataSet to handleResult.
        switch (this.type) {
            default:
                this.manager.handleResult((StubDataSet) obj);
                return;
        }
    }
}
