/*
 * Memberless abstract base that each value class in this package extends.
 */
package app.content;

public abstract class ExpressionValue {
}
