package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;

import app.timeformat.TimeFormatHelper;
import sem.SemActivityManager;

import java.util.Locale;

/**
 * The next alarm of the dashboard alarm card: an alarm at most seven days ahead is written into the
 * card's time, am/pm, date and description views. pendingIntent is that alarm's show intent.
 */
public final class AlarmStatusHelper {
    public final Context context;
    public final AlarmManager alarmManager;
    public PendingIntent pendingIntent;

    public AlarmStatusHelper(Context context) {
        this.context = context;
        this.alarmManager = context.getSystemService(AlarmManager.class);
    }

    /**
     * Binds the next alarm and returns true, or returns false (and forgets the pending intent) when
     * there is none within a week. The am/pm marker goes in the left view where the locale puts it
     * before the time, else in the right view; both are hidden in 24-hour mode.
     */
    public boolean bindNextAlarm(TextView timeView, TextView dateView, TextView amPmLeftView, TextView amPmRightView, TextView descriptionView) {
        AlarmManager.AlarmClockInfo alarmInfo = alarmManager == null ? null : alarmManager.getNextAlarmClock();
        long now = System.currentTimeMillis();
        // 604800000 ms is seven days.
        if (alarmInfo == null || alarmInfo.getTriggerTime() > now + 604800000L) {
            pendingIntent = null;
            return false;
        }
        long triggerTime = alarmInfo.getTriggerTime();
        pendingIntent = alarmInfo.getShowIntent();
        boolean is24Hour = TimeFormatHelper.getInstance().is24HourFormat(context, SemActivityManager.semGetCurrentUser());
        String pattern = context.getString(is24Hour ? R.string.common_face_widget_alarm_clock_24hr_format : R.string.common_face_widget_alarm_clock_12hr_format);
        String bestPattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), pattern);
        String timeText = DateFormat.format(bestPattern.replace("a", "").trim(), triggerTime).toString();
        String ampmText = is24Hour ? "" : DateFormat.format("a", triggerTime).toString();
        boolean ampmFirst = !is24Hour && DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "hma"), triggerTime).toString().startsWith(ampmText);
        String dateText = DateFormat.format(context.getString(R.string.welvavik_alarm_page_dow_pattern), triggerTime).toString();
        timeView.setText(timeText);
        amPmLeftView.setText(ampmText);
        amPmRightView.setText(ampmText);
        amPmLeftView.setVisibility(!is24Hour && ampmFirst ? View.VISIBLE : View.GONE);
        amPmRightView.setVisibility(!is24Hour && !ampmFirst ? View.VISIBLE : View.GONE);
        dateView.setText(dateText);
        String timeWithMarker = ampmFirst ? ampmText + timeText : timeText + ampmText;
        descriptionView.setText(timeWithMarker + " " + DateFormat.format(DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEEMMMd"), triggerTime));
        return true;
    }
}
