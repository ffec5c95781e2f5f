// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeCallback: told when the colour scheme
// of a media package's artwork is ready.
package com.android.systemui.plugins.keyguardstatusview;

import android.graphics.drawable.Drawable;

public interface PluginFaceWidgetColorSchemeCallback {
    void onColorSchemeUpdated(String packageName, Drawable drawable, PluginFaceWidgetColorScheme colorScheme,
            boolean changed);
}
