/*
 * Names the two display modes a clock can use: LOCK and AOD.
 */
package app.clock.display;

public enum ClockDisplayMode {
    LOCK,
    AOD
}
