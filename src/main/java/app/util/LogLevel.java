package app.util;

/**
 * Defines which logs are loggable and which are not
 */
public enum LogLevel {
    /**
     * To be used for common logs
     */
    NORMAL,
    /**
     * To be used for important content that we *need* to log.
     */
    IMPORTANT,
    /**
     * This option should be used for absolutely high important logs only,
     * they are also kept in the in-memory log buffer for dumping.
     */
    HIGH_IMPORTANT
}
