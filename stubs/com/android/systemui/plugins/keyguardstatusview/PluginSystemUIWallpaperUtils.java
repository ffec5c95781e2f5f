// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils: the host's wallpaper colours
// per screen area, and the widgets that follow them.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginSystemUIWallpaperUtils {
    boolean isOpenThemeLook();

    boolean isWhiteKeyguardWallpaper(String area);

    void registerCallback(PluginSystemUIWidgetCallback callback, int areas);

    void removeCallback(PluginSystemUIWidgetCallback callback);
}
