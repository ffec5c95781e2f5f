package com.samsung.android.app.welvavik.common;

import clock.ClockConstants;

public abstract class WidgetLocation {
    /**
     * The location values are read from ClockConstants once, when the class is initialised.
     */
    public static final int statusbar = ClockConstants.getInstance().statusbarLocation;
    public static final int top = ClockConstants.getInstance().topLocation;
    public static final int mid = ClockConstants.getInstance().midLocation;
    public static final int bottom = ClockConstants.getInstance().bottomLocation;
    public static final int navibar = ClockConstants.getInstance().navibarLocation;
    public static final int background = ClockConstants.getInstance().backgroundLocation;
    public static final int flagLow;
    public static final int flagHigh;

    static {
        flagLow = 8192;
        flagHigh = 32768;
    }

    /**
     * A null name gives background and "none" gives 0. Any other unknown name gives -1, so callers
     * can tell an unknown name from "none". The null check must run first because a string switch
     * throws on null.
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
