/*
 * Tests that an emergency-state broadcast with a reason that acts hides the cover view and keeps
 * it from showing, and that a callback registered late gets the monitor's current state at once.
 * emergency() sends the broadcast and idles the main looper so receivers run before the checks.
 * The cover is closed after each test.
 */
package cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import app.cover.CoverEventListener;

import com.samsung.android.app.cover.plugin.CoverHost;

import cover.faceview.CoverViewBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoverEventHubTest {

    private static void emergency(CoverHost host, int reason) {
        host.app.sendBroadcast(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED")
                .putExtra("reason", reason));
        ShadowLooper.idleMainLooper();
    }

    @After
    public void closeTheCover() {
        // Closes the cover so its state does not reach the next test.
        CoverHost.close();
    }

    @Test
    public void emergencyHidesTheCoverAndANewCallbackGetsTheCurrentState() {
        CoverHost host = new CoverHost(8);
        CoverViewBase root = (CoverViewBase) host.frame.getChildAt(0);
        CoverUpdateMonitor monitor = root.updateMonitor;
        // Nulled so the assertSame below proves registration set it.
        root.coverState = null;
        monitor.registerCallback(new CoverEventListener(2, root));
        // The same instance, so registration hands over the monitor's own state object.
        assertSame(monitor.coverState, root.coverState);

        // Only reasons 2 and 4 act; the cover then stays hidden and refuses to show for 30 s.
        emergency(host, 0);
        assertEquals(View.VISIBLE, root.getVisibility());
        emergency(host, 2);
        assertEquals(View.GONE, root.getVisibility());
        // Waking up makes the cover ask whether it may show; the last "CoverEx" log line records
        // the emergency refusal.
        host.plugin.onStartedWakingUp();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CoverEx");
        assertEquals("isCoverShowable() emer", logs.get(logs.size() - 1).msg);
    }
}
