/*
 * Abstract class that declares no fields or methods.
 */
package app.content;

public abstract class ExpressionTypeLevelSwitchMap {
}
