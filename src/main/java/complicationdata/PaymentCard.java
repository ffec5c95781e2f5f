package complicationdata;

import android.icu.text.SimpleDateFormat;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A complication text: fixed text, or the time formatted by status. */
public final class PaymentCard {
    public final CharSequence text;
    public final PaymentStatus status;

    public PaymentCard(CharSequence text, PaymentStatus status) {
        this.text = text;
        this.status = status;
    }

    /** The text shown at time millis. */
    public CharSequence getTextAt(long millis) {
        if (status == null) {
            return text;
        }
        SimpleDateFormat format = new SimpleDateFormat(status.pattern, Locale.getDefault());
        TimeZone zone = status.timeZone == null ? TimeZone.getDefault() : status.timeZone;
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone(zone.getID()));
        return format.format(new Date(millis));
    }

    /** When the text shown after millis next changes; Long.MAX_VALUE for fixed text. */
    public long getNextChangeTime(long millis) {
        if (status == null) {
            return Long.MAX_VALUE;
        }
        long step = status.pattern.indexOf('s') >= 0 ? 1000L : 60_000L;
        return (millis / step + 1) * step;
    }

    @Override
    public String toString() {
        return status == null ? String.valueOf(text) : status.pattern;
    }
}
