package expr;

/**
 * The result of an operation that has no value for its operand; it reads as zero, false or empty.
 */
public final class NoneToken extends Token2 {
    public NoneToken() {
        super(ValueType.NONE);
    }
}
