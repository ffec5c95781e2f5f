// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback: a widget that restyles itself
// when the host's wallpaper colours change.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginSystemUIWidgetCallback {
    void updateStyle(int flags);

    void updateStyle(int flags, Object colors);
}
