/*
 * Lists live clock states: none, disabled, ready, and hardware, software and software-clone
 * variants of activated, suspended and stop, the software set having no stop.
 */
package app.veltazo;

public enum VeltaZoState {
    LIVE_CLOCK_NONE,
    LIVE_CLOCK_DISABLED,
    LIVE_CLOCK_READY,
    LIVE_CLOCK_HW_ACTIVATED,
    LIVE_CLOCK_HW_SUSPENDED,
    LIVE_CLOCK_HW_STOP,
    LIVE_CLOCK_SW_ACTIVATED,
    LIVE_CLOCK_SW_SUSPENDED,
    LIVE_CLOCK_SW_CLONE_ACTIVATED,
    LIVE_CLOCK_SW_CLONE_SUSPENDED,
    LIVE_CLOCK_SW_CLONE_STOP;

    private int[] mResIds;
}
