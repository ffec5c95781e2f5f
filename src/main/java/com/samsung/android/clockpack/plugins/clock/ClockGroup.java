/*
 * Numeric clock group codes stored in ClockInfo's clock group. They run from 1 to 15 and are not
 * flags, so compare them with equality. GROUP_FACE_CLOCK (8) is the one ClockInfo treats
 * specially: only under it can a face clock type be set and override getClockType.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockGroup {
    public static final int GROUP_ANALOG_CLOCK = 2;
    public static final int GROUP_AR_CUSTOM_CLOCK = 14;
    public static final int GROUP_CALENDAR_CLOCK = 4;
    public static final int GROUP_DIGITAL_CLOCK = 1;
    public static final int GROUP_EDGE_CLOCK = 6;
    public static final int GROUP_FACE_CLOCK = 8;
    public static final int GROUP_FRIENDS_CLOCK = 10;
    public static final int GROUP_IMAGE_CLOCK = 3;
    public static final int GROUP_INFORMATIVE_CLOCK = 15;
    public static final int GROUP_SIDE_CLOCK = 11;
    public static final int GROUP_S_VIEW_WALLET_CLOCK = 12;
    public static final int GROUP_THEME_CLOCK = 7;
    public static final int GROUP_TODAYS_EVENT_CLOCK = 9;
    public static final int GROUP_WATCHFACE_CLOCK = 13;
    public static final int GROUP_WORLD_CLOCK = 5;
}
