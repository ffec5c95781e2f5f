package app.watch.data;

/**
 * The values one complication holds; each is stored under the complication id and this name.
 */
public enum ComplicationDataKey {
    TYPE,
    TEXT,
    TITLE,
    ICON,
    ICON_AMBIENT,
    RANGED_VALUE_MIN,
    RANGED_VALUE_MAX,
    RANGED_VALUE_VALUE,
    TAP_ACTION
}
