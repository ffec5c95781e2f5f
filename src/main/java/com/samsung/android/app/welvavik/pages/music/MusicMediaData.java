/*
 * Wraps one media entry for the music page: the plugin's media data, plus a MediaController,
 * playback state and metadata read through its session token. Getters prefer the plugin's fields
 * and fall back to session metadata or resources, so an entry without data still yields empty
 * strings, a default icon or null. Equality and hashing use only the session token, so two entries
 * for the same session match in lists. An entry counts as last-played while lastPackageName is
 * non-empty, and updateMediaData clears that mark.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.Log;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.ArrayList;
import java.util.List;

public final class MusicMediaData {

    /**
     * Null until updateMediaData runs; every getter checks it before use.
     */
    public PluginFaceWidgetMediaData mediaData;
    public MediaController mediaController;
    public MediaMetadata metadata;
    public PlaybackState playbackState;
    public MediaSession.Token sessionToken;

    public final Context context;
    public final PackageManager packageManager;
    public final PluginKeyguardStatusView.Callback callback;
    /**
     * Non-empty marks this entry as a last-played placeholder; nothing in this class sets it, and
     * updateMediaData clears it.
     */
    public String lastPackageName;
    
    public MusicMediaData(Context context, PluginKeyguardStatusView.Callback callback) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.callback = callback;
    }


    public void updateMediaData(PluginFaceWidgetMediaData mediaData) {
        this.mediaData = mediaData;

        MediaSession.Token token = mediaData.getToken();
        // After this step sessionToken equals the new data's token in every case, including when
        // that token is null.
        if (sessionToken == null || !sessionToken.equals(token)) {
            sessionToken = token;
        }

        if (sessionToken != null) {
            // A new controller is built on every update, even for an unchanged token, so
            // playbackState and metadata are a snapshot taken now and stay as they are until the
            // next update.
            this.mediaController = new MediaController(context, sessionToken);
            this.playbackState = mediaController.getPlaybackState();
            this.metadata = mediaController.getMetadata();
        } else {
            mediaController = null;
        }
        // Real data replaces any last-played placeholder, so isShowingLastPlayed turns false.
        lastPackageName = null;
    }

    public PluginFaceWidgetMediaData.PluginWelvaVikMediaAction getAction(int actionNumber) {
        List<PluginFaceWidgetMediaData.PluginWelvaVikMediaAction> actions = mediaData == null ? new ArrayList<>() : mediaData.getActions();
        // An index past the end gives null instead of throwing; with two actions, actionNumber 2
        // returns null.
        if (actions == null || actions.size() <= actionNumber)
            return null;

        return actions.get(actionNumber);
    }

    public List getCompactActions() {
        if (mediaData == null) {
            return new ArrayList<>();
        }
        // Whatever the plugin returns is passed on as is; only a missing mediaData yields a new
        // empty list.
        List compactActions = mediaData.getActionsToShowInCompact();
        return compactActions;
    }

    public Drawable getAppIconOrDefault() {
        Drawable icon = mediaData == null ? null : mediaData.getAppIcon();
        // The default music drawable stands in when there is no data or the data has no icon.
        if (icon == null)
            icon = context.getDrawable(R.drawable.lock_welvavik_oobe_ic_wdddhitebg_music_mtrl);
        return icon;
    }


    /**
     * Only an entry with a package has its label read from that package; any other keeps the
     * label it was given, also when the locale changes.
     */
    public boolean hasFixedAppLabel() {
        return mediaData == null || TextUtils.isEmpty(mediaData.getPackageName());
    }

    public String getAppName() {
        if (mediaData == null)
            return "";

        String label = mediaData.getApp();
        // An empty or null label falls back to the default app name string, while missing data
        // gives "".
        if (TextUtils.isEmpty(label)) {
            label = context.getResources().getString(R.string.welvavik_music_app_name_default);
        }
        return label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MusicMediaData)) {
            return false;
        } else {
            MediaSession.Token objToken = ((MusicMediaData) obj).sessionToken;
            // Two entries with no token are equal, which is why hashCode returns 0 for a missing
            // token.
            if (objToken == null && sessionToken == null) {
                return true;
            }
            else if (objToken == null && sessionToken != null) {
                return false;
            }
            else if (objToken != null && sessionToken == null){
                return false;
            }
            else {
                return objToken.equals(sessionToken);
            }
        }
    }



    public String getArtistName() {
        CharSequence artistName = mediaData == null ? null : mediaData.getArtist();
        // The metadata fallback runs only when the plugin gives null; an empty plugin artist stays
        // and yields "".
        if (artistName == null && metadata != null) {
            artistName = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        }
        return TextUtils.isEmpty(artistName) ? "" : artistName.toString();
    }

    public String describe() {
        StringBuilder sb = new StringBuilder();
        // Inactive entries take this branch so that a null mediaData is never dereferenced; the
        // else branch may rely on mediaData being set.
        if (isInactive()) {
            sb.append("PluginFaceWidgetMediaData{[NULL]} packageName = ").append(getPackageName() == null ? "NULL" : getPackageName()).append(" showingLastPlayed : ").append(this.isShowingLastPlayed());
        } else {
            sb.append("PluginFaceWidgetMediaData").append("{");
            sb.append("packageName='").append(mediaData.getPackageName()).append('\'');
            sb.append("isActive='").append(isActive()).append("'");
            sb.append(", playbackState=").append(playbackState == null ? "null" : playbackState.getState()).append("'");
            sb.append(", metaData=").append(metadata == null ? "null" : metadata.getDescription()).append("'");
            sb.append(", (")
                    .append(mediaData.getAppIcon() == null ? "" : "APP ICON, ")
                    .append(mediaData.getArtwork() == null ? "" : "ALBUM_ART").append(")");
            sb.append("'}");
        }
        return sb.toString();
    }

    public PendingIntent createLaunchIntent(String packageName) {
        PendingIntent intent = null;
        // Returns null when the package name is empty, no package manager exists or the package
        // has no launch intent.
        if (!TextUtils.isEmpty(packageName) && this.packageManager != null) {
            Intent launchIntent = this.packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                FaceLog.debug("WelvaVikMediaDataDAO", "launch package intent");
                // Request code 0 with FLAG_UPDATE_CURRENT means a repeat call for the same launch
                // intent reuses one PendingIntent and updates its extras.
                intent = PendingIntent.getActivity(context,
                                                    0,
                                                    launchIntent,
                                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                Log.e("WelvaVikMediaDataDAO", "there is no launch intent");
            }
        }
        return intent;
    }

    public String getPackageName() {
        return mediaData == null ? null : mediaData.getPackageName();
    }

    public String getSongTitle() {
        CharSequence songTitle = mediaData == null ? null : mediaData.getSong();
        // Same null-only fallback as the artist: an empty plugin title is kept and gives "".
        if (songTitle == null && metadata != null) {
            songTitle = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        }
        return TextUtils.isEmpty(songTitle) ? "" : songTitle.toString();
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal tokens give equal hashes, and every tokenless entry hashes
        // to 0.
        return sessionToken == null ? 0 : sessionToken.hashCode();
    }

    public boolean isActive() {
        if (mediaData == null) {
            return false;
        }
        // With no callback or a host plugin version below 1022 the entry reports inactive without
        // asking the plugin.
        if(this.callback == null || this.callback.getSystemUIPluginVersion() < 1022){
            Log.w("WelvaVikMediaDataDAO", "isActive: SystemUIPluginVersion is lower 1022");
            return false;
        }
        try {
            return mediaData.isActive();
        } catch (NoSuchMethodError e) {
            Log.e("WelvaVikMediaDataDAO", "isActive NoSuchMethodError = " + e);
            return false;
        }

    }

    public boolean isInactive() {
        // Inactive when any of the three is missing; this is not the negation of isActive, which
        // asks the plugin.
        return mediaData == null || sessionToken == null || mediaController == null;
    }

    public boolean isPlaying() {
        PlaybackState state = this.mediaController == null ? null : this.mediaController.getPlaybackState();
        // Reads the state live from the controller and not from the cached playbackState field;
        // state 3 is PlaybackState.STATE_PLAYING.
        return state != null && state.getState() == 3;
    }

    public boolean isShowingLastPlayed() {
        // Both null and "" mean the entry is not a last-played placeholder.
        return !TextUtils.isEmpty(lastPackageName);
    }
}
