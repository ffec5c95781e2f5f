/*
 * Maps a Category ordinal to a switch case number: SUB_UI gives 1, SUB_LAUNCHER gives 2, and every
 * other category keeps the default 0, meaning no case.
 */
package app.clock.display;

import com.samsung.android.clockpack.plugins.Category;

public abstract class CategorySwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$clockpack$plugins$Category = new int[Category.values().length];

    static {
        try {
            // A constant missing at run time throws NoSuchFieldError, which is swallowed so that
            // its slot stays 0 and the remaining entries still fill in.
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.SUB_UI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$clockpack$plugins$Category[Category.SUB_LAUNCHER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
