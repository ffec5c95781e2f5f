// Stand-in for the system UI's plug-in interface
// com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData: one media session as the host's media
// data manager hands it to the plug-in.
package com.android.systemui.plugins.keyguardstatusview;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaSession;

import java.util.List;

public interface PluginFaceWidgetMediaData {
    String getPackageName();

    String getApp();

    Drawable getAppIcon();

    CharSequence getArtist();

    CharSequence getSong();

    Icon getArtwork();

    List<PluginWelvaVikMediaAction> getActions();

    List<Integer> getActionsToShowInCompact();

    PendingIntent getClickIntent();

    MediaSession.Token getToken();

    Device getDevice();

    boolean isActive();

    boolean isResumption();

    /** One media button. */
    interface PluginWelvaVikMediaAction {
        Drawable getDrawable();

        Runnable getAction();

        CharSequence getContentDescription();
    }

    /** The output device the media plays on. */
    interface Device {
        String getName();
    }
}
