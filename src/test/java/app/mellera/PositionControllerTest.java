/*
 * Checks two view position controllers. The zig-zag controller should not step twice within one
 * minute. Over 30 simulated minutes it should keep its point inside its range and move at most 3
 * px per axis, except when moveCount is 1, which marks a jump. The view's left margin should end
 * as the point's x, floored at 0. The nine-point controller should pick its offsets by minute of
 * the half day modulo 9 and apply them as padding.
 */
package app.mellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import app.util.ClockPackUtils;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class PositionControllerTest {

    @Test
    public void theZigZagControllerMovesTheClockOneStepAMinuteWithinItsRange() {
        Application app = RuntimeEnvironment.getApplication();
        ClockPackUtils.initDisplayValues(app); // as the plug-ins do when they start
        View clock = new View(app);
        clock.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 100));
        ZigZagPositionController controller = new ZigZagPositionController(clock, new ViewPositionParams("clock", 20, 20));

        controller.updatePosition();
        // A copy, so later updates that change curPoint in place cannot change the start value.
        Point start = new Point(controller.curPoint);
        controller.updatePosition();
        assertEquals("no step within the same minute", start, controller.curPoint);
        assertTrue(controller.range.width() > 0);

        Point last = new Point(controller.curPoint);
        for (int minute = 0; minute < 30; minute++) {
            // Moving the system clock one minute ahead makes the next update count as a new
            // minute.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
            controller.updatePosition();
            Point now = controller.curPoint;
            assertTrue(now.x >= controller.range.left && now.x <= controller.range.right
                    && now.y >= controller.range.top && now.y <= controller.range.bottom);
            // one step of at most 3 px each way, or, every interval of minutes, a jump to a random point
            assertTrue(controller.moveCount == 1 || Math.abs(now.x - last.x) <= 3 && Math.abs(now.y - last.y) <= 3);
            // Copied again for the same reason as the start point.
            last = new Point(now);
        }
        // A negative x is expected to leave a left margin of 0.
        assertEquals(Math.max(0, controller.curPoint.x), ((ViewGroup.MarginLayoutParams) clock.getLayoutParams()).leftMargin);
    }

    @Test
    public void theNinePointControllerPadsTheViewByTheMinuteOfTheHalfDay() {
        View clock = new View(RuntimeEnvironment.getApplication());
        MelleRaPositionControllerImpl controller = new MelleRaPositionControllerImpl(clock, new ViewPositionParams("info", 12, 12));
        Calendar now = Calendar.getInstance();
        // Calendar.HOUR runs 0 to 11. At 3:25 it gives 3*60+25 = 205 minutes, and 205 % 9 = 7, so
        // offsets[7] is used.
        int step = (now.get(Calendar.HOUR) * 60 + now.get(Calendar.MINUTE)) % 9;
        controller.updatePosition();
        int[] offset = controller.offsets[step];
        // offsets moved up by 5, then kept inside 0..12
        assertEquals(Math.min(12, offset[0]), clock.getPaddingLeft());
        // Example: offset[1] = 20 gives 20-5 = 15, capped at 12; offset[1] = 3 gives -2, raised to
        // 0.
        assertEquals(Math.min(12, Math.max(0, offset[1] - 5)), clock.getPaddingTop());
    }
}
