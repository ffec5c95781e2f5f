/*
 * Shared NONE instance for an empty value; with no equals override, instances compare by identity.
 */
package app.content;

public final class NoneExpression extends ExpressionValue {
    public static final NoneExpression NONE = new NoneExpression();
}
