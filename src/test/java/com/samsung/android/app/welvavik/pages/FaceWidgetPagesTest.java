/*
 * Drives the lock screen's face-widget pages from start to finish. start() installs the calendar,
 * clock and notes packages and registers the notes app's receiver. It then sets up the calendar
 * provider, grants permissions, creates the plug-in, attaches its container to a window, and sends
 * the wallpaper style to the host's callbacks. Tests then change settings, alarms, media sessions,
 * calendar events or the notes content, and call settle() so that looper and background work
 * finish. Results are read from the component's controller, from dashboard windows in the shadow
 * window manager, or from the plug-in's content containers. @After destroys the plug-in, so every
 * test must call start().
 */
package com.samsung.android.app.welvavik.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.CalendarContract;
import android.service.notification.StatusBarNotification;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.android.providers.calendar.CalendarProvider;
import com.android.systemui.keyguard.KeyguardStatusViewHost;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.example.notes.NotesPageReceiver;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardStatusViewImpl;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.component.ComponentHolder;
import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;
import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;
import run.MediaSessions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock screen's face-widget pages, through the keyguard's calls on the status-view plug-in (host stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessions.Session.class, MediaSessions.Controller.class})
public class FaceWidgetPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // The host records what the plug-in hands it: wallpaper and update callbacks, started
    // activities, notifications and the music flag.
    private final KeyguardStatusViewHost host = new KeyguardStatusViewHost(app);
    private final FrameLayout frame = new FrameLayout(app);
    private final NotesPageReceiver notesApp = new NotesPageReceiver();
    // Set by start(); destroy() dereferences it.
    private PluginKeyguardStatusViewImpl plugin;

    /** Each test on its own settings database (the app's database manager is process-wide). */
    @Before
    public void openThisTestsDatabase() {
        ((StorageAdapter) SharedHolder.sharedManager.target).close();
        // The closed adapter is dropped so it is not left in place when initDbAdapter runs.
        SharedHolder.sharedManager.target = null;
        SharedHolder.sharedManager.initDbAdapter(app, true);
        // The plug-ins' app component (with its settings cache and the page switches it observes) is process-wide
        // too: this test's plug-in builds its own on this test's application.
        ComponentHolder.instance.component = null;
    }

    @After
    public void destroy() {
        plugin.onDestroy();
    }

    /** The phone's calendar and clock apps and a notes app with a page, then the keyguard's calls on the plug-in. */
    private void start() {
        // All three packages are installed and enabled. Only the notes package gets metadata
        // pointing at its page resource and the face-widget permission granted. The app's own
        // resources are also mapped to the notes package name, so resource lookups for that
        // package resolve here.
        for (String name : new String[]{"com.samsung.android.calendar", "com.sec.android.app.clockpackage", NotesPageReceiver.PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            if (name.equals(NotesPageReceiver.PACKAGE)) {
                info.applicationInfo.metaData = new Bundle();
                info.applicationInfo.metaData.putInt(NotesPageReceiver.META_DATA, R.raw.notes_app_pages);
                info.requestedPermissions = new String[]{"com.samsung.systemui.permission.FACE_WIDGET"};
                info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
                ShadowPackageManager.resources.put(name, app.getResources());
            }
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The notes receiver answers the page request action; setNote later changes what it
        // supplies.
        app.registerReceiver(notesApp, new IntentFilter(NotesPageReceiver.REQUEST), Context.RECEIVER_EXPORTED);
        // Registering the calendar provider under its authority lets CalendarContract inserts and
        // queries reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER",
                "com.samsung.android.app.aodservice.permission.SERVICEBOX_REMOTEVIEWS", android.Manifest.permission.READ_CALENDAR);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        // buildService runs the service's own create before the plug-in's onCreate is given the
        // application and a context themed with the app's theme.
        plugin = Robolectric.buildService(PluginKeyguardStatusViewImpl.class).create().get();
        plugin.onCreate(app, new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        plugin.setPluginWelvaVikCallback(host);
        app.getSystemService(WindowManager.class).addView(frame, new WindowManager.LayoutParams());
        plugin.attachWelvaVikContainer(frame, null);
        // The lock screen's wallpaper is loaded: its listeners hear of its colours (adaptive colour, flag 2).
        for (PluginSystemUIWidgetCallback callback : new ArrayList<>(host.wallpaperCallbacks)) {
            callback.updateStyle(2, null);
        }
        settle();
    }

    /** A second passes, with time for the pages' loads in the background. */
    private static void settle() {
        // First one second of looper time, then 20 rounds of a 50 ms real sleep, each followed by
        // an idle. That gives background threads about one more second to post their results back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interruption becomes a test failure, since settle() declares no checked
                // exception.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void putSetting(String key, String value) {
        // The value is written to both the default and the current-user system settings, so a
        // reader of either sees it.
        Settings.System.putString(app.getContentResolver(), key, value);
        Settings.System.putStringForUser(app.getContentResolver(), key, value, UserHandle.USER_CURRENT);
    }

    /** A tap on the lock clock opens the dashboard; its texts. */
    private List<String> openDashboard() {
        // The first shown clock view in the frame is clicked; if none is shown, get(0) throws.
        collect(frame, AbsClockView.class, new ArrayList<>()).get(0).performClick();
        settle();
        return dashboardTexts();
    }

    // Collects the text of every shown TextView in every dashboard window, in window order and
    // then tree order. Unlike AodOverlayTest's texts(), empty strings are kept.
    private List<String> dashboardTexts() {
        List<String> texts = new ArrayList<>();
        for (View window : dashboards()) {
            for (View text : collect(window, TextView.class, new ArrayList<>())) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    // The dashboard is its own top-level window, so it is found by type among the shadow window
    // manager's views and not inside the frame.
    private List<View> dashboards() {
        List<View> found = new ArrayList<>();
        for (View window : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(WindowManager.class))).getViews()) {
            if (window instanceof WelvaVikDashBoardView) {
                found.add(window);
            }
        }
        return found;
    }

    // Walks the tree in pre-order, appends every shown view of the given type to the list passed
    // in, and returns that same list.
    private static List<View> collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    // Today at hour:00:00.000 in the default time zone.
    private static long today(int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    @Test
    public void aPageOrderFollowsTheSettingAndDropsAPageWhoseAppIsMissing() {
        start();
        // Today's schedule is switched on so the calendar page can be listed; the controller's
        // order must then match the setting.
        putSetting("add_info_today_schedule", "1");
        putSetting("face_widget_order", "servicebox_calendar;servicebox_alarm");
        settle();
        List<?> order = ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).controllerProvider.get().getOrder();
        assertEquals(List.of("servicebox_calendar", "servicebox_alarm"), order);

        // The calendar package is deleted before the setting changes, so the reload that follows
        // sees it missing.
        shadowOf(app.getPackageManager()).deletePackage("com.samsung.android.calendar");
        putSetting("face_widget_order", "servicebox_alarm;servicebox_calendar");
        settle();
        order = ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).controllerProvider.get().getOrder();
        assertEquals(List.of("servicebox_alarm"), order);
    }

    @Test
    public void theDashboardShowsTheNextAlarmStartsTheAlarmListAndIsDismissed() {
        start();
        putSetting("face_widget_order", "servicebox_alarm");
        PendingIntent show = PendingIntent.getActivity(app, 0, new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM")
                .setPackage("com.sec.android.app.clockpackage"), PendingIntent.FLAG_IMMUTABLE);
        // Tomorrow's alarm time is today(7) plus one day plus 30 × 60000 ms = 30 minutes, which
        // the dashboard is expected to show as "7:30".
        app.getSystemService(AlarmManager.class).setAlarmClock(new AlarmManager.AlarmClockInfo(today(7) + TimeUnit.DAYS.toMillis(1) + 30 * 60000, show), show);
        settle();
        List<String> texts = openDashboard();
        assertTrue(plugin.isWelvaVikFullScreenShowing());
        assertTrue(texts.toString(), texts.contains("7:30"));

        // Keeps the last TextView that reads "7:30", then climbs to its first clickable ancestor
        // and clicks it. If no such view was found, time is null and the loop throws.
        View time = null;
        for (View window : dashboards()) {
            for (View text : collect(window, TextView.class, new ArrayList<>())) {
                time = "7:30".equals(((TextView) text).getText().toString()) ? text : time;
            }
        }
        while (!time.isClickable()) {
            time = (View) time.getParent();
        }
        time.performClick();
        // The host records each started PendingIntent; the intent saved in the last one must
        // target the clock package.
        Intent started = shadowOf((PendingIntent) host.startedActivities.get(host.startedActivities.size() - 1)).getSavedIntent();
        assertEquals("com.sec.android.app.clockpackage", started.getPackage());

        plugin.dismissWelvaVikDashBoard();
        settle();
        assertFalse(plugin.isWelvaVikFullScreenShowing());
        // Passes if the dashboard window is gone or is no longer shown.
        assertTrue(dashboards().isEmpty() || !dashboards().get(0).isShown());
    }

    @Test
    public void whileASongPlaysThePanelShowsItAPauseHidesItAMinuteLaterAndRemovalClears() {
        start();
        MediaSession session = new MediaSession(app, "player");
        session.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song A").build());
        session.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        plugin.getNotificationController().onMediaDataLoaded("player", null, media(session));
        settle();
        // Index 1 of the content containers is the panel this test treats as the music panel.
        View music = plugin.getContentsContainers().get(1);
        List<View> texts = collect(music, TextView.class, new ArrayList<>());
        assertTrue(music.isShown());
        assertTrue(texts.stream().anyMatch(t -> "Song A".equals(((TextView) t).getText().toString())));

        session.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1f).build());
        // The second load passes "player" as the old key, so it updates the same entry.
        plugin.getNotificationController().onMediaDataLoaded("player", "player", media(session));
        // After the pause, the panel is still shown at 58 s and hidden by 58 + 3 = 61 s, so the
        // hide delay falls between the two.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertTrue(music.isShown());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(music.isShown());

        plugin.getNotificationController().onMediaDataRemoved("player");
        settle();
        assertFalse(music.isShown());
        assertFalse(host.musicShown);
    }

    @Test
    public void theHostIsToldWhenThePlayingAppsMusicNotificationStopsBeingTheMusicOne() {
        start();
        int[] told = {0};
        PluginNotificationController notifications = plugin.getNotificationController();
        // Every call the controller makes to the init callback adds one to told: 1 after playback
        // starts, 2 after removal.
        notifications.init(unused -> told[0]++);
        StatusBarNotification player = new StatusBarNotification("com.example.player", "com.example.player", 1, null,
                10001, 0, new Notification(), UserHandle.of(0), null, 0);
        // The notification is in the host's list before it is marked as the music notification,
        // under the key built from package, id 1, no tag and user 0.
        host.notifications.add(player);
        notifications.addWelvaVikMusicNotification(player.getKey());
        MediaSession session = new MediaSession(app, "player");
        session.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        notifications.onMediaDataLoaded("player", null, media(session));
        settle();
        assertTrue(notifications.isWelvaVikMusicNotification(player.getKey()));
        assertEquals(1, told[0]);

        notifications.onMediaDataRemoved("player");
        settle();
        assertFalse(notifications.isWelvaVikMusicNotification(player.getKey()));
        assertEquals(2, told[0]);
    }

    private static PluginFaceWidgetMediaData media(MediaSession session) {
        // Builds the media data the controller takes: the package "com.example.player", title
        // "Song A", key "player" and the session's token, with the other fields fixed.
        return new PluginFaceWidgetMediaData(0, true, 0, 0, "Player", null, "Artist", "Song A", null, new ArrayList<>(),
                new ArrayList<>(), "com.example.player", session.getSessionToken(), null, null, true, null, false, "player", false);
    }

    @Test
    public void aTodaysEventsShowInTimeOrderAndAProviderChangeReloadsThem() {
        // The reminder-data setting is written before start(), so it is in place when the plug-in
        // is first created.
        putSetting("allow_to_use_calendar_reminder_data", "1");
        start();
        putSetting("add_info_today_schedule", "1");
        putSetting("face_widget_order", "servicebox_calendar");
        // The events are inserted out of order, at minutes 3 and 1; the page must sort them by
        // start time, so Standup comes first.
        addEvent("Review", 3);
        addEvent("Standup", 1);
        settle();
        List<String> texts = awaitDashboardText(openDashboard(), "Review");
        assertTrue(texts.toString(), texts.indexOf("Standup") >= 0 && texts.indexOf("Standup") < texts.indexOf("Review"));

        addEvent("Lunch", 2);
        // The open dashboard is read again without another click, so the new Lunch event at minute
        // 2 must arrive through a reload.
        texts = awaitDashboardText(dashboardTexts(), "Lunch");
        assertTrue(texts.toString(), texts.indexOf("Standup") < texts.indexOf("Lunch") && texts.indexOf("Lunch") < texts.indexOf("Review"));
    }

    @Test
    public void eachOfTodaysEventsShowsItsOwnColour() {
        putSetting("allow_to_use_calendar_reminder_data", "1");
        start();
        putSetting("add_info_today_schedule", "1");
        putSetting("face_widget_order", "servicebox_calendar");
        addEvent("Standup", 1, Color.RED);
        addEvent("Review", 3, Color.BLUE);
        settle();
        awaitDashboardText(openDashboard(), "Review");
        List<Integer> colours = new ArrayList<>();
        for (View window : dashboards()) {
            for (View image : collect(window, ImageView.class, new ArrayList<>())) {
                // Colour views are collected by id in view order. Red comes first because its
                // event starts at minute 1, and the test expects each colour blended 10% toward
                // black.
                if (image.getId() == R.id.welvavik_event_color_view) {
                    colours.add(((GradientDrawable) ((ImageView) image).getDrawable()).getColor().getDefaultColor());
                }
            }
        }
        assertEquals(List.of(ColorUtils.blendARGB(Color.RED, Color.BLACK, 0.1f), ColorUtils.blendARGB(Color.BLUE, Color.BLACK, 0.1f)), colours);
    }

    /** The page loads its events in the background; on a busy machine that may take more than one settle. */
    private List<String> awaitDashboardText(List<String> texts, String text) {
        // At most 10 more settles. The last texts are returned even if the target is missing, and
        // the caller's assertion then reports them.
        for (int i = 0; i < 10 && !texts.contains(text); i++) {
            settle();
            texts = dashboardTexts();
        }
        return texts;
    }

    /** An event of today that begins in its first minutes and lasts till 23:59, so it is still on whenever the test runs. */
    private void addEvent(String title, int minute, int... colour) {
        ContentValues event = new ContentValues();
        // Only the first colour is used; without one, the event carries no EVENT_COLOR.
        if (colour.length > 0) {
            event.put(CalendarContract.Events.EVENT_COLOR, colour[0]);
        }
        event.put(CalendarContract.Events.TITLE, title);
        // Starts at 00:minute today and ends at 23:59 today.
        event.put(CalendarContract.Events.DTSTART, today(0) + TimeUnit.MINUTES.toMillis(minute));
        event.put(CalendarContract.Events.DTEND, today(23) + TimeUnit.MINUTES.toMillis(59));
        app.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
    }

    @Test
    public void anAppsRemoteViewsAreInflatedIntoItsPage() {
        start();
        // The order lists only the notes app's page.
        putSetting("face_widget_order", "com.example.notes#today");
        settle();
        // The note is set after the page has loaded; its text must then appear in the dashboard.
        notesApp.setNote(app, "Buy milk");
        settle();
        assertTrue(openDashboard().contains("Buy milk"));
    }
}
