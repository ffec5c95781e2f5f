package androidx.appcompat.widget;

import java.util.function.Function;

/**
 * Date format of a clock: e_3 is the shown date skeleton, g the spoken date skeleton, h the
 * spoken pattern best fitting the locale, d the date type.
 */
public final class u_2 {
    public String e_3;
    public Object g;
    public String h;
    public int d;
    /** Decorates the shown pattern (CharSequence to CharSequence, e.g. colouring its day), or null. */
    public Function i;
    /** e_3 as decorated by i; null without a decorator. */
    public CharSequence f;

    @Override
    public String toString() {
        return "DateFormatInfo{date=" + e_3 + ", tts=" + g + ", type=" + d + "}";
    }

    /** Re-applies the decorator to the shown pattern; the date is then formatted from f. */
    public void m() {
        f = i == null || e_3 == null ? null : (CharSequence) i.apply(e_3);
    }
}
