package com.samsung.android.stubapi;

import java.util.function.Consumer;

/**
 * Routes one string result to the StubManager callback chosen by type.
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
        // Type 0 handles a time zone name, 1 a font name and any other value a face time zone
        // name; the argument is always cast to String.
        switch (this.type) {
            case 0:
                StubManager.onTimeZoneNameResult(this.manager, this.dataSet, (String) obj);
                return;
            case 1:
                StubManager.onFontNameResult(this.manager, this.dataSet, (String) obj);
                return;
            default:
                StubManager.onFaceTimeZoneNameResult(this.manager, this.dataSet, (String) obj);
                return;
        }
    }
}
