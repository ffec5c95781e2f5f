/*
 * Tests the screen-off timeout that a shown cover arms through AlarmManager as an ELAPSED_REALTIME
 * alarm about 30 s ahead, whose broadcast puts the screen to sleep. They also check that hiding
 * the cover UI cancels the alarm and that lock task mode keeps the screen on when it fires.
 * fireAndTellScreenOn sends the alarm's PendingIntent, idles the looper so the receiver runs, and
 * reports PowerManager.isInteractive(). The cover is closed after each test.
 */
package cover.faceview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.samsung.android.app.cover.plugin.CoverHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoverViewBaseTest {

    private static boolean fireAndTellScreenOn(CoverHost host, ShadowAlarmManager.ScheduledAlarm alarm)
            throws PendingIntent.CanceledException {
        // Sends the PendingIntent at once instead of waiting for the trigger time.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        return host.app.getSystemService(PowerManager.class).isInteractive();
    }

    @After
    public void closeTheCover() {
        CoverHost.close();
    }

    @Test
    public void shownCoverArmsTheTimeoutThatPutsTheScreenToSleep() throws Exception {
        CoverHost host = new CoverHost(8);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(host.app.getSystemService(AlarmManager.class))
                .peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.type);
        // Together with the next check, accepts a trigger at most 30000 ms and more than 29000 ms
        // ahead, so up to 1 s may pass between arming and checking.
        assertTrue(alarm.triggerAtTime - SystemClock.elapsedRealtime() <= 30000);
        assertTrue(alarm.triggerAtTime - SystemClock.elapsedRealtime() > 29000);
        assertEquals("com.samsung.cover.DELAYED_TIMEOUT", shadowOf(alarm.operation).getSavedIntent().getAction());
        // false: firing the timeout turned the screen off.
        assertFalse(fireAndTellScreenOn(host, alarm));
    }

    @Test
    public void hiddenCoverCancelsTheTimeoutAndLockTaskModeKeepsTheScreenOn() throws Exception {
        CoverHost host = new CoverHost(8);
        CoverViewBase root = (CoverViewBase) host.frame.getChildAt(0);
        ShadowAlarmManager alarms = shadowOf(host.app.getSystemService(AlarmManager.class));
        // Hiding the cover UI must leave no alarm scheduled.
        root.setCoverUiVisibility(false);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Showing the cover again arms a new timeout, which peekNextScheduledAlarm finds below.
        root.setCoverUiVisibility(true);
        // Lock task mode is set after arming, so it is checked when the alarm fires rather than
        // when it is armed.
        shadowOf(host.app.getSystemService(ActivityManager.class)).setLockTaskModeState(
                ActivityManager.LOCK_TASK_MODE_LOCKED);
        assertTrue(fireAndTellScreenOn(host, alarms.peekNextScheduledAlarm()));
    }
}
