/*
 * Setting group codes for ClockInfo. NONE (1) is the constructor default and the only value
 * isVisibleSettingGroup treats as hidden.
 */
package com.samsung.android.clockpack.plugins.clock;

public class ClockSettingGroup {
    public static final int SETTING_GROUP_GRAPHIC = 5;
    public static final int SETTING_GROUP_IMAGE = 4;
    public static final int SETTING_GROUP_INFORMATIVE = 6;
    public static final int SETTING_GROUP_MAIN = 2;
    public static final int SETTING_GROUP_MORE = 3;
    public static final int SETTING_GROUP_NONE = 1;
}
