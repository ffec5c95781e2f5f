/*
 * Runs the cover plug-in through CoverHost, which attaches a closed cover of type 8, and checks
 * four things: the cover view and its clock, the cover receivers, the log line for a repeated
 * state, and a page intent that waits until the cover opens. The @After hook closes the cover, so
 * a failed test does not leave its cover for the next one.
 */
package com.samsung.android.app.cover.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.ui.clearcover.ClearCoverView;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import cover.CoverReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginViewCoverImplTest {

    /**
     * Counts the application's registered receivers that are CoverReceiver instances: 2 while the
     * cover is attached, 0 after it is detached.
     */
    private static int coverReceivers(CoverHost host) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(host.app).getRegisteredReceivers()) {
            n += w.broadcastReceiver instanceof CoverReceiver ? 1 : 0;
        }
        return n;
    }

    @After
    public void closeTheCover() {
        CoverHost.close();
    }

    @Test
    public void closedClearCoverShowsItsClockAndDetachEmptiesTheFrame() {
        CoverHost host = new CoverHost(8);
        assertEquals(1, host.frame.getChildCount());
        assertTrue(host.frame.getChildAt(0) instanceof ClearCoverView);
        assertEquals(View.VISIBLE, host.frame.getVisibility());
        // The clear cover's default clock in clock_clearcover_se300.xml, the typo clock.
        AbsClockView clock = (AbsClockView) ((ViewGroup) host.frame.findViewById(R.id.common_clock_widget_container))
                .getChildAt(0);
        assertEquals(9, clock.getClockType());
        assertTrue(clock.isShown());
        // Only the two-digit shape is checked, so the assertion holds at any minute of the day.
        assertTrue(((TextView) clock.findViewById(R.id.common_minute)).getText().toString().matches("\\d\\d"));
        assertEquals(2, coverReceivers(host));

        // Sending the unchanged closed state again takes the skip path; the newest "CoverEx" log
        // entry proves it.
        host.plugin.onCoverStateUpdated(host.state(false));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CoverEx");
        assertEquals("onCoverStateUpdated: skip - SAME state", logs.get(logs.size() - 1).msg);

        host.plugin.onCoverDetached();
        assertEquals(0, host.frame.getChildCount());
        assertEquals(0, coverReceivers(host));
    }

    @Test
    public void pageIntentWaitsForTheCoverToOpen() {
        CoverHost host = new CoverHost(8);
        PendingIntent music = PendingIntent.getActivity(host.app, 0, new Intent("android.intent.action.MUSIC_PLAYER"),
                PendingIntent.FLAG_MUTABLE);
        // With the cover closed, the toast asks the user to open it, and no activity starts yet.
        host.plugin.showCoverToast(music, true);
        ShadowLooper.idleMainLooper();
        assertEquals(host.app.getString(R.string.clear_cover_open_cover_popup_view_to_use_app),
                ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(host.app).getNextStartedActivity());

        // Opening the cover starts the held intent, which carries ignoreKeyguardState set to true.
        host.plugin.onCoverStateUpdated(host.state(true));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals("android.intent.action.MUSIC_PLAYER", started.getAction());
        assertTrue(started.getBooleanExtra("ignoreKeyguardState", false));
    }
}
