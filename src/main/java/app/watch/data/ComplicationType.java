package app.watch.data;

/**
 * The kinds of data a complication slot can show. The stored TYPE key holds the constant's name.
 */
public enum ComplicationType {
    NO_DATA,
    EMPTY,
    NOT_CONFIGURED,
    SHORT_TEXT,
    LONG_TEXT,
    RANGED_VALUE,
    MONOCHROMATIC_IMAGE,
    SMALL_IMAGE,
    PHOTO_IMAGE,
    NO_PERMISSION
}
