package app.category;

import com.samsung.android.clockpack.plugins.Category;

/**
 * Which clock-style features a screen category has.
 */
public final class CategoryUtils {
    private CategoryUtils() {
    }

    /**
     * The cover screens keep per-clock attributes (palette, custom colour, custom and background
     * index) in their own store; the other categories keep one selection in their settings.
     */
    public static boolean supportsAttributes(Category category) {
        return category == Category.SUB_UI || category == Category.CAMERA_COVER;
    }

    /**
     * The categories that have a clock-style editor and so a thumbnail grid.
     */
    public static boolean isSupported(Category category) {
        return category == Category.AOD || category == Category.LOCK_SCREEN
                || category == Category.SUB_UI || category == Category.CAMERA_COVER;
    }

    /**
     * Thumbnails of these categories are drawn from each clock's own stored attributes.
     */
    public static boolean isCustomizable(Category category) {
        return supportsAttributes(category);
    }
}
