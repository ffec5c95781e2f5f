/*
 * Checks that a power-connected broadcast sends no analytics logs until the user-agreement
 * supplier returns true, and then sends two logs in order: a status log from the tracked settings,
 * then a property log from the SAProperties preferences. The helper sends the broadcast, drains
 * the main looper and then waits on the RxActions executor. Only after both is the sender's list
 * of collected logs read, so each check sees the work that both queues had pending.
 */
package analytics.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import analytics.SaLoggingManager;

import app.analytics.DepthMode;
import app.rx.RxActions;

import com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** With the charger connected, the analytics set up at the app's start sends its property and status logs. */
@RunWith(RobolectricTestRunner.class)
public class PropertySenderTest {

    @Test
    public void chargerConnectedSendsThePropertyAndSettingsLogsOnceTheUserAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This value is what the property log at 485 must carry, joined to its key by the
        // two-depth separator.
        app.getSharedPreferences("SAProperties", 0).edit().putString("clock", "digital").commit();
        // AppPrefs lists "settings" as a tracked preference file, and the "settings" set tracks
        // only the key "font".
        app.getSharedPreferences("SamsungAnalyticsPrefs", 0).edit()
                .putStringSet("AppPrefs", Collections.singleton("settings"))
                .putStringSet("settings", Collections.singleton("font")).commit();
        // "untracked" is not in the tracked set, so the status log checked at 483 is expected to
        // hold only font and its value 3.
        app.getSharedPreferences("settings", 0).edit().putInt("font", 3).putInt("untracked", 1).commit();

        // Without the user's agreement, nothing is sent.
        assertTrue(powerConnected(app).isEmpty());

        SaLoggingManager.config.userAgreement = () -> true;
        List<Map<String, String>> sent = powerConnected(app);
        // Exactly two logs: the status log ("st") comes before the property log ("pp").
        assertEquals(2, sent.size());
        assertEquals("st", sent.get(0).get("t"));
        assertEquals("font" + DepthMode.TWO_DEPTH.getKeyValueSeparator() + "3", sent.get(0).get("sti"));
        assertEquals("pp", sent.get(1).get("t"));
        assertEquals("clock" + DepthMode.TWO_DEPTH.getKeyValueSeparator() + "digital", sent.get(1).get("cp"));
    }

    private static List<Map<String, String>> powerConnected(Application app) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        RxActions.getInstance();
        // Waiting on get() for an empty task returns only once the executor has run it, so queued
        // logging is not still in flight when the sent logs are read.
        RxActions.executor.submit(() -> { }).get();
        return SenderUtils.getSender(0, app, SaLoggingManager.config).sentLogs;
    }
}
