/*
 * Takes updates from the registry and requestCacheData, writes them into the owning
 * MusicContentManager's public fields, and passes them on to that manager's listeners. Each
 * notification loop locks the manager's listener list. Some setters notify only when the value
 * changes, while setMetadata and a successful setAppIcon notify every time. clear resets part of
 * the snapshot and then reloads it from the registry.
 */
package music;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.PlaybackState;
import android.text.TextUtils;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;

import app.util.ClockLog;
import app.util.LogLevel;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MusicStateForwarder implements MusicStateCallback {
    public final MusicContentManager state;

    public MusicStateForwarder(MusicContentManager state) {
        this.state = state;
    }

    /**
     * Resets session flag, artist, title, app name, playback state and click intent. albumArt,
     * playbackFlags, appIcon and the action lists keep their values until the reload below
     * overwrites them.
     */
    public final void clear() {
        String TAG = "MusicContentManager";
        ClockLog.logWithLevel(TAG, "clear: ", LogLevel.IMPORTANT);
        this.state.sessionEnabled = false;
        this.state.artist = null;
        this.state.title = null;
        this.state.appName = null;
        this.state.playbackState = 0;
        this.state.activityIntent = null;
        synchronized (this.state.listeners) {
            for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                listener.clear();
            }
        }
        // Runs after the lock is released; the reload's setters take the same lock again to
        // notify.
        this.state.requestCacheData();
    }

    public final void setAppName(String appName) {
        String TAG = "MusicContentManager";
        // TextUtils.equals treats two nulls as equal, so repeating null or the same name sends no
        // callback.
        if (!TextUtils.equals(this.state.appName, appName)) {
            ClockLog.logWithLevel(TAG, StringUtils.concat("setAppName: ", appName), LogLevel.IMPORTANT);
            this.state.appName = appName;
            synchronized (this.state.listeners) {
                for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                    listener.setAppName(this.state.appName);
                }
            }
        }
    }

    public final void setSessionEnabled(boolean enabled) {
        String TAG = "MusicContentManager";
        if (this.state.sessionEnabled != enabled) {
            ClockLog.logWithLevel(TAG, StringUtils.concat("setSessionEnabled: ", enabled), LogLevel.IMPORTANT);
            this.state.sessionEnabled = enabled;
            synchronized (this.state.listeners) {
                for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                    listener.setSessionEnabled(this.state.sessionEnabled);
                }
            }
        }
    }

    /**
     * A null drawable is ignored. Otherwise the stored icon is a new drawable built from the
     * mutated drawable's constant state, not the caller's instance.
     */
    public final void setAppIcon(Drawable drawable) {
        String TAG = "MusicContentManager";
        ClockLog.logWithLevel(TAG, "setAppIcon", LogLevel.IMPORTANT);
        if (drawable != null) {
            Drawable mutated = drawable.mutate();
            Drawable.ConstantState constantState;
            Drawable copiedIcon;
            // A drawable without a constant state cannot be copied, so the previous icon is kept
            // and only a log line is written.
            if (mutated != null && (constantState = mutated.getConstantState()) != null) {
                copiedIcon = constantState.newDrawable();
            } else {
                copiedIcon = null;
            }
            if (copiedIcon != null) {
                this.state.appIcon = copiedIcon;
                synchronized (this.state.listeners) {
                    for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                        listener.onAppIconChanged();
                    }
                }
            } else {
                ClockLog.logWithLevel(TAG, "setAppIcon, copiedIcon is null", LogLevel.IMPORTANT);
            }
        }
    }

    /**
     * Stores and notifies on every call with no change check, and null values pass straight
     * through to listeners.
     */
    public final void setMetadata(String title, String artist, Icon icon) {
        String TAG = "MusicContentManager";
        this.state.title = title;
        this.state.artist = artist;
        this.state.albumArt = icon;
        StringBuilder sb = new StringBuilder();
        sb.append("setMetadata: ");
        sb.append(this.state.title);
        sb.append(", artist = ");
        sb.append(this.state.artist);
        sb.append(", albumArt = ");
        sb.append(this.state.albumArt == null ? "null" : this.state.albumArt);
        ClockLog.logWithLevel(TAG, sb.toString(), LogLevel.IMPORTANT);
        synchronized (this.state.listeners) {
            for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                listener.onMetadataChanged(this.state.title, this.state.artist, this.state.albumArt);
            }
        }
    }

    /**
     * Null is ignored. Listeners are notified when either the state or the action flags differ;
     * for example, cached state 2 with flags 6 and incoming state 2 with flags 4 updates both
     * fields and notifies.
     */
    public final void setPlaybackState(PlaybackState playbackState) {
        String TAG = "MusicContentManager";
        if (playbackState != null) {
            if (this.state.playbackState != playbackState.getState() || this.state.playbackFlags != playbackState.getActions()) {
                this.state.playbackState = playbackState.getState();
                this.state.playbackFlags = playbackState.getActions();
                ClockLog.logWithLevel(TAG, "setPlaybackState: " + this.state.playbackState + ", mCurrentMusicCommandFlag : " + this.state.playbackFlags, LogLevel.IMPORTANT);
                synchronized (this.state.listeners) {
                    for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                        listener.onPlaybackStateChanged(this.state.playbackFlags, this.state.playbackState);
                    }
                }
            }
        }
    }

    public final void setActions(List actions, List actionsToShowInCompact) {
        String TAG = "MusicContentManager";
        // Either list being null leaves both cached lists as they were and sends no callback.
        if (actions == null || actionsToShowInCompact == null) {
            ClockLog.logWithLevel(TAG, "setActions: actions or actionsToShowInCompact is null", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logWithLevel(TAG, "setActions: " + actions.size(), LogLevel.IMPORTANT);
        if (this.state.actions == null) {
            this.state.actions = new ArrayList();
        }
        this.state.actions.clear();
        // Null entries are skipped. Every other entry must be a PluginWelvaVikMediaAction, because
        // of the cast below.
        for (Object obj : actions) {
            if (obj != null) {
                PluginFaceWidgetMediaData.PluginWelvaVikMediaAction action = (PluginFaceWidgetMediaData.PluginWelvaVikMediaAction) obj;
                Drawable drawable = action.getDrawable();
                Drawable mutated;
                Drawable.ConstantState constantState;
                Drawable copiedDrawable;
                if (drawable != null && (mutated = drawable.mutate()) != null
                        && (constantState = mutated.getConstantState()) != null) {
                    copiedDrawable = constantState.newDrawable();
                } else {
                    copiedDrawable = null;
                }
                // One action whose drawable cannot be copied empties the whole action list and
                // returns. The compact list is left unchanged and no listener is notified.
                if (copiedDrawable == null) {
                    ClockLog.logWithLevel(TAG, "setActions: button drawable is null", LogLevel.IMPORTANT);
                    this.state.actions.clear();
                    return;
                }
                // Rebuilds each action around the copied drawable and keeps its action and content
                // description.
                this.state.actions.add(new PluginFaceWidgetMediaData.PluginWelvaVikMediaAction(copiedDrawable, action.getAction(), action.getContentDescription()));
            }
        }
        if (this.state.actionsToShowInCompact == null) {
            this.state.actionsToShowInCompact = new ArrayList();
        }
        this.state.actionsToShowInCompact.clear();
        // Copies the given compact entries into the manager's own list, which stays non-null from
        // here on.
        this.state.actionsToShowInCompact.addAll(actionsToShowInCompact);
        synchronized (this.state.listeners) {
            for (MusicListener listener : (ArrayList<MusicListener>) this.state.listeners) {
                // Listeners get the manager's own list instances, which later setActions calls
                // clear and refill in place.
                listener.onActionsChanged(this.state.actions, this.state.actionsToShowInCompact);
            }
        }
    }
}
