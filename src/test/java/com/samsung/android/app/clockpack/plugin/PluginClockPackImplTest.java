/*
 * Checks that requestMODState on the plug-in sends the AOD callback a brightness update and then a
 * mode request or finish, once the main looper has run. Every callback method appends a labelled
 * string to one list, so the assertions check both content and order.
 */
package com.samsung.android.app.clockpack.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.systemui.plugins.aod.PluginAOD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginClockPackImplTest {

    @Test
    public void dozeToastReasonRequestsAndFinishesMod() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        PluginAOD.Callback callback = new PluginAOD.Callback() {
            @Override
            public void onRequestState(int state) {
                calls.add("state " + state);
            }

            @Override
            public void onRequestMOD(int reason) {
                calls.add("request " + reason);
            }

            @Override
            public void onFinishMOD(int reason) {
                calls.add("finish " + reason);
            }

            @Override
            public void onUpdateDozeBrightness(int reason, int brightness) {
                calls.add("brightness " + reason + " " + brightness);
            }
        };

        PluginClockPackImpl plugin = new PluginClockPackImpl();
        plugin.onCreate(app, app);
        plugin.setAODPluginCallback(callback);

        // For reason 4 with true, the test expects the brightness call to report 4 with -1 and
        // then a mode request carrying 1, not 4.
        plugin.requestMODState(4, true);
        // The idle runs whatever the call posted to the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("brightness 4 -1", "request 1"), calls);

        // The list is cleared so the second assertion sees only the calls made for the false case.
        calls.clear();
        plugin.requestMODState(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("brightness 4 -1", "finish 1"), calls);
    }
}
