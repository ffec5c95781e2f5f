/*
 * An alarm listener that keeps the live clock's time synced while the screen is off. scheduleAlarm
 * sets a one-shot exact wake-up alarm two minutes ahead with this object as the listener. Each
 * time onAlarm fires, if the device is not interactive and VeltaZoController.sVeltaZoEnabled is
 * set, it posts a new TimeSyncCommand through setCommand and schedules the next alarm, forming a
 * two-minute chain. The chain ends at the first alarm that meets the screen interactive or the
 * feature disabled. AnalogClockCommand creates the timer, starts the chain and cancels it through
 * alarmManager.
 */
package app.veltazo;

import android.app.AlarmManager;
import android.content.Context;
import android.os.PowerManager;

import app.util.ClockLog;
import app.util.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class VeltaZoTimeSyncTimer implements AlarmManager.OnAlarmListener {
    public final Context context;
    /**
     * getSystemService may return null, so every alarm call checks this first.
     */
    public final AlarmManager alarmManager;
    public final PowerManager powerManager;
    /**
     * Used only to format the expiration time for the log.
     */
    public final SimpleDateFormat timeFormat =
            new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());

    public VeltaZoTimeSyncTimer(Context context) {
        this.context = context;
        this.alarmManager =
                (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        this.powerManager =
                (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    public final void scheduleAlarm() {
        if (this.alarmManager == null) {
            ClockLog.logWarn("VeltaZoTimeSyncTimer", "setAlarm: AlarmManager is null");

        } else {
            Calendar unit = Calendar.getInstance();
            unit.setTimeInMillis(System.currentTimeMillis());
            // A current time of 10:59:30 gives an expiration of 11:01:30.
            unit.add(Calendar.MINUTE, 2);
            long timeInMillis = unit.getTimeInMillis();
            ClockLog.i("VeltaZoTimeSyncTimer", "setAlarm: expiration = "
                    +
                    this.timeFormat.format(new Date(timeInMillis)), LogLevel.IMPORTANT);
            // The alarm wakes the device. It fires once, and onAlarm sets the next one.
            this.alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, "AOD_VELTAZO_TIMESYNC_TICK", this, null);
        }
    }

    @Override
    public final void onAlarm() {
        // Either exit stops the chain, since no new alarm is set; only a later AnalogClockCommand
        // starts it again.
        if (this.powerManager.isInteractive()) {
            ClockLog.logWarn("VeltaZoTimeSyncTimer", "onAlarm: interactive. don't set the next alarm.");
        } else if (!VeltaZoController.sVeltaZoEnabled) {
            ClockLog.logWarn("VeltaZoTimeSyncTimer", "onAlarm: veltaZo disabled. don't set the next alarm.");
        } else {
            ClockLog.i("VeltaZoTimeSyncTimer", "onAlarm: ", LogLevel.IMPORTANT);
            // Goes through the controller so the sync gets the wake lock, main-thread execution
            // and retry on failure.
            VeltaZoController.setCommand(new TimeSyncCommand(this.context));
            this.scheduleAlarm();
        }
    }
}
