/*
 * Argument kinds that TemplateProperty2.parse assigns to conversion characters.
 */
package watch.property;

public enum ValueType {
    INVALID,
    INTEGER,
    FLOAT,
    STRING,
    BOOLEAN;

    ValueType() {
    }
}
