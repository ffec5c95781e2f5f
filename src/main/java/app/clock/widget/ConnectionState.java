/*
 * Binding phases of a clock face service connection, kept in the messenger's status.
 */
package app.clock.widget;

public enum ConnectionState {
    IDLE,
    CONNECTING,
    CONNECTED
}
