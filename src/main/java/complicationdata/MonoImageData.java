package complicationdata;

/** Data that shows an icon. */
public final class MonoImageData extends PaymentData {
    public MonoImageData(PaymentTemplate template) {
        super(template);
    }
}
