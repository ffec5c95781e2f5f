package expr;

/**
 * An operator token; operands apply it through applyUnary and applyBinary.
 */
public final class Operator extends Token2 {
    public final OperatorType type;

    public Operator(OperatorType type) {
        super(ValueType.OPERATOR);
        this.type = type;
    }
}
