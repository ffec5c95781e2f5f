/*
 * Static hub that runs live clock commands on the main looper and tracks driver errors. setCommand
 * resets the error state and posts the command to sHandler. setCommandInternal executes it, and on
 * a negative result keeps it in sPendingCommands and schedules a delayed retry message; a success
 * resets the counters. It also picks the command node number and names display states for logs.
 * Its static fields are shared with AnalogClockCommand and VeltaZoTimeSyncTimer.
 */
package app.veltazo;

import android.os.Looper;

import app.welnetix.MessageHandler;
import app.common.util.CommonUtils;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.ArrayList;

public abstract class VeltaZoController {
    /**
     * Failed commands waiting for retry; setCommand also uses it as its lock.
     */
    public static final ArrayList sPendingCommands;
    /**
     * Set by AnalogClockCommand after a self-move that does not return -1; VeltaZoTimeSyncTimer
     * reads it to decide whether to set the next alarm.
     */
    public static boolean sVeltaZoEnabled;
    /**
     * Consecutive failures, reset by every setCommand and by each success.
     */
    public static int sErrorCount;
    /**
     * Created, reused and cleared only by AnalogClockCommand.
     */
    public static VeltaZoTimeSyncTimer timeSyncTimer;
    public static boolean sOccurredError;
    public static final MessageHandler sHandler;

    static {
        sPendingCommands = new ArrayList();
        sVeltaZoEnabled = false;
        sErrorCount = 0;
        sOccurredError = false;
        // Bound to the main looper, so posted messages are handled on the main thread whatever
        // thread calls setCommand.
        sHandler = new MessageHandler(Looper.getMainLooper());
    }

    public static int getCommandNode() {
        int node;
        if (FeatureFlags.SELECT_LIVE_CLOCK_COMMAND_NODE) {
            // Node 1 only when the flag is on and the device is not type zero; every other case
            // gives 0.
            node = !ClockPackUtils.isDeviceTypeZero() ? 1 : 0;
        } else {
            node = 0;
        }

        String concat_str = "getVeltazoCommandNode = ";
        ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", CommonUtils.concatInt(concat_str, node), LogLevel.IMPORTANT);
        return node;
    }

    /**
     * Clears the error state. Commands other than ID 3 take a one-second wake lock and go to the
     * handler, which executes them; ID 3 is only logged.
     */
    public static void setCommand(final VeltaZoCommand command) {

        // A new command starts a fresh error count, even while an earlier command is waiting for
        // retry.
        sErrorCount = 0;
        sOccurredError = false;
        // displayStateName(0) always yields DISPLAY_STATE_UNKNOWN here.
        ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", "!@AOD setCommand: " + command + " / DisplayState " + displayStateName(0), LogLevel.IMPORTANT);
        ArrayList pendingCommands = VeltaZoController.sPendingCommands;
        synchronized (pendingCommands) {
            if (3 != command.getCommandId()) {
                if (command.wakeLock != null) {
                    // A timed acquire: the lock is released by itself after 1000 ms, so nothing
                    // needs to release it.
                    command.wakeLock.acquire(1000);
                }

                ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", "!@AOD setCommand: isDozeState =false executableDisplayState =false sOccurredErrorFromDriver =" + VeltaZoController.sOccurredError + " sPendingCommands=" + pendingCommands, LogLevel.IMPORTANT);
                // The handler applies it on the main thread (message = command id, setCommandInternal).
                sHandler.sendMessage(sHandler.obtainMessage(command.getCommandId(), command));
                return;
            }
            ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", "!@AOD displayState = 0 setCommand: " + command, LogLevel.HIGH_IMPORTANT);
            command.getCommandId();
        }
    }

    /**
     * Synchronized on the class, so two executions never overlap.
     */
    public static synchronized void setCommandInternal(VeltaZoCommand command, boolean fromPending) {
        if (command != null) {
            if (3 != command.getCommandId()) {
                command.isEnabled();
            }

            if (6 == command.getCommandId() && command.isEnabled()) {
                int defaultValue = VeltaZoDefaults.DEFAULT_VALUE;
            }

            int result = command.executeCommand();
            String message = "!@AOD setCommandInternal: [" + sErrorCount + "] : displayState=" + displayStateName(0) + " cmd=" + command + " result=" + result;
            ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", message, LogLevel.IMPORTANT);
            if (3 != command.getCommandId()) {
                if (result < 0) {
                    sOccurredError = true;
                    // A failed command is retried after a delay, at most six times in a row.
                    if (++sErrorCount <= 6) {
                        // A retried command arrives with fromPending true and is not added again,
                        // so after three failures in a row it is still in the list once, with
                        // sErrorCount at 3.
                        if (!fromPending) {
                            sPendingCommands.add(command);
                        }

                        ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", "sendEmptyMessageDelayed DELAY_FOR_ERROR_COMMAND = 100", LogLevel.IMPORTANT);
                        // Message 100 carries no command; its delay is 100 ms.
                        sHandler.sendEmptyMessageDelayed(100, 100L);
                        return;
                    }
                    // Reached on the seventh failure in a row: ++ makes the count 7, above 6, so
                    // no retry is scheduled and sOccurredError stays true until a success or a new
                    // setCommand.
                    ClockLog.i("AOD_LIVE_CLOCK@VeltaZoController", "!@AOD occurred error from driver = " + command, LogLevel.HIGH_IMPORTANT);
                } else {
                    sOccurredError = false;
                    sErrorCount = 0;
                }

                command.getCommandId();
            }
        }
    }

    /**
     * Maps 0 to 4 to their display state names; any other value gives
     * DISPLAY_STATE_UNKNOWN_UNKNOWN.
     */
    public static String displayStateName(final int n) {
        String s;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    if (n != 3) {
                        if (n != 4) {
                            s = "DISPLAY_STATE_UNKNOWN_UNKNOWN";
                        } else {
                            s = "DISPLAY_STATE_DOZE_SUSPEND";
                        }
                    } else {
                        s = "DISPLAY_STATE_DOZE";
                    }
                } else {
                    s = "DISPLAY_STATE_ON";
                }
            } else {
                s = "DISPLAY_STATE_OFF";
            }
        } else {
            s = "DISPLAY_STATE_UNKNOWN";
        }
        return s;
    }
}
