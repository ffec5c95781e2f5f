/*
 * Marker interface with no methods, the element type that addSubExpression accepts.
 */
package app.content;

public interface ExpressionElement {
}
