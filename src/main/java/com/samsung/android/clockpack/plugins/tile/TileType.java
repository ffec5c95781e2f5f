/*
 * Annotation type holding paired string and int ids for four tile types, with Convert mapping an
 * int id to its string id.
 */
package com.samsung.android.clockpack.plugins.tile;

public @interface TileType {
    public static final String ID_TILE_TYPE_COVERSCREEN = "COVERSCREEN";
    public static final String ID_TILE_TYPE_LOCKSCREEN = "LOCKSCREEN";
    public static final String ID_TILE_TYPE_SUBSCREEN = "SUBSCREEN";
    public static final String ID_TILE_TYPE_WIDGETFACE = "WIDGETFACE";
    public static final int TILE_TYPE_COVERSCREEN = 2;
    public static final int TILE_TYPE_LOCKSCREEN = 1;
    public static final int TILE_TYPE_SUBSCREEN = 0;
    public static final int TILE_TYPE_WIDGETFACE = 3;

    public static class Convert {
        public static String toString(int tileType) {
            // Compares against literals rather than the int constants above, which hold the same
            // values, so both must change together.
            if (tileType == 1) {
                return TileType.ID_TILE_TYPE_LOCKSCREEN;
            }
            if (tileType == 2) {
                return TileType.ID_TILE_TYPE_COVERSCREEN;
            }
            // Any value other than 1, 2 or 3, including out-of-range ones, falls back to
            // SUBSCREEN; for example, 5 or -1 give "SUBSCREEN".
            if (tileType != 3) {
                return TileType.ID_TILE_TYPE_SUBSCREEN;
            }
            return TileType.ID_TILE_TYPE_WIDGETFACE;
        }
    }
}
