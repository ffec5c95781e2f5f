package app.watch.data;

/**
 * The kinds of complication data a provider can send; the name is stored as the complication's
 * TYPE value.
 */
public enum ComplicationType {
    NO_DATA,
    EMPTY,
    NO_PERMISSION,
    SHORT_TEXT,
    LONG_TEXT,
    RANGED_VALUE,
    MONOCHROMATIC_IMAGE,
    SMALL_IMAGE
}
