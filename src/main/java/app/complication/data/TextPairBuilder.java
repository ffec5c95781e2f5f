/*
 * Builds short text data: the inherited build(SHORT_TEXT) makes the payload, then text, title and
 * icon are copied onto the data.
 */
package app.complication.data;

import app.watch.data.ComplicationType;

/** Builds short text data from its text and content description. */
public final class TextPairBuilder extends ComplicationBuilder {
    public TextPairBuilder(TextComponent text, TextComponent contentDescription) {
        this.text = text;
        this.contentDescription = contentDescription;
    }

    public TextComplicationData build() {
        TextComplicationData data = new TextComplicationData(build(ComplicationType.SHORT_TEXT));
        data.text = text;
        // This constructor sets neither title nor icon, so they carry whatever the inherited
        // fields hold.
        data.title = title;
        data.icon = icon;
        return data;
    }
}
