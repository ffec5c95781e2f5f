package app.expression;

import app.content.ClockType;
import app.content.ExpressionElement;

/**
 * One level or progress sub-expression kept by GtsExpressionBuilder: its kind, its numbers (0
 * where absent; a progress has no step) and its name.
 */
public final class SubExpressionItem implements ExpressionElement {
    public final ClockType type;
    public int value;
    public int min;
    public int max;
    public int step;
    public String name;

    public SubExpressionItem(ClockType type) {
        this.type = type;
    }
}
