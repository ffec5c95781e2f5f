/*
 * Tests three things. First, that the cover plug-in hands the host the process-wide managers.
 * Second, that the AOD notification manager keeps count and relays calls. Third, where the
 * WelvaVik manager places the clock when no lock screen component is present. The notification
 * test installs a callback that records calls, adds two notifications where only one has a
 * non-empty smart alert title, and reads the smart alert count from dump(). It then registers a
 * listener and checks that a visible-list update reaches it with its size and type.
 */
package com.samsung.android.uniform.plugins.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import app.util.ResourceUtils;

import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.plugin.PluginViewCoverImpl;
import com.samsung.android.uniform.plugins.welvavik.AODWelvaVikManager;

import locator.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AODNotificationManagerTest {

    private static StatusBarNotification notification(Application app, int id, String smartAlertTitle) {
        // Every notification uses the same channel and small icon; only the smart alert extra
        // differs.
        Notification n = new Notification.Builder(app, "cover").setSmallIcon(android.R.drawable.ic_dialog_email)
                .build();
        n.extras.putString("smart_alert_title", smartAlertTitle);
        // The key is built from the user, this package, the id and a null tag, so ids 1 and 2 give
        // distinct keys.
        return new StatusBarNotification(app.getPackageName(), null, id, null, 1000, 0, n, Process.myUserHandle(),
                null, 0);
    }

    private static String dump(AODNotificationManager manager) {
        StringWriter out = new StringWriter();
        // Auto-flush is on so that println output reaches the StringWriter before it is read.
        manager.dump(new PrintWriter(out, true));
        return out.toString();
    }

    @Test
    public void pluginHandsTheHostTheSharedManagers() {
        Application app = RuntimeEnvironment.getApplication();
        PluginViewCoverImpl plugin = Robolectric.buildService(PluginViewCoverImpl.class).create().get();
        // onCreate runs with the application as both contexts before the managers are asked for.
        plugin.onCreate(app, app);
        // assertSame requires the plug-in to return the very instances that ResourceUtils holds.
        assertSame(ResourceUtils.getNotificationManager(), plugin.getNotificationManager());
        assertSame(ResourceUtils.getWelvaVikManager(), plugin.getWelvaVikManager());
    }

    @Test
    public void notificationManagerKeepsSmartAlertsAndRelaysVisibleLists() {
        Application app = RuntimeEnvironment.getApplication();
        AODNotificationManager manager = new AODNotificationManager();
        List<String> calls = new ArrayList<>();
        manager.setCallback(new PluginAODNotificationManager.Callback() {
            public void animateExpandLockedShadePanel(StatusBarNotification sbn) { }
            public void clickNotification(String key) {
                calls.add("click " + key);
            }
            public Icon getNotificationIcon(String key) {
                return null;
            }
            public void requestVisibleNotifications() { }
            public void requestActiveNotifications() {
                calls.add("active");
            }
            public void showSubScreenNotification(String key) { }
        });
        StatusBarNotification alert = notification(app, 1, "Wake up");
        manager.addNotification(alert);
        manager.addNotification(notification(app, 2, ""));
        // An empty key makes the manager ask the host for active notifications; a real key is
        // forwarded to the callback as is.
        manager.clickNotification("");
        manager.clickNotification(alert.getKey());
        assertEquals(List.of("active", "click " + alert.getKey()), calls);
        // Only notification 1 has a non-empty title, so the dump shows one smart alert; removing
        // it by key brings that to 0.
        assertTrue(dump(manager).contains("smartAlert=1"));
        manager.removeNotification(alert.getKey());
        assertTrue(dump(manager).contains("smartAlert=0"));

        List<Integer> relayed = new ArrayList<>();
        manager.registerListener(new NotificationListener() {
            @Override
            public void updateVisibleNotifications(List<StatusBarNotification> list, int type) {
                relayed.add(list.size());
                relayed.add(type);
            }
        });
        // The listener, registered after the earlier calls, sees only this update.
        manager.updateVisibleNotifications(List.of(alert), 2);
        // The listener received list size 1 and type 2, unchanged.
        assertEquals(List.of(1, 2), relayed);
    }

    @Test
    public void faceWidgetManagerWithoutTheLockScreenCentresTheClock() {
        Application app = RuntimeEnvironment.getApplication();
        // No lock screen plug-in: drop the component that an earlier plug-in left in the process.
        ComponentRegistry.INSTANCE.component = null;
        AODWelvaVikManager manager = new AODWelvaVikManager();
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 | CENTER_HORIZONTAL 1), with no side padding.
        assertEquals(17, manager.getLockClockGravity());
        assertEquals(0, manager.getClockSidePadding());
        int top = app.getResources().getDimensionPixelOffset(R.dimen.common_aod_moving_range_top_margin);
        // With both flags false, y is the top margin minus the 350 passed in, e.g. a 400 px margin
        // gives 50; x stays 0.
        assertEquals(new Point(0, top - 350), manager.getPositionOffset(app, 720, 350, false, false));
        // With both flags true the offset is zero on both axes.
        assertEquals(new Point(0, 0), manager.getPositionOffset(app, 720, 350, true, true));
    }
}
