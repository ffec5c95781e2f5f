package calendar;

import android.content.Context;

/**
 * The running process's Hijri calendar state: the day adjustment applied when converting to the
 * Hijri calendar. The provider sets it whenever the stored alternate calendar changes.
 */
public final class HijriCalendarManager {
    private static HijriCalendarManager instance;

    public final Context context;
    public int adjustment;

    private HijriCalendarManager(Context context) {
        this.context = context;
    }

    public static synchronized HijriCalendarManager getInstance(Context context) {
        if (instance == null) {
            instance = new HijriCalendarManager(context.getApplicationContext());
        }
        return instance;
    }
}
