package complicationdata;

/** The data one complication shows: its fields and icon. */
public class PaymentData {
    public final PaymentTemplate template;
    public ComplicationIcon icon;

    public PaymentData(PaymentTemplate template) {
        this.template = template;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + template + "}";
    }
}
