/*
 * Turns the analog live clock on or off at a screen position and keeps the shared live clock state
 * in step. When enabled, execute first syncs the time through a TimeSyncCommand that carries this
 * command's mode. It then rejects negative coordinates and sends enable flag, position and
 * rotation to the command node in a layout chosen by FeatureFlags.LIVE_CLOCK_VERSION. Next it runs
 * a SelfMoveCommand, whose result it returns. Unless that result is -1, it records the enabled
 * state in VeltaZoController and starts, holds off or tears down the shared VeltaZoTimeSyncTimer.
 */
package app.veltazo;

import android.app.AlarmManager;
import android.content.Context;

import app.clock.widget.AodManagerWrapper;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.feature.FeatureFlags;

public final class AnalogClockCommand extends VeltaZoCommand {
    public final int posY;
    public final int posX;
    /**
     * Only 1 counts as enabled; any other value reads as disabled but is still sent unchanged as
     * the first argument.
     */
    public int enabled = 0;
    public int rotate = 0;
    /**
     * Copied into the TimeSyncCommand as its mode; 3 is also TimeSyncCommand's own default.
     */
    public int mode = 3;

    @Override
    public final int getCommandId() {
        // Any ID other than 3 makes VeltaZoController take a wake lock, post the command and apply
        // its retry rule.
        return 4;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled == 1;
    }

    public AnalogClockCommand(final Context context, final int enabled, final int x, final int y, final int rotate, final int mode) {
        super(context);
        this.enabled = 0;
        this.rotate = 0;
        this.mode = 3;
        this.enabled = enabled;
        this.posX = x;
        this.posY = y;
        this.rotate = rotate;
        this.mode = mode;
    }

    @Override
    public final int execute() {
        // A disabled command skips the sync; an enabled one stops on a negative sync result and
        // returns it unchanged, e.g. -2, with nothing else sent.
        if (this.isEnabled()) {
            TimeSyncCommand timeSyncCommand = new TimeSyncCommand(this.context);
            timeSyncCommand.mode = this.mode;
            int syncResult = timeSyncCommand.executeCommand();
            if (syncResult < 0) {
                String concat = CommonUtils.concatInt("StarLiveAnalogClockCommand: timeSyncCommand result = ", syncResult);
                ClockLog.i(this.tag, concat, LogLevel.IMPORTANT);
                return syncResult;
            }
        }

        // Checked after the sync and for disabled commands too: (0, 0) passes, while (-1, 5)
        // returns -1 before anything reaches the node.
        if (this.posX < 0 || this.posY < 0) {
            ClockLog.i(this.tag, "StarLiveAnalogClockCommand: wrong position", LogLevel.IMPORTANT);
            return -1;
        }

        int version = FeatureFlags.LIVE_CLOCK_VERSION;
        int[] args;
        int setResult;
        // Version 4 and up sends command code 9 with six ints, two zeros after rotate; older
        // versions send code 6 with only the first four.
        if (version >= 4) {
            args = new int[]{this.enabled, this.posX, this.posY, this.rotate, 0, 0};
            setResult = AodManagerWrapper.getInstance(this.context).setVeltaZo(VeltaZoController.getCommandNode(), 9, 6, args);
        } else {
            args = new int[]{this.enabled, this.posX, this.posY, this.rotate};
            setResult = AodManagerWrapper.getInstance(this.context).setVeltaZo(VeltaZoController.getCommandNode(), 6, 4, args);
        }

        // setResult is only logged; it affects neither the return value nor the state changes
        // below.
        String concat = CommonUtils.concatIntStringInt("onExecute analog veltaZoVersion = ", version, " result = ", setResult);
        ClockLog.i(this.tag, concat, LogLevel.IMPORTANT);
        // The self-move command gets this command's enabled flag, and its result becomes this
        // command's result.
        int moveResult = (new SelfMoveCommand(this.context, this.isEnabled())).executeCommand();
        ClockLog.i(this.tag, "onExecute self move result = " + moveResult, LogLevel.IMPORTANT);
        // Only -1 skips the update; another negative result such as -2 still sets sVeltaZoEnabled
        // and adjusts the timer.
        if (moveResult != -1) {
            VeltaZoController.sVeltaZoEnabled = this.isEnabled();
            if (FeatureFlags.SUPPORT_LIVE_CLOCK_TIME_SYNC) {
                if (VeltaZoController.sVeltaZoEnabled) {
                    // The timer lives in VeltaZoController and is built on first need, so later
                    // enables reuse it.
                    if (VeltaZoController.timeSyncTimer == null) {
                        VeltaZoController.timeSyncTimer = new VeltaZoTimeSyncTimer(this.context);
                    }

                    VeltaZoTimeSyncTimer timer = VeltaZoController.timeSyncTimer;
                    // While the device is interactive no alarm is set and any pending one is
                    // cancelled; onAlarm applies the same test before setting the next alarm.
                    if (timer.powerManager.isInteractive()) {
                        ClockLog.logWarn("VeltaZoTimeSyncTimer", "start: interactive. don't set alarm.");
                        AlarmManager alarmManager = timer.alarmManager;
                        if (alarmManager == null) {
                            ClockLog.logWarn("VeltaZoTimeSyncTimer", "setAlarm: AlarmManager is null");
                        } else {
                            ClockLog.i("VeltaZoTimeSyncTimer", "cancelAlarm: ", LogLevel.IMPORTANT);
                            alarmManager.cancel(timer);
                        }
                    } else {
                        timer.scheduleAlarm();
                    }
                } else {
                    // Disabling cancels the alarm and drops the timer, so the next enable builds a
                    // new one.
                    VeltaZoTimeSyncTimer timer = VeltaZoController.timeSyncTimer;
                    if (timer != null) {
                        AlarmManager alarmManager = timer.alarmManager;
                        if (alarmManager == null) {
                            ClockLog.logWarn("VeltaZoTimeSyncTimer", "setAlarm: AlarmManager is null");
                        } else {
                            ClockLog.i("VeltaZoTimeSyncTimer", "cancelAlarm: ", LogLevel.IMPORTANT);
                            alarmManager.cancel(timer);
                        }
                        VeltaZoController.timeSyncTimer = null;
                    }
                }
            }
        }

        return moveResult;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // mask_en and mem_reuse_en are always printed as 0.
        builder.append("StarLiveAnalogClockCommand{en=").append(this.enabled).append(", posX=").append(this.posX).append(", posY=").append(this.posY).append(", rotate=").append(this.rotate).append(", mask_en=").append(0).append(", ").append("mem_reuse_en=");
        builder.append(0).append('}');
        return builder.toString();
    }
}
