// Stand-in for the system UI's plug-in type com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData:
// one media session as the host's media data manager hands it to the plug-in (the plug-in also builds
// placeholders of its own).
package com.android.systemui.plugins.keyguardstatusview;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaSession;

import java.util.List;

public class PluginFaceWidgetMediaData {
    private final int userId;
    private final boolean initialized;
    private final int backgroundColor;
    private final int type;
    private String app;
    private final Drawable appIcon;
    private final CharSequence artist;
    private final CharSequence song;
    private final Icon artwork;
    private final List<PluginWelvaVikMediaAction> actions;
    private final List<Integer> actionsToShowInCompact;
    private final String packageName;
    private final MediaSession.Token token;
    private final PendingIntent clickIntent;
    private final Device device;
    private final boolean active;
    private final Runnable resumeAction;
    private final boolean resumption;
    private final String notificationKey;
    private final boolean hasCheckedForResume;

    public PluginFaceWidgetMediaData(int userId, boolean initialized, int backgroundColor, int type, String app,
            Drawable appIcon, CharSequence artist, CharSequence song, Icon artwork,
            List<PluginWelvaVikMediaAction> actions, List<Integer> actionsToShowInCompact, String packageName,
            MediaSession.Token token, PendingIntent clickIntent, Device device, boolean active,
            Runnable resumeAction, boolean resumption, String notificationKey, boolean hasCheckedForResume) {
        this.userId = userId;
        this.initialized = initialized;
        this.backgroundColor = backgroundColor;
        this.type = type;
        this.app = app;
        this.appIcon = appIcon;
        this.artist = artist;
        this.song = song;
        this.artwork = artwork;
        this.actions = actions;
        this.actionsToShowInCompact = actionsToShowInCompact;
        this.packageName = packageName;
        this.token = token;
        this.clickIntent = clickIntent;
        this.device = device;
        this.active = active;
        this.resumeAction = resumeAction;
        this.resumption = resumption;
        this.notificationKey = notificationKey;
        this.hasCheckedForResume = hasCheckedForResume;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApp() {
        return app;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public CharSequence getArtist() {
        return artist;
    }

    public CharSequence getSong() {
        return song;
    }

    public Icon getArtwork() {
        return artwork;
    }

    public List<PluginWelvaVikMediaAction> getActions() {
        return actions;
    }

    public List<Integer> getActionsToShowInCompact() {
        return actionsToShowInCompact;
    }

    public PendingIntent getClickIntent() {
        return clickIntent;
    }

    public MediaSession.Token getToken() {
        return token;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isResumption() {
        return resumption;
    }

    @Override
    public String toString() {
        return "PluginFaceWidgetMediaData(user=" + userId + ", package=" + packageName + ", app=" + app + ", song="
                + song + ", active=" + active + ", resumption=" + resumption + ", key=" + notificationKey + ")";
    }

    /** One media button: its icon, what it does and its description. */
    public static class PluginWelvaVikMediaAction {
        private final Drawable drawable;
        private final Runnable action;
        private final CharSequence contentDescription;

        public PluginWelvaVikMediaAction(Drawable drawable, Runnable action, CharSequence contentDescription) {
            this.drawable = drawable;
            this.action = action;
            this.contentDescription = contentDescription;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Runnable getAction() {
            return action;
        }

        public CharSequence getContentDescription() {
            return contentDescription;
        }
    }

    /** The output device the media plays on. */
    public interface Device {
        String getName();
    }

    /** The plug-in reloads the app label when the locale changes. */
    public void setApp(String app) {
        this.app = app;
    }
}
