/*
 * Builds a lookup table that maps each Category ordinal to a case number: 1 for AOD, 2 for
 * LOCK_SCREEN, and 0 for every other category.
 */
package app.clock.display;

import com.samsung.android.clockpack.plugins.Category;

public abstract class AodLockCategorySwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$Category = new int[Category.values().length];

    static {
        try {
            // The NoSuchFieldError catch means a constant missing at run time leaves its slot at 0
            // rather than failing class initialization.
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.AOD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.LOCK_SCREEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
