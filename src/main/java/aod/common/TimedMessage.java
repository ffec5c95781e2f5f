/*
 * Holds a message with the wall-clock milliseconds of its creation.
 */
package aod.common;

public final class TimedMessage {
    public final long timeMillis = System.currentTimeMillis();
    public final String message;

    public TimedMessage(String str) {
        this.message = str;
    }
}
