package app.category;

import com.samsung.android.clockpack.plugins.Category;

/**
 * Which categories keep per-clock attributes (palette, colour, background) in the clock attribute
 * store and are customised clock by clock: the sub screens, SUB_UI and CAMERA_COVER.
 */
public final class CategoryUtils {

    private CategoryUtils() {
    }

    public static boolean supportsAttributes(Category category) {
        return category == Category.SUB_UI || category == Category.CAMERA_COVER;
    }

    public static boolean usesTalriVioStorage(Category category) {
        return supportsAttributes(category);
    }

    public static boolean isCustomizable(Category category) {
        return supportsAttributes(category);
    }

    public static boolean isSupported(Category category) {
        return supportsAttributes(category);
    }
}
