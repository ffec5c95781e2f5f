package app.complication.data;

import app.complication.ComplicationData;
import app.watch.data.ComplicationType;

/** Data with only a payload: nothing to show (EMPTY), or a built payload such as a ranged value. */
public final class EmptyComplicationData extends ComplicationData {
    public EmptyComplicationData() {
        super(emptyPayload(ComplicationType.EMPTY));
    }

    public EmptyComplicationData(ComplicationPayload payload) {
        super(payload);
    }
}
