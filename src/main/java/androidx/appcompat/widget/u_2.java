package androidx.appcompat.widget;

/**
 * Date format of a clock: e_3 is the shown date skeleton, g the spoken date skeleton, h the
 * spoken pattern best fitting the locale, d the date type.
 */
public final class u_2 {
    public String e_3;
    public Object g;
    public String h;
    public int d;

    @Override
    public String toString() {
        return "DateFormatInfo{date=" + e_3 + ", tts=" + g + ", type=" + d + "}";
    }
}
