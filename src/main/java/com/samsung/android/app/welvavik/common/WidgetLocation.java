/*
 * Maps a screen location name to an int read from the wallpaper colors reflector. The six location
 * values are fixed once, at class initialisation. fromName returns background for null, 0 for
 * "none" and -1 for any unmatched name.
 */
package com.samsung.android.app.welvavik.common;

import app.reflect2.SemWallpaperColorsReflector;

public abstract class WidgetLocation {
    /**
     * The location values are read from the wallpaper colors reflector once, when the class is initialised.
     */
    public static final int statusbar = SemWallpaperColorsReflector.getInstance().statusBarColor;
    public static final int top = SemWallpaperColorsReflector.getInstance().bodyTopColor;
    public static final int mid = SemWallpaperColorsReflector.getInstance().bodyMidColor;
    public static final int bottom = SemWallpaperColorsReflector.getInstance().bodyBottomColor;
    public static final int navibar = SemWallpaperColorsReflector.getInstance().naviBarColor;
    public static final int background = SemWallpaperColorsReflector.getInstance().backgroundColor;
    /**
     * flagLow and flagHigh are assigned in the static block below and are never read by fromName.
     */
    public static final int flagLow;
    public static final int flagHigh;

    static {
        flagLow = 8192;
        flagHigh = 32768;
    }

    /**
     * The switch is case-sensitive, so "Top" or " top" fall to default and give -1. Null and
     * "background" give the same value, so a caller can't tell a missing name from that one.
     */
    public static int fromName(String str) {
        if (str == null) {
            return background;
        }
        switch (str) {
            case "statusbar":
                return statusbar;
            case "bottom":
                return bottom;
            case "background":
                return background;
            case "mid":
                return mid;
            case "top":
                return top;
            case "none":
                return 0;
            case "navibar":
                return navibar;
            default:
                return -1;
        }
    }
}
