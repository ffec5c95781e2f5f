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
            instance.register();
        }
        return instance;
    }

    /** Day corrections the calendar app offers, by position; position 5 is no correction. */
    public static final int[] CORRECTION_VALUES = {-5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5};

    public final void setCorrection(int correction) {
        this.adjustment = correction;
    }

    private app.callbacks.DispatchReceiver correctionReceiver;

    /**
     * Listens, once, for the calendar app's Hijri correction changes (DispatchReceiver kind 11); the
     * broadcast comes from that app, so the receiver is exported.
     */
    public final synchronized void register() {
        if (correctionReceiver == null) {
            correctionReceiver = new app.callbacks.DispatchReceiver(11, this);
            context.registerReceiver(correctionReceiver,
                    new android.content.IntentFilter("com.samsung.android.calendar.ACTION_ISLAM_CORRECTION_VALUE_CHANGED"),
                    Context.RECEIVER_EXPORTED);
        }
    }
}
