package complicationdata;

/** Data that shows a ranged value. */
public final class RangedData extends PaymentData {
    public RangedData(PaymentTemplate template) {
        super(template);
    }
}
