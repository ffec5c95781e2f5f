/*
 * Gives every implementer access to the one shared default logger.
 */
package app.log;

public interface LoggingApi {
    LoggerDefaults logger = LoggerDefaults.INSTANCE;
}
