package complicationdata;

/** Collects image data from its icon and content description. */
public final class MonoImagePayment extends PaymentBase {
    public MonoImagePayment(ComplicationIcon icon, PaymentCard contentDescription) {
        this.icon = icon;
        this.contentDescription = contentDescription;
    }
}
