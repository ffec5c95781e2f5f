/*
 * Checks ClockLog's in-memory dump buffer. Only HIGH_IMPORTANT messages are added to it. The list
 * is capped at 800 entries, and an index wraps around to overwrite entries from the start.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockLogTest {

    @Test
    public void highImportantLogsAreKeptInTheDumpBufferWhichRotatesAtItsCap() {
        // The buffer fields are static and survive between tests, so they are reset before any
        // message is logged.
        synchronized (ClockLog.class) {
            ClockLog.recentLogs.clear();
            ClockLog.logIndex = 0;
            ClockLog.logBufferFull = false;
        }
        ClockLog.logDebugAt("T", "m", LogLevel.HIGH_IMPORTANT);
        ClockLog.logDebugAt("T", "not kept", LogLevel.IMPORTANT);
        assertEquals(1, ClockLog.recentLogs.size());
        assertTrue(((String) ClockLog.recentLogs.get(0)).endsWith(" - T: m"));

        for (int i = 0; i < 805; i++) {
            ClockLog.logInfoAt("T", "n" + i, LogLevel.HIGH_IMPORTANT);
        }
        // The list stops growing at its cap; newer entries overwrite from the start.
        assertEquals(800, ClockLog.recentLogs.size());
        assertTrue(((String) ClockLog.recentLogs.get(0)).endsWith(" - T: n799"));
        // 806 entries are kept: "m" plus n0 to n798 fill the 800 slots. n799 to n804 then
        // overwrite slots 0 to 5, which leaves slot 0 holding n799 and the index at 6.
        assertEquals(6, ClockLog.logIndex);
    }
}
