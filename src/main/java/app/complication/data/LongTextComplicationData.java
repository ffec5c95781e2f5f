package app.complication.data;

import app.complication.ComplicationData;

/** Long text data: a text with an optional title and icon; detail is its content description. */
public final class LongTextComplicationData extends ComplicationData {
    public TextComponent detail;

    public LongTextComplicationData(ComplicationPayload payload) {
        super(payload);
    }
}
