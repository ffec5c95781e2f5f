package datetime;

import android.content.Intent;

/**
 * Told when the date, time, time zone, locale or time format changes.
 */
public interface DateTimeCallback {
    /** The time format setting changed. */
    void onUpdate();

    /** A time broadcast arrived; intent is that broadcast. */
    void onUpdateWithIntent(Intent intent);
}
