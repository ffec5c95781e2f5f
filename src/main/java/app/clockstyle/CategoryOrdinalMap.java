/*
 * Maps each Category ordinal to a switch index: SUB_UI gives 1, CAMERA_COVER gives 2, and every
 * other category stays 0.
 */
package app.clockstyle;

import com.samsung.android.clockpack.plugins.Category;

public abstract class CategoryOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[Category.values().length];
        iArr[Category.SUB_UI.ordinal()] = 1;
        iArr[Category.CAMERA_COVER.ordinal()] = 2;
        $EnumSwitchMapping$0 = iArr;
    }
}
