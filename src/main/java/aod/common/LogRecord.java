/*
 * Pairs a tag string with one timestamped message; both fields are final.
 */
package aod.common;

public final class LogRecord {
    public final String tag;
    public final TimedMessage entry;

    public LogRecord(String str, TimedMessage timedMessage) {
        this.tag = str;
        this.entry = timedMessage;
    }
}
