package datetime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.DateFormatInfo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Delivers the time of one zone to a listener: once on start and on refresh, then every minute
 * (or every tick interval when seconds are shown) while attached and not suspended.
 */
public final class ClockTicker {
    public final Context context;
    public final DisplayState timeFormatter;
    public String timeZone;
    public Calendar calendar = Calendar.getInstance();
    public boolean started;
    private TimeChangeListener listener;
    private boolean ticking;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refresh();
            schedule();
        }
    };

    public ClockTicker(Context context, DateFormatInfo dateFormatInfo, DisplayState timeFormatter, String timeZone) {
        this.context = context;
        this.timeFormatter = timeFormatter != null ? timeFormatter : new DisplayState();
        this.timeFormatter.dateFormat = dateFormatInfo;
        this.timeFormatter.system24Hour = context != null && android.text.format.DateFormat.is24HourFormat(context);
        this.timeZone = timeZone;
        updateTimeZone(timeZone);
    }

    public void updateTimeZone(String zone) {
        timeZone = zone;
        calendar = Calendar.getInstance(zone != null ? TimeZone.getTimeZone(zone) : TimeZone.getDefault());
    }

    public long computeTime(long millis) {
        return millis;
    }

    public void start(TimeChangeListener listener, boolean suspend, boolean attached) {
        this.listener = listener;
        started = true;
        handler.removeCallbacks(tick);
        ticking = attached && !suspend;
        refresh();
        schedule();
    }

    public void stop() {
        started = false;
        ticking = false;
        listener = null;
        handler.removeCallbacks(tick);
    }

    public void refresh() {
        if (listener == null) {
            return;
        }
        timeFormatter.system24Hour = android.text.format.DateFormat.is24HourFormat(context);
        calendar.setTimeInMillis(computeTime(System.currentTimeMillis()));
        // The time carries the zone the ticker was given, none for the device's own, as the clock
        // views compare it with theirs.
        DateTimeInfo info = timeFormatter.buildTimeInfo(calendar);
        info.timeZone = timeZone;
        listener.onTimeChanged(info);
    }

    private void schedule() {
        if (!ticking) {
            return;
        }
        long now = System.currentTimeMillis();
        long period = timeFormatter.hasSeconds ? Math.max(timeFormatter.tickInterval, 1) : 60000L;
        handler.postDelayed(tick, period - now % period);
    }

    /** Set by the cover view binder (member injection). */
    public DateTimeManager dateTimeManager;
}
