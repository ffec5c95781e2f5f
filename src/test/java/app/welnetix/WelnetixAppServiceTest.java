/*
 * Builds WelnetixAppService, binds it and maps a fixed calling uid to a chosen package. It then
 * sends raw binder transaction 2 with a callback binder, followed by transaction 1 with a JSON
 * command. The lines logged under the service's tag are collected and compared. For the agent
 * package both calls are handled and the command reaches state lookup. Any other package gets an
 * unauthorized-access line after each call.
 */
package app.welnetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The assistant binds to the declared agent service and sends its callback and a command. */
@RunWith(RobolectricTestRunner.class)
public class WelnetixAppServiceTest {
    /**
     * The command names app, state and rule. The expected log says that no action of this app
     * handles state ClockStyle.
     */
    private static final String COMMAND = "{\"seqNum\":1,\"isExecuted\":false,\"appName\":\"clockpack\","
            + "\"stateId\":\"ClockStyle\",\"ruleId\":\"Clock_101\",\"isLandingState\":true,\"parameters\":[]}";

    @Test
    public void theAssistantsCallbackAndCommandAreTaken() throws Exception {
        assertEquals(Arrays.asList("BixbyAppService setCallback", "BixbyAppService Command From EM",
                "state ClockStyle of clockpack (rule Clock_101): no action of this app handles it"),
                transactAs("com.samsung.android.bixby.agent"));
    }

    @Test
    public void anotherPackageIsOnlyLogged() throws Exception {
        assertEquals(Arrays.asList("BixbyAppService setCallback", "setCallback: Unauthorized access detected!",
                "BixbyAppService Command From EM", "sendCommand: Unauthorized access detected!"),
                transactAs("com.example.other"));
    }

    private static List<String> transactAs(String caller) throws Exception {
        IBinder binder = Robolectric.buildService(WelnetixAppService.class).create().get().onBind(new Intent());
        // Uid 10123 is mapped to the caller package, so the service's package lookup for the
        // calling uid finds that name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(10123, caller);
        ShadowBinder.setCallingUid(10123);
        // The callback is registered before the command is sent, matching the order of the
        // expected log lines.
        transact(binder, 2, new Binder(), null);
        transact(binder, 1, null, COMMAND);
        // Runs any main-thread work queued by the command before the log is read.
        ShadowLooper.idleMainLooper();
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelnetixAppService_0.2.7")) {
            log.add(item.msg);
        }
        return log;
    }

    private static void transact(IBinder binder, int code, IBinder callback, String command) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The stub checks this interface token first. Transaction 2 carries a strong binder and
        // every other code carries a string.
        data.writeInterfaceToken("com.samsung.android.welnetix.agent.IWelnetixAgentAppService");
        if (code == 2) {
            data.writeStrongBinder(callback);
        } else {
            data.writeString(command);
        }
        binder.transact(code, data, reply, 0);
        // The reply is rewound so readException reads the status the stub wrote and rethrows any
        // exception the service reported.
        reply.setDataPosition(0);
        reply.readException();
    }
}
