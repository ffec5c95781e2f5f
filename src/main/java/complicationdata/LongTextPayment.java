package complicationdata;

/** Collects long text data from its text and content description. */
public final class LongTextPayment extends PaymentBase {
    public LongTextPayment(PaymentCard card, PaymentCard contentDescription) {
        this.card = card;
        this.contentDescription = contentDescription;
    }
}
