/*
 * Lists the three clock style modes, whose ordinal order is Preset, Custom, Adaptive.
 */
package app.clock.display;

public enum ClockStyleMode {
    Preset, Custom, Adaptive
}
