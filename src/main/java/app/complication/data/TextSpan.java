package app.complication.data;

import java.util.TimeZone;

/** Text that shows the current time in a date pattern, in timeZone (the default zone when null). */
public final class TextSpan {
    public final String pattern;
    public final int style;
    public final TimeZone timeZone;

    public TextSpan(String pattern, int style, TimeZone timeZone) {
        this.pattern = pattern;
        this.style = style;
        this.timeZone = timeZone;
    }
}
