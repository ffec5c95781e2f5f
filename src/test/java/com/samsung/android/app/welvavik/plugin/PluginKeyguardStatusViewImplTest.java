/*
 * Drives the lock-screen status-view plug-in the way the keyguard would, with
 * KeyguardStatusViewHost recording what the plug-in reports back. start repeats the keyguard's
 * order: grant the clock-provider permission, set the version code, create the service, call
 * onCreate with a themed context, pass the callback, register for clock changes, and attach a
 * frame placed in a window. The database manager and the app component are process-wide, so they
 * are reset around each test. Each test then changes one input, such as a provider row, a device
 * setting, the screen, a broadcast or a tap. It idles the main looper and checks the plug-in, the
 * host's records or the views under the frame.
 */
package com.samsung.android.app.welvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.systemui.keyguard.KeyguardStatusViewHost;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardSidePadding;
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSecKeyguardClockPositionAlgorithm;
import com.samsung.android.app.aodservice.provider.RunestoneProvider;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.SecKeyguardStatusView;
import com.samsung.android.uniform.widget.clock.AbsClockView;

import java.util.ArrayList;
import java.util.List;

import app.component.ComponentHolder;
import app.database.tables.SharedHolder;
import app.database.tables.StorageAdapter;
import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyguard's calls on the lock-screen status-view plug-in, with the host stand-in as the system UI. */
@RunWith(RobolectricTestRunner.class)
public class PluginKeyguardStatusViewImplTest {
    /**
     * The clock-provider row for the lock clock type; the first test both queries it and updates
     * it through the content resolver.
     */
    private static final Uri LOCK_CLOCK_TYPE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type");
    /**
     * The clock-provider path for lock profiles; a profile inserted here is applied to the lock
     * clock unless it is saved only.
     */
    private static final Uri LOCK_PROFILE =
            Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_profile");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records what the plug-in reports: clockChanges, lockStarCallbacks and events. It also
     * supplies the notifications list the plug-in reads.
     */
    private final KeyguardStatusViewHost host = new KeyguardStatusViewHost(app);
    /**
     * Plays the keyguard's clock area; the plug-in's container view becomes its first child.
     */
    private final FrameLayout frame = new FrameLayout(app);
    /**
     * Set by start and released in destroy.
     */
    private PluginKeyguardStatusViewImpl plugin;

    /**
     * The app component (with its settings cache and the settings it observes) is process-wide: each test's application
     * builds its own in onCreate, before the test starts, and the plug-in takes that one, as in one process on a phone.
     * So it is dropped before the first test and after each test, not between the application's start and the test.
     */
    @BeforeClass
    public static void dropAnEarlierAppComponent() {
        ComponentHolder.instance.component = null;
    }

    /**
     * Robolectric gives each test a new data folder, but the app's database manager is process-wide: the adapter an
     * earlier test opened (with the lock clock that test stored) is closed, so that this test starts on its own.
     */
    @Before
    public void openThisTestsDatabase() {
        ((StorageAdapter) SharedHolder.sharedManager.target).close();
        SharedHolder.sharedManager.target = null;
        SharedHolder.sharedManager.initDbAdapter(app, true);
    }

    /** The keyguard creates the plug-in, hands it its callback and attaches the frame to its clock area. */
    private PluginKeyguardStatusViewImpl start() {
        shadowOf(app).grantPermissions("com.samsung.android.clockpack.permission.ACCESS_CLOCK_PROVIDER");
        // Plug-in and settings provider share this process: the plug-in reads the database directly (see RunComponent).
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(0);
        plugin = Robolectric.buildService(PluginKeyguardStatusViewImpl.class).create().get();
        plugin.onCreate(app, new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        plugin.setPluginWelvaVikCallback(host);
        // This registration is what fills host.clockChanges, which the first test checks for
        // "style".
        plugin.getClockProvider().registerClockChangedCallback(host);
        app.getSystemService(WindowManager.class).addView(frame, new WindowManager.LayoutParams());
        plugin.attachWelvaVikContainer(frame, null);
        // Runs the main-thread work posted during creation and attach, so each test begins with
        // the page built.
        shadowOf(Looper.getMainLooper()).idle();
        return plugin;
    }

    /**
     * The keyguard lets the plug-in go, so the process-wide notification list holds no listener of it; the next test's
     * application builds its own app component.
     */
    @After
    public void destroy() {
        plugin.onDestroy();
        ComponentHolder.instance.component = null;
    }

    @Test
    public void showsTheStoredLockClockFollowsItsChangeAndReleasesOnDestroy() {
        PluginKeyguardStatusViewImpl plugin = start();
        assertTrue(plugin.getContainerView() instanceof SecKeyguardStatusView);
        // The container is placed directly under the frame as its first child.
        assertSame(plugin.getContainerView(), frame.getChildAt(0));
        List<View> contents = plugin.getContentsContainers();
        // The contents come in a fixed order: clock container, music container, then an empty
        // layout.
        assertEquals(R.id.welvavik_clock_container, contents.get(0).getId());
        assertEquals(R.id.keyguard_music_container, contents.get(1).getId());
        assertTrue(contents.get(2) instanceof PluginEmptyLayout);
        try (Cursor stored = app.getContentResolver().query(LOCK_CLOCK_TYPE, null, null, null, null)) {
            // The query returns the stored type in the first row, column 0, which the plug-in's
            // current clock type must match.
            stored.moveToFirst();
            assertEquals(stored.getInt(0), plugin.getCurrentClockType());
        }

        ContentValues values = new ContentValues();
        // The value is written as the string "10001" and read back by both the provider and the
        // plug-in as the int 10001.
        values.put("lock_clock_type", "10001");
        app.getContentResolver().update(LOCK_CLOCK_TYPE, values, null, null);
        // Delivers the provider's change notification to the plug-in's observer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.clockChanges.contains("style"));
        assertEquals(10001, plugin.getClockProvider().getLockClockType());
        assertEquals(10001, plugin.getCurrentClockType());

        plugin.onDestroy();
        // After onDestroy the current clock type reads 0 and the frame holds no children.
        assertEquals(0, plugin.getCurrentClockType());
        assertEquals(0, frame.getChildCount());
    }

    /** The keyguard takes the status view away; a music page's offset that comes after (its animation's end) is dropped. */
    @Test
    public void aContainerOffsetAfterTheStatusViewLeavesIsDropped() {
        start();
        // Removing the frame from its window detaches the status view, as happens when the
        // keyguard takes it away.
        app.getSystemService(WindowManager.class).removeView(frame);
        shadowOf(Looper.getMainLooper()).idle();
        WelvaVikController controller = ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).controllerProvider.get();
        // An offset of 10 by 20 that arrives after the detach leaves offsetEnabled false.
        controller.setContainerOffset(10, 20, true);
        assertFalse(controller.viewModel.offsetEnabled);
    }

    @Test
    public void clockPositionAndSidePaddingFollowTheOrientation() {
        PluginKeyguardStatusViewImpl plugin = start();
        PluginSecKeyguardClockPositionAlgorithm position = plugin.getPositionAlgorithm();
        PluginKeyguardSidePadding padding = plugin.getSecKeyguardSidePadding();
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // The first argument is 80, the screen height is passed in, and the current clock type and
        // a supplier returning 1f are given; the remaining arguments are zero or false.
        position.setup(80, 0, 0, 0f, height, 0, 0, false, false, 0f, 0f, false, 0, 0, plugin.getCurrentClockType(), () -> 1f);
        ArrayList<Object> portrait = new ArrayList<>();
        // run fills the list, and element 1 of each run is compared across the two orientations.
        position.run(portrait);
        float portraitMinimum = position.getMinStackScrollerPadding();
        // The no-argument side padding follows the current orientation: it equals the false
        // variant in portrait and the true variant in landscape.
        assertEquals(padding.getClockSidePadding(false), padding.getClockSidePadding());

        // Adds the landscape qualifier to the current configuration; loadDimens re-reads the
        // dimensions before the second run.
        RuntimeEnvironment.setQualifiers("+land");
        position.loadDimens();
        ArrayList<Object> landscape = new ArrayList<>();
        position.run(landscape);
        assertNotEquals(portrait.get(1), landscape.get(1));
        assertNotEquals(portraitMinimum, position.getMinStackScrollerPadding(), 0f);
        assertEquals(padding.getClockSidePadding(true), padding.getClockSidePadding());
        assertNotEquals(padding.getClockSidePadding(false), padding.getClockSidePadding(true));
    }

    @Test
    public void sixNotificationsGiveThreeIconsAndAMoreCountOfThree() {
        PluginKeyguardStatusViewImpl plugin = start();
        ArrayList<ImageView> icons = new ArrayList<>();
        // Six notifications with ids 0 to 5, each given its own icon view.
        for (int i = 0; i < 6; i++) {
            host.notifications.add(new StatusBarNotification(app.getPackageName(), app.getPackageName(), i, null,
                    Process.myUid(), 0, new Notification(), Process.myUserHandle(), null, i));
            icons.add(new ImageView(app));
        }
        plugin.getNotificationController().getNotificationManager().updateNotification(icons);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = (ViewGroup) plugin.getNotificationController().getIconContainer();
        // Only the first three icons are shown, in order, followed by a text view counting the
        // rest: 6 minus 3 gives "+3".
        assertEquals(4, container.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertSame(icons.get(i), container.getChildAt(i));
        }
        assertEquals("+3", ((TextView) container.getChildAt(3)).getText().toString());
    }

    @Test
    public void lockStarReachesTheListenersAndTheAodStateOfAScreenOff() {
        PluginKeyguardStatusViewImpl plugin = start();
        // start registers exactly one lock-star callback with the host.
        assertEquals(1, host.lockStarCallbacks.size());
        List<Boolean> heard = new ArrayList<>();
        PluginLockStarStateCallback listener = new PluginLockStarStateCallback() {
            @Override
            public void onLockStarEnabled(boolean enabled) {
                heard.add(enabled);
            }
        };
        ((WelvaVikComponent) ComponentRegistry.INSTANCE.component).lockStarManagerProvider.get().addCallback(listener);
        // Adding a listener to the lock-star manager does not add a second host callback, so the
        // manager passes the single host event on to its own listeners.
        assertEquals(1, host.lockStarCallbacks.size());

        // The screen is off when lock star turns on, and in that case the AOD state reports that
        // the screen must stay off.
        shadowOf(app.getSystemService(PowerManager.class)).turnScreenOn(false);
        host.setLockStarEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), heard);
        assertTrue(plugin.getAODStateProvider().getNeedScreenOff());
    }

    @Test
    public void roamingWithTheDualClockOnShowsTheHomeCityClock() {
        // Both settings are written before start, so the plug-in reads them while it builds the
        // page.
        putSetting("dualclock_menu_settings", "1");
        putSetting("homecity_timezone", "Asia/Seoul");
        PluginKeyguardStatusViewImpl plugin = start();
        int chosen = plugin.getCurrentClockType();
        // Before roaming the chosen type is not 7, so reaching 7 afterwards comes from roaming.
        assertNotEquals(7, chosen);

        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        // Makes the plug-in re-check the carrier state, which now reports roaming.
        host.refreshCarrierInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, plugin.getCurrentClockType());
        assertEquals(7, plugin.getClockProvider().getConsideredClockType());
        List<String> texts = new ArrayList<>();
        collectTexts(frame, texts);
        // The collected texts are the failure message, so a miss shows what the page actually
        // held.
        assertTrue(texts.toString(), texts.contains("Roaming") && texts.contains("Home"));
    }

    @Test
    public void theContextEngineReceiverFollowsTheFenceSetting() {
        // Written before start, so the plug-in registers its STATE_CHANGED receiver while
        // starting.
        putSetting("aod_context_fence_not_working", "1");
        start();
        RunestoneProvider aodService = Robolectric.setupContentProvider(RunestoneProvider.class, RunestoneProvider.AUTHORITY);
        assertEquals(1, stateReceivers());
        // The receiver's handling adds one fence through the AOD service's provider.
        app.sendBroadcast(new Intent("com.samsung.android.rubin.STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, aodService.fencesAdded);

        putSetting("aod_context_fence_not_working", "0");
        // The setting change reaches the plug-in's observer on this idle, and the receiver is
        // unregistered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stateReceivers());
    }

    @Test
    public void aTapOnTheClockSendsItsEventToTheHost() {
        start();
        View clock = ((ViewGroup) frame.findViewById(R.id.keyguard_clock_holder)).getChildAt(0);
        // performClick returns true only if the clock has a click listener.
        assertTrue(clock.performClick());
        // The tap posts the dashboard's show, which logs the event; only that task runs here.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(List.of("101 1049 1"), host.events);
    }

    @Test
    public void aClockPositionStoredWithALockProfileMovesTheLockClock() {
        start();
        View clock = ((ViewGroup) frame.findViewById(R.id.keyguard_clock_holder)).getChildAt(0);
        // The clock's x before any profile is applied, used as the baseline.
        float centredX = clock.getX();

        ContentValues profile = new ContentValues();
        // The profile puts the clock at Gravity.END with a horizontal margin ratio of 0.05.
        profile.put("profile", "{\"profileId\":\"1\",\"clockGravity\":" + Gravity.END + ",\"clockHorizontalMarginRatio\":0.05}");
        // The value "false" makes the insert apply the profile and not only store it.
        profile.put("save_profile_only", "false");
        app.getContentResolver().insert(LOCK_PROFILE, profile);
        shadowOf(Looper.getMainLooper()).idle();
        // The profile's apply refreshes the lock clock, so the page holds a new clock view.
        clock = ((ViewGroup) frame.findViewById(R.id.keyguard_clock_holder)).getChildAt(0);
        assertEquals(Gravity.END, ((AbsClockView) clock).clockGravity);
        // With END gravity the new clock sits further along x than the baseline.
        assertTrue(clock.getX() > centredX);
    }

    /** A device setting, also for the current user, whose reads a phone's settings provider serves from the same row. */
    private void putSetting(String key, String value) {
        // Writes the setting both without a user and for the current user, so reads of either kind
        // find the value.
        Settings.System.putString(app.getContentResolver(), key, value);
        Settings.System.putStringForUser(app.getContentResolver(), key, value, UserHandle.USER_CURRENT);
    }

    /**
     * Counts this application's registered receivers whose filter has the STATE_CHANGED action.
     */
    private long stateReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("com.samsung.android.rubin.STATE_CHANGED")).count();
    }

    /**
     * Depth-first, in child order. A TextView adds its text and is not searched further; views
     * that are neither TextView nor ViewGroup are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
