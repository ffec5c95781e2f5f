/*
 * Turns a string into a fixed-text PaymentCard; style is kept but not used by build.
 */
package complicationdata;

/** Builds a fixed text. */
public final class PaymentCardBuilder {
    public final int style;
    public final String text;

    public PaymentCardBuilder(int style, String text) {
        this.style = style;
        this.text = text;
    }

    public PaymentCard build() {
        // A null status makes getTextAt return text unchanged and getNextChangeTime return
        // Long.MAX_VALUE.
        return new PaymentCard(text, null);
    }
}
