/*
 * Starts update checks in two ways. executeCheck runs a CheckTask on the shared thread pool.
 * First, it rejects a repeated unforced check or a null context by posting a message with what=1
 * to a main-looper handler, with the reason in arg1. requestCheck builds a StubData request from
 * the package name, the platform UI version, a test-file flag and a rotating key, and sends it
 * through a StubManager created on first use.
 */
package app.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SemSystemProperties;

import com.samsung.android.stubapi.StubData;
import com.samsung.android.stubapi.StubManager;

import app.clock.TypedDelegate;
import app.common.util.CommonUtils;
import app.messages.MessageHandler;
import app.util.ClockLog;
import app.util.LogLevel;

import windowinsets.EventDispatcher;

import task.CheckTask;

import java.io.File;

public abstract class UpdateChecker {
    /**
     * The file Android/obb/go_to_andromeda.test on external storage; if it exists, the request's
     * pd field is "1".
     */
    public static final String testFilePath;
    /**
     * Once true, executeCheck rejects any check whose force flag is false.
     */
    public boolean checked;
    public UpdateListener listener;
    public CheckTask checkTask;
    public final MessageHandler handler;
    public int requestKey;
    public StubManager stubManager;

    static {
        final StringBuilder append = new StringBuilder().append(Environment.getExternalStorageDirectory().getPath());
        final String separator = File.separator;
        testFilePath = CommonUtils.appendAll(append.append(separator).append("Android").append(separator).append("obb"),
                separator, "go_to_andromeda.test");
    }

    public UpdateChecker() {
        requestKey = 0;
        checked = false;
        handler = new MessageHandler(this, Looper.getMainLooper(), 10);
    }

    public static void requestCheck(final UpdateChecker o, final Context context) {
        // The key cycles from 0 to 99; for example, 99 becomes (99+1)%100 = 0.
        o.requestKey = (o.requestKey + 1) % 100;
        ClockLog.log("CheckForUpdate", "checkUpdate - requestUpdateCheck mKey:" + o.requestKey, LogLevel.IMPORTANT);
        // oneUiVersion is sent as "-1" when the system property is absent.
        final StubData build = new StubData.Builder().setContext(context).add("appId", context.getPackageName()).add("callerId", context.getPackageName()).add("oneUiVersion", String.valueOf(SemSystemProperties.getInt("ro.build.version.oneui", -1))).add("pd", new File(UpdateChecker.testFilePath).exists() ? "1" : "0").add("key", Integer.toString(o.requestKey)).build();
        // The manager is created once and reused for later requests.
        if (o.stubManager == null) {
            o.stubManager = new StubManager(new TypedDelegate(6, o));
        }
        o.stubManager.requestUpdateCheck(build, context, new EventDispatcher(7, o));
    }

    public final void executeCheck(final Context context, final boolean b) {
        // Passing true for b forces a check even after one was done. Code 1 in arg1 means already
        // checked, and code 3 means a null context.
        if (!b && checked) {
            ClockLog.logError("CheckForUpdate", "already checked for updates");
            final Message message = new Message();
            message.what = 1;
            message.arg1 = 1;
            handler.sendMessage(message);
            return;
        }
        if (context == null) {
            ClockLog.logError("CheckForUpdate", "context is null");
            final Message message2 = new Message();
            message2.what = 1;
            message2.arg1 = 3;
            handler.sendMessage(message2);
            return;
        }
        // Only one task runs at a time: the previous one is cancelled, with interruption allowed,
        // before the new one starts.
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
            ClockLog.log("CheckForUpdate", "executeCheck cancel", LogLevel.IMPORTANT);
        }
        (checkTask = new CheckTask(this, context)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
