/*
 * Holds the same ordinal table as CategoryOrdinalMap: SUB_UI yields 1, CAMERA_COVER yields 2, and
 * any other Category reads 0.
 */
package app.clockstyle;

import com.samsung.android.clockpack.plugins.Category;

public abstract class CategoryOrdinalTable {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Category.values().length];
        iArr[Category.SUB_UI.ordinal()] = 1;
        iArr[Category.CAMERA_COVER.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
