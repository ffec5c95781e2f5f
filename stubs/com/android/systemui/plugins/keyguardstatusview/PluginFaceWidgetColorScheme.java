// Stand-in for the system UI's plug-in type com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme:
// the colour scheme the host computes from a media package's artwork.
package com.android.systemui.plugins.keyguardstatusview;

public interface PluginFaceWidgetColorScheme {
    int getAccentColor();

    int getTextColorPrimary();

    int getTextColorSecondary();

    int getGradientStartColor();

    int getGradientEndColor();
}
