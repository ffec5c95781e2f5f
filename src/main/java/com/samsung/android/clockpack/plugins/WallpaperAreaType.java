/*
 * A runtime-retained annotation holding string keys for wallpaper areas. ClockInfo stores one of
 * these strings, and MID is its default. The SUB_ constants map to the plain values "center",
 * "left" and "right".
 */
package com.samsung.android.clockpack.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface WallpaperAreaType {
    public static final String BACKGROUND = "background";
    public static final String BOTTOM = "bottom";
    public static final String MID = "mid";
    public static final String NAVIBAR = "navibar";
    public static final String NONE = "none";
    public static final String STATUSBAR = "statusbar";
    public static final String SUB_CENTER = "center";
    public static final String SUB_LEFT = "left";
    public static final String SUB_RIGHT = "right";
    public static final String TOP = "top";
}
