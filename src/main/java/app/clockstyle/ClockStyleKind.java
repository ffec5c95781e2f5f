/*
 * Two kinds of special grid entry, used as the type of a SpecialClockInfo.
 */
package app.clockstyle;

public enum ClockStyleKind {
    MORE_CLOCKSTYLE,
    CLOCKFACE;
}
