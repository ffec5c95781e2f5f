/*
 * Turns a fixed string into a TextComponent.
 */
package app.complication.data;

/** Builds a fixed text. */
public final class PlainTextBuilder {
    public final int style;
    public final String text;

    public PlainTextBuilder(int style, String text) {
        this.style = style;
        this.text = text;
    }

    public TextComponent build() {
        // A null span makes the component show text as is, so it never changes.
        return new TextComponent(text, null);
    }
}
