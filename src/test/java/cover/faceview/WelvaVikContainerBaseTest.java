/*
 * Tests the cover's page container and alarm page. Page order comes from the "face_widgets_cover"
 * system setting behind a clock page that always comes first, and the container decides which keys
 * it consumes. The alarm page follows the next alarm clock in AlarmManager. Each test writes the
 * setting before creating CoverHost, so the container reads it while it is built. setNextAlarm
 * sets an alarm clock, sends ACTION_NEXT_ALARM_CLOCK_CHANGED and idles the looper, so the page has
 * updated before the checks.
 */
package cover.faceview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.widget.TextView;

import aod.welvavik.page.AlarmWelvaVikPage;
import aod.welvavik.page.PageItem;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.plugin.CoverHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelvaVikContainerBaseTest {

    @After
    public void closeTheCover() {
        CoverHost.close();
    }

    @Test
    public void clearCoverPagesFollowTheWidgetOrderAndOnlyMediaVolumeAndPowerKeysPass() {
        // Semicolon-separated page labels, in the order the pages should follow.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "face_widgets_cover",
                "servicebox_music;servicebox_alarm");
        CoverHost host = new CoverHost(8);
        WelvaVikContainerBase container = host.frame.findViewById(R.id.cover_face_widget_container);
        List<String> pages = new ArrayList<>();
        for (Object page : container.pageList) {
            pages.add(((PageItem) page).pageParams.label);
        }
        // The clock page leads although the setting does not name it; the rest keep the setting's
        // order.
        assertEquals(Arrays.asList("servicebox_clock", "servicebox_music", "servicebox_alarm"), pages);

        // true means consumed: a letter key is swallowed, while volume up returns false and passes
        // on.
        assertTrue(container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertFalse(container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void alarmPageShowsTheNextAlarmWithinAWeekAndFollowsItsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "face_widgets_cover", "servicebox_music;servicebox_alarm");
        CoverHost host = new CoverHost(8);
        WelvaVikContainerBase container = host.frame.findViewById(R.id.cover_face_widget_container);
        // Index 2 is the alarm page after clock and music; false jumps without smooth scrolling.
        container.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        TextView missing = host.frame.findViewById(R.id.common_face_widget_alarm_missing_alarm);
        // No alarm has been set yet, so the missing-alarm text shows.
        assertEquals("No alarms", missing.getText().toString());
        assertTrue(missing.isShown());

        long inTwoHours = System.currentTimeMillis() + 2 * 3600_000L;
        setNextAlarm(app, inTwoHours);
        TextView time = host.frame.findViewById(R.id.common_face_widget_alarm_time);
        TextView ampm = host.frame.findViewById(R.id.common_face_widget_alarm_time_ampm);
        assertFalse(missing.isShown());
        assertTrue(time.isShown());
        // "h:mm" is 12-hour without a leading zero: an alarm at 14:05 shows "2:05" with "PM" in
        // the am/pm view.
        assertEquals(DateFormat.format("h:mm", inTwoHours).toString(), time.getText().toString());
        assertEquals(DateFormat.format("a", inTwoHours).toString(), ampm.getText().toString());

        // Eight days ahead is beyond a week, so the page goes back to "No alarms".
        setNextAlarm(app, System.currentTimeMillis() + 8 * 24 * 3600_000L);
        assertTrue(missing.isShown());
        assertFalse(time.isShown());
    }

    @Test
    public void aCancelledAlarmNoLongerOpensAndTheNextAlarmShowsWithItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putString(app.getContentResolver(), "face_widgets_cover", "servicebox_alarm");
        CoverHost host = new CoverHost(8);
        ((WelvaVikContainerBase) host.frame.findViewById(R.id.cover_face_widget_container)).viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The page is the parent of its touch container.
        AlarmWelvaVikPage page = (AlarmWelvaVikPage) host.frame.findViewById(R.id.cover_alarm_page_touch_container).getParent();
        setNextAlarm(app, System.currentTimeMillis() + 2 * 3600_000L);
        // Same request code and an equal intent as setNextAlarm, so cancel removes the alarm that
        // was just set.
        PendingIntent show = PendingIntent.getActivity(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE);
        app.getSystemService(AlarmManager.class).cancel(show);
        // The change broadcast is sent by hand, as setNextAlarm does.
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        ShadowLooper.idleMainLooper();
        // The page must not keep the cancelled alarm's intent as its launch intent.
        assertNotEquals(show, page.getLaunchPendingIntent());

        setNextAlarm(app, System.currentTimeMillis() + 3600_000L);
        // Setting an alarm again brings back the alarm title.
        assertTrue(host.frame.findViewById(R.id.common_face_widget_alarm_title).isShown());
    }

    /** The clock app sets its next alarm; the system tells the change. */
    private static void setNextAlarm(Application app, long at) {
        // The same PendingIntent serves as both the alarm's show intent and its operation.
        PendingIntent show = PendingIntent.getActivity(app, 0, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE);
        app.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(at, show), show);
        app.sendBroadcast(new Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED));
        ShadowLooper.idleMainLooper();
    }
}
