package app.complication.data;

import android.content.res.Resources;
import android.icu.text.SimpleDateFormat;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A complication text: fixed text, or the time formatted by span. */
public final class TextComponent {
    public final CharSequence text;
    public final TextSpan span;

    public TextComponent(CharSequence text, TextSpan span) {
        this.text = text;
        this.span = span;
    }

    /** The text shown at time millis. */
    public CharSequence getTextAt(long millis, Resources resources) {
        if (span == null) {
            return text;
        }
        SimpleDateFormat format = new SimpleDateFormat(span.pattern, Locale.getDefault());
        TimeZone zone = span.timeZone == null ? TimeZone.getDefault() : span.timeZone;
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone(zone.getID()));
        return format.format(new Date(millis));
    }

    /**
     * When the text shown after millis next changes: never (Long.MAX_VALUE) for fixed text, else
     * the start of the next second or minute, whichever is the pattern's finest field.
     */
    public long getNextChangeTime(long millis) {
        if (span == null) {
            return Long.MAX_VALUE;
        }
        long step = span.pattern.indexOf('s') >= 0 ? 1000L : 60_000L;
        return (millis / step + 1) * step;
    }

    @Override
    public String toString() {
        return span == null ? String.valueOf(text) : span.pattern;
    }
}
