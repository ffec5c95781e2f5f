package complicationdata;

/** Data that shows long text. */
public final class LongTextData extends PaymentData {
    public LongTextData(PaymentTemplate template) {
        super(template);
    }
}
