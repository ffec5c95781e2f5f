package complicationdata;

/** Collects a ranged value (0 to 100) with its content description. */
public final class RangedPayment extends PaymentBase {
    public RangedPayment(float value, PaymentCard contentDescription) {
        this.value = value;
        this.contentDescription = contentDescription;
    }
}
