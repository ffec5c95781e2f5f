/*
 * Expression kinds the builder records as primary or sub-expression type.
 */
package app.content;

public enum ClockType {
    TYPE_NONE,
    TYPE_BOOLEAN,
    TYPE_COLOR,
    TYPE_MIME,
    TYPE_MIME_ICON,
    TYPE_ICON,
    TYPE_ICON_URI,
    TYPE_URL,
    TYPE_LEVEL,
    TYPE_PROGRESS
}
