// Stand-in for the watch-face engine library this app bundles (absent here): the launch action of a part.
package com.samsung.watchface.controller.action;

public class Launch {
    /** The system screens a part may open. */
    public enum SystemShortcut {
        NONE,
        ALARM,
        CALENDAR,
        SETTINGS,
        STOPWATCH,
        TIMER,
        WEATHER
    }
}
