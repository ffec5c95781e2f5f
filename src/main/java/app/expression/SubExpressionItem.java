package app.expression;

import app.content.ExpressionElement;

/**
 * One level or progress sub-expression kept by GtsExpressionBuilder.
 */
public final class SubExpressionItem implements ExpressionElement {
}
