// Stand-in for the system UI's plug-in interface com.android.systemui.plugins.keyguardstatusview.PluginClockProvider:
// the plug-in's lock-screen clock, as the host reads, styles and follows it.
package com.android.systemui.plugins.keyguardstatusview;

import android.util.Pair;
import android.view.View;

public interface PluginClockProvider {
    void registerClockChangedCallback(ClockCallback callback);

    void unregisterClockChangedCallback(ClockCallback callback);

    boolean setClockType(int type);

    int getConsideredClockType();

    int getConsideredThemeClockType();

    int getLockClockType();

    int getDefaultClockType();

    int getClockGroup(int type);

    int getClockScalePivot(int type);

    boolean isStartAlignClock(int type);

    Pair<Integer, Integer> getKeyguardClockHorizontalPadding();

    int getClockGravity();

    int getClockFontType();

    String getClockFontPath();

    int getClockVisibility();

    View getClockView(int type);

    float getClockScale();

    int getClockDateColor();

    void setAdaptiveColors(View clockView, int[] colors);

    void setFontColorType(View clockView, int type);

    void setColorThemeAdaptiveColor(View clockView, int color, boolean animate);

    void setPreDefineOrCustomColor(View clockView);

    void forceRefresh(View clockView);

    /** The host's listener for clock changes. */
    interface ClockCallback {
        void onClockStyleChanged(boolean themeChanged);

        void onAODClockStyleChanged();

        void onClockPackageChanged();

        void onClockScaleChanged();

        void onClockColorChanged();

        void onClockFontChanged();

        void onClockVisibilityChanged();

        void onClockPositionChanged(boolean hasGravity);
    }
}
