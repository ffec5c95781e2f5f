package app.text;

import util.StringUtils;

/**
 * Joins two values into one log text.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(Object a, Object b) {
        return StringUtils.concat(a, b);
    }
}
