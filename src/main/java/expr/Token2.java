/*
 * Base for expression tokens: it records a ValueType and supplies defaults that subclasses
 * override. Every conversion returns false, zero or an empty string. addTo appends the token to
 * the postfix list without touching the stack, and resolve returns the token itself. The operator
 * methods cover unary plus, logical not, logical and/or and the six comparisons, and LiteralToken
 * falls back to them for operators it does not handle.
 */
package expr;

import java.util.List;
import java.util.Stack;

public abstract class Token2 {
    public final ValueType type;

    public Token2(ValueType type) {
        this.type = type;
    }

    public boolean toBoolean() {
        return false;
    }

    public int toInt() {
        return 0;
    }

    public long toLong() {
        return 0L;
    }

    public double toDouble() {
        return 0.0;
    }

    public float toFloat() {
        return 0.0f;
    }

    public String toText() {
        return "";
    }

    public void addTo(Stack<Token2> stack, List<Token2> postfix) {
        postfix.add(this);
    }

    public Token2 resolve(Stack<Token2> stack) {
        return this;
    }

    public Token2 applyUnary(Operator operator) {
        // Unary plus returns the same token, and any operator not listed yields a NoneToken.
        return switch (operator.type) {
            case ARITHMETIC_UNARY_PLUS -> this;
            case LOGICAL_NOT -> new LiteralToken(!this.toBoolean());
            default -> new NoneToken();
        };
    }

    public Token2 applyBinary(Operator operator, Token2 other) {
        return switch (operator.type) {
            case LOGICAL_OR -> new LiteralToken(this.toBoolean() || other.toBoolean());
            case LOGICAL_AND -> new LiteralToken(this.toBoolean() && other.toBoolean());
            // Comparisons go through double, so longs above 2^53 can compare equal;
            // 9007199254740993L equals 9007199254740992L here.
            case COMPARISON_LESS_THAN -> new LiteralToken(this.toDouble() < other.toDouble());
            case COMPARISON_LESS_THAN_OR_EQUAL ->
                    new LiteralToken(this.toDouble() <= other.toDouble());
            case COMPARISON_GREATER_THAN -> new LiteralToken(this.toDouble() > other.toDouble());
            case COMPARISON_GREATER_THAN_OR_EQUAL ->
                    new LiteralToken(this.toDouble() >= other.toDouble());
            case COMPARISON_EQUAL ->
                    new LiteralToken(Double.compare(this.toDouble(), other.toDouble()) == 0);
            case COMPARISON_NOT_EQUAL ->
                    new LiteralToken(Double.compare(this.toDouble(), other.toDouble()) != 0);
            // An unhandled binary operator returns the left token unchanged.
            default -> this;
        };
    }
}
