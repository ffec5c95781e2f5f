/*
 * Base for live clock commands. The constructor keeps the application context when there is one
 * and takes the AOD_DRAW_BY_VELTAZO wake lock from WakeLockManager, which VeltaZoController
 * acquires before posting. executeCommand runs the subclass's execute, logs the command's toString
 * with the result, and returns that result unchanged.
 */
package app.veltazo;

import android.content.Context;
import android.os.PowerManager;

import app.clock.widget.WakeLockManager;
import app.util.ClockLog;
import app.util.LogLevel;

public abstract class VeltaZoCommand {
    /**
     * getClass is resolved at run time, so the tag is the subclass's simple name.
     */
    public final String tag = this.getClass().getSimpleName();
    public final Context context;
    public PowerManager.WakeLock wakeLock;

    public VeltaZoCommand(final Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        // With a null context no wake lock is obtained and wakeLock stays null, which setCommand
        // checks before acquiring.
        if (this.context == null) {
            ClockLog.i(this.tag, "this.mContext is null", LogLevel.IMPORTANT);
        } else {
            WakeLockManager.getInstance();
            this.wakeLock = WakeLockManager.getOrCreateWakeLock(this.context, "AOD_DRAW_BY_VELTAZO");
        }
    }

    public final int executeCommand() {
        final int execute = this.execute();
        ClockLog.i(this.tag, "!@AOD executeCommand:  cmd=" + this + " result=" + execute, LogLevel.IMPORTANT);
        return execute;
    }

    public abstract int getCommandId();

    public abstract boolean isEnabled();

    public abstract int execute();
}
