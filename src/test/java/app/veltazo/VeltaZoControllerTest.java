/*
 * Registers a fake AOD service under the "aod" system service name and sends an analog clock
 * command through VeltaZoController. It then checks the time sync that reaches the service. The
 * fake rejects the first command for clock id 3, so the command stays in sPendingCommands. A retry
 * within 100 ms must succeed and carry the current hour and minute and a second value.
 */
package app.veltazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.clock.widget.AodManagerWrapper;

import com.samsung.android.aod.AODManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VeltaZoControllerTest {

    /** The device's AOD service: refuses the first time sync, then takes every command. */
    static final class AodService extends AODManager {
        /**
         * Holds the args of each clock-3 command in call order.
         */
        final List<int[]> timeSyncs = new ArrayList<>();

        @Override
        public int setVeltaZoCommand(int drawingOrigin, int clockId, int layoutId, int[] args) {
            // Commands for any other clock id are accepted without being recorded.
            if (clockId != 3) {
                return 0;
            }
            timeSyncs.add(args);
            // -1 for the first recorded sync, 0 for every one after it.
            return timeSyncs.size() == 1 ? -1 : 0;
        }
    }

    @Test
    public void theAnalogClockCommandSyncsTheTimeAndIsRetriedAfterAFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AodService aod = new AodService();
        shadowOf(app).setSystemService("aod", aod);
        // The wrapper keeps the service of the first app in the process.
        AodManagerWrapper.instance = null;

        // What an analog clock sends when the always-on screen draws its hands by itself.
        VeltaZoController.setCommand(new AnalogClockCommand(app, 1, 540, 700, 0, 3));
        // The reference time for the hour and minute that the retried sync must carry.
        Calendar now = Calendar.getInstance();
        // Runs the tasks due now: the first sync is rejected and the command stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, aod.timeSyncs.size());
        assertEquals(1, VeltaZoController.sPendingCommands.size());

        // Advancing the looper clock by 100 ms lets the retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, aod.timeSyncs.size());
        // In the args, index 0 is the hour, 1 the minute, 2 the second, and 5 the clock id.
        int[] sync = aod.timeSyncs.get(1);
        assertEquals(now.get(Calendar.HOUR_OF_DAY), sync[0]);
        assertEquals(now.get(Calendar.MINUTE), sync[1]);
        assertTrue(sync[2] >= 0 && sync[2] < 60);
        assertEquals(3, sync[5]);
        assertTrue(VeltaZoController.sPendingCommands.isEmpty());
    }
}
