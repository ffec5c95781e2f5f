/*
 * Final class that declares no fields or methods.
 */
package app.content;

public final class ExpressionConstants {
}
