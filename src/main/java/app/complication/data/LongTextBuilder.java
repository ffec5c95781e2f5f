/*
 * Builds long text data: the inherited build(LONG_TEXT) makes the payload first, then the text,
 * title and icon fields are copied onto the data wrapping it.
 */
package app.complication.data;

import app.watch.data.ComplicationType;

/** Builds long text data, or with a value a ranged value (see ComplicationBuilder.build). */
public final class LongTextBuilder extends ComplicationBuilder {
    public LongTextBuilder(TextComponent text, TextComponent contentDescription) {
        this.text = text;
        this.contentDescription = contentDescription;
    }

    public LongTextBuilder(float value, TextComponent contentDescription) {
        this.value = value;
        this.contentDescription = contentDescription;
    }

    public LongTextComplicationData build() {
        LongTextComplicationData data = new LongTextComplicationData(build(ComplicationType.LONG_TEXT));
        data.text = text;
        data.title = title;
        data.icon = icon;
        // The content description is kept as detail, the one field LongTextComplicationData adds.
        data.detail = contentDescription;
        return data;
    }
}
