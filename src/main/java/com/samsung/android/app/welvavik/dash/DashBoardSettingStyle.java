/*
 * Mutable style of the dashboard settings button, published through the visibility LiveData.
 */
package com.samsung.android.app.welvavik.dash;

public final class DashBoardSettingStyle {
    public int paddingTop;
    public int paddingBottom;
    public float textSize;
    public boolean isDark;
}
