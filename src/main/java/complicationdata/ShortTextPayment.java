/*
 * Collects the text and content description of a short-text complication and turns them into
 * ShortTextData.
 */
package complicationdata;

import com.samsung.watchface.data.common.complication.Complication;

/** Builds short text data from its text and content description. */
public final class ShortTextPayment extends PaymentBase {
    public ShortTextPayment(PaymentCard card, PaymentCard contentDescription) {
        this.card = card;
        this.contentDescription = contentDescription;
    }

    public PaymentData build() {
        PaymentData data = new ShortTextData(template(Complication.Type.SHORT_TEXT));
        // PaymentTemplate has no icon field, so the icon goes on the data itself; it stays null
        // unless assigned on this payment.
        data.icon = icon;
        return data;
    }
}
