package complicationdata;

import java.util.TimeZone;

/** Text that shows the current time in a date pattern, in timeZone (the default zone when null). */
public final class PaymentStatus {
    public final String pattern;
    public final int style;
    public final TimeZone timeZone;

    public PaymentStatus(String pattern, int style, TimeZone timeZone) {
        this.pattern = pattern;
        this.style = style;
        this.timeZone = timeZone;
    }
}
