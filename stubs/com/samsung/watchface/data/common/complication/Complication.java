// Stand-in for the watch-face engine library this app bundles (absent here): the complication kinds
// a face slot accepts, as far as the app uses them.
package com.samsung.watchface.data.common.complication;

public final class Complication {
    private Complication() {
    }

    /** The kinds of data a complication slot can show. */
    public enum Type {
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
}
