/*
 * Four log levels, declared in order from ERROR to DEBUG.
 */
package app.log;

public enum LogLevel {

    ERROR,
    WARNING,
    INFO,
    DEBUG,

}
