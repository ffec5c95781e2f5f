/*
 * Enumerates the value kinds each Token2 records as its type.
 */
package expr;

public enum ValueType {
    NONE,
    BOOLEAN,
    INTEGER,
    LONG,
    FLOAT,
    DOUBLE,
    STRING,
    DATA_PROVIDER_SOURCE,
    OPERATOR,
    FUNCTION
}
