package alarm;

import android.app.AlarmManager;
import android.content.Context;

/**
 * Reads the next alarm clock the platform has scheduled for the current user.
 */
public final class AlarmProvider {
    public final AlarmManager alarmManager;

    public AlarmProvider(Context context) {
        this.alarmManager = context.getSystemService(AlarmManager.class);
    }

    /** The next scheduled alarm clock, or null when there is none. */
    public AlarmManager.AlarmClockInfo getNextAlarm() {
        return this.alarmManager == null ? null : this.alarmManager.getNextAlarmClock();
    }
}
