package app.watch.data;

/**
 * The fields of one complication slot as the face reads them; each name becomes part of the
 * stored key (see ComplicationKeys).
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
