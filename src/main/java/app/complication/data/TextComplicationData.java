package app.complication.data;

import app.complication.ComplicationData;

/** Short text data: a text with an optional title and icon. */
public final class TextComplicationData extends ComplicationData {
    public TextComplicationData(ComplicationPayload payload) {
        super(payload);
    }
}
