/*
 * Lists the value formats data can take; each carries a fromGts flag, set true only for
 * FORMAT_URL.
 */
package app.content;

public enum DataFormat {
    FORMAT_TEXT(false),
    FORMAT_BOOLEAN(false),
    FORMAT_INT(false),
    FORMAT_LONG(false),
    FORMAT_DOUBLE(false),
    FORMAT_URI(false),
    FORMAT_URL(true);

    private final boolean fromGts;

    DataFormat(boolean fromGts) {
        this.fromGts = fromGts;
    }
}
