package androidx.appcompat.widget;

import java.util.function.Function;

/**
 * Date format of a clock: date is the shown date skeleton, tts the spoken date skeleton, ttsPattern the
 * spoken pattern best fitting the locale, type the date type.
 */
public final class DateFormatInfo {
    public String date;
    public Object tts;
    public String ttsPattern;
    public int type;
    /** Decorates the shown pattern (CharSequence to CharSequence, e.g. colouring its day), or null. */
    public Function decorator;
    /** date as decorated by decorator; null without a decorator. */
    public CharSequence decoratedDate;

    @Override
    public String toString() {
        return "DateFormatInfo{date=" + date + ", tts=" + tts + ", type=" + type + "}";
    }

    /** Re-applies the decorator to the shown pattern; the date is then formatted from decoratedDate. */
    public void applyDecorator() {
        decoratedDate = decorator == null || date == null ? null : (CharSequence) decorator.apply(date);
    }
}
