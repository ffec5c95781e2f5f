package aod.common;

import app.util.ClockPackUtils;

/**
 * The live-clock spec level of the display, read from the system property ro.aod.live_clock_spec;
 * 0 when the device states none.
 */
public final class ClockStyleGridSpec {
    private ClockStyleGridSpec() {
    }

    public static int getSpecValue() {
        return ClockPackUtils.getSystemPropertyInt(0, "ro.aod.live_clock_spec");
    }
}
