package app.complication.data;

import app.complication.ComplicationData;

/** Data that shows an icon. */
public final class MonochromaticImageData extends ComplicationData {
    public MonochromaticImageData(ComplicationPayload payload) {
        super(payload);
    }
}
