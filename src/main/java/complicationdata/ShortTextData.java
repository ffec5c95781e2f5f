package complicationdata;

/** Data that shows short text. */
public final class ShortTextData extends PaymentData {
    public ShortTextData(PaymentTemplate template) {
        super(template);
    }
}
