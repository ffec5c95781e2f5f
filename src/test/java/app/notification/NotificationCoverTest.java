/*
 * Posts five notifications to the cover plugin's notification manager, then reads the item row in
 * the cover frame and expects three icons and a "+2" overflow item to be visible. A tap on the
 * first item while the cover is closed is expected to show the open-cover toast only. The app
 * start for that notification's content intent is expected only after the plugin is told that the
 * cover opened. The @After hook calls the static CoverHost.close after each test.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.systemui.plugins.aod.PluginAODNotificationManager;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.plugin.CoverHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationCoverTest {

    @After
    public void closeTheCover() {
        CoverHost.close();
    }

    @Test
    public void fiveNotificationsShowThreeIconsAndMoreAndATapOpensTheAppOnceTheCoverOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Lock-screen notifications are switched on in the secure settings before any notification
        // is posted.
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_show_notifications", 1);
        CoverHost host = new CoverHost(8);
        List<StatusBarNotification> posted = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each notification gets request code i and its own mail URI, so the activity started
            // later can be matched to item 0 by its data.
            Notification n = new Notification.Builder(app, "cover").setSmallIcon(android.R.drawable.ic_dialog_email)
                    .setContentIntent(PendingIntent.getActivity(app, i, new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mail://message/" + i)), PendingIntent.FLAG_MUTABLE)).build();
            // The id is i, and status bar keys have the form user|package|id|tag|uid, so the icon
            // callback below finds the notification again from field 2. For example, the key with
            // id 3 maps back to posted.get(3).
            posted.add(new StatusBarNotification(app.getPackageName(), null, i, null, 1000, 0, n,
                    Process.myUserHandle(), null, 0));
        }
        PluginAODNotificationManager notices = host.plugin.getNotificationManager();
        notices.setCallback(new PluginAODNotificationManager.Callback() {
            public void animateExpandLockedShadePanel(StatusBarNotification sbn) { }
            public void clickNotification(String key) { }
            public Icon getNotificationIcon(String key) {
                return posted.get(Integer.parseInt(key.split("\\|")[2])).getNotification().getSmallIcon();
            }
            public void requestVisibleNotifications() { }
            public void requestActiveNotifications() { }
            public void showSubScreenNotification(String key) { }
        });
        // The visible count passed is the full list size, 5.
        notices.updateVisibleNotifications(posted, posted.size());
        // Runs main-looper tasks that fall due within the next 200 ms, so the item views are laid
        // out before they are read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        ViewGroup items = host.frame.findViewById(R.id.common_notification_item_container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            TextView more = item.findViewById(R.id.common_notification_text);
            // Only visible children are recorded. A child with a visible text view is the overflow
            // item and its text is kept; any other visible child is recorded as "icon".
            if (item.getVisibility() == View.VISIBLE) {
                shown.add(more.getVisibility() == View.VISIBLE ? more.getText().toString() : "icon");
            }
        }
        // Five notifications give three icons, and the remaining two are folded into "+2".
        assertEquals(List.of("icon", "icon", "icon", "+2"), shown);

        items.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.clear_cover_open_cover_popup_view_notification_details),
                ShadowToast.getTextOfLatestToast());
        // state(true) reports the cover as open. Only after this is the pending tap expected to
        // start the notification's activity.
        host.plugin.onCoverStateUpdated(host.state(true));
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns the first queued start, which must carry the URI of
        // message 0.
        assertEquals(Uri.parse("mail://message/0"), shadowOf(app).getNextStartedActivity().getData());
    }
}
