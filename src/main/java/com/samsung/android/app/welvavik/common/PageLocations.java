/*
 * Maps page location names to integer location values. The six region values come from the
 * SemWallpaperColorsReflector singleton and are read once, when the class is first initialized.
 * locationOf then picks among them by name. FLAG_LOW and FLAG_HIGH are fixed constants that this
 * class does not use.
 */
package com.samsung.android.app.welvavik.common;

import app.reflect2.SemWallpaperColorsReflector;

public abstract class PageLocations {
    public static final int STATUSBAR;
    public static final int TOP;
    public static final int MID;
    public static final int BOTTOM;
    public static final int NAVIBAR;
    public static final int BACKGROUND;
    public static final int FLAG_LOW;
    public static final int FLAG_HIGH;

    static {
        // getInstance() is called once per field, so all six values come from whatever instance it
        // returns during class initialization and stay fixed afterwards.
        STATUSBAR = SemWallpaperColorsReflector.getInstance().statusBarColor;
        TOP = SemWallpaperColorsReflector.getInstance().bodyTopColor;
        MID = SemWallpaperColorsReflector.getInstance().bodyMidColor;
        BOTTOM = SemWallpaperColorsReflector.getInstance().bodyBottomColor;
        NAVIBAR = SemWallpaperColorsReflector.getInstance().naviBarColor;
        BACKGROUND = SemWallpaperColorsReflector.getInstance().backgroundColor;
        FLAG_LOW = 8192;
        FLAG_HIGH = 32768;
    }

    // Returns the location flag for a location name; null means background, unknown names give -1.
    public static int locationOf(String location) {
        if (location == null) {
            return BACKGROUND;
        }
        switch (location) {
            case "statusbar":
                return STATUSBAR;
            case "bottom":
                return BOTTOM;
            case "background":
                return BACKGROUND;
            case "mid":
                return MID;
            case "top":
                return TOP;
            // "none" maps to 0, which keeps it apart from the -1 returned for unrecognized names.
            case "none":
                return 0;
            case "navibar":
                return NAVIBAR;
            default:
                return -1;
        }
    }
}
