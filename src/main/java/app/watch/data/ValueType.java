/*
 * Tags which DataValue2 field holds the value; each conversion switches on it.
 */
package app.watch.data;

public enum ValueType {

    INTEGER,

    LONG,

    FLOAT,

    DOUBLE,

    BOOLEAN,

    STRING,

    OBJECT,

}
