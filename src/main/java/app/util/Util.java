package app.util;

/**
 * Shared helpers of the image loader: the hex digits used to print keys.
 */
public final class Util {
    public static final char[] CHAR_TABLE = "0123456789abcdef".toCharArray();

    private Util() {
    }
}
