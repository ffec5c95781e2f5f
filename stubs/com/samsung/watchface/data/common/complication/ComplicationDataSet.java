// Stand-in for the watch-face engine library this app bundles (absent here): the data fields of a complication.
package com.samsung.watchface.data.common.complication;

public class ComplicationDataSet {
    /** The fields a complication slot shows. */
    public enum Type {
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
}
