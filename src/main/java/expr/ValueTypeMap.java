/*
 * Declares an empty abstract class with no fields or methods.
 */
package expr;

public abstract class ValueTypeMap {
}
