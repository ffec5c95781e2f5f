/*
 * Lookup tables that turn the ordinals of Category, ContentTab and PreviewTab into case numbers
 * starting at 1, so switch statements can branch on int values. Each array is sized to its enum's
 * constant count, and any constant not listed maps to 0.
 */
package app.clock.settings;

import com.samsung.android.clockpack.plugins.Category;

public abstract class CategorySwitchMaps {
    public static final int[] CATEGORY = new int[Category.values().length];
    public static final int[] IMAGE_SOURCE_TYPE;
    public static final int[] PREVIEW_TAB;

    static {
        // Each assignment is wrapped so that a constant missing at run time throws
        // NoSuchFieldError, which is caught and leaves that slot at 0 instead of failing class
        // initialisation.
        try {
            CATEGORY[Category.AOD.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CATEGORY[Category.SUB_UI.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CATEGORY[Category.CAMERA_COVER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        IMAGE_SOURCE_TYPE = new int[ContentTab.values().length];
        try {
            IMAGE_SOURCE_TYPE[ContentTab.STICKERS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IMAGE_SOURCE_TYPE[ContentTab.AR_EMOJI.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IMAGE_SOURCE_TYPE[ContentTab.SOLTEREX.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IMAGE_SOURCE_TYPE[ContentTab.GALLERY.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            IMAGE_SOURCE_TYPE[ContentTab.THEMES.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        PREVIEW_TAB = new int[PreviewTab.values().length];
        try {
            PREVIEW_TAB[PreviewTab.CUSTOM_INDEX.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PREVIEW_TAB[PreviewTab.BACKGROUND_INDEX.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
