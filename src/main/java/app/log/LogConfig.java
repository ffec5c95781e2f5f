/*
 * Immutable holder for the log level that a logger uses.
 */
package app.log;

public final class LogConfig {

    public final LogLevel level;
    public LogConfig(final LogLevel mLevel) {
        this.level = mLevel;
    }
}
