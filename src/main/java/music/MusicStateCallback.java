package music;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.PlaybackState;

import java.util.List;

/**
 * Receives the music state that MusicControllerRegistry fans out to its listeners
 * (MusicStateForwarder is the one kind there is).
 */
public interface MusicStateCallback {
    void clear();

    void setAppName(String appName);

    void setSessionEnabled(boolean enabled);

    void setAppIcon(Drawable drawable);

    void setMetadata(String title, String artist, Icon icon);

    void setPlaybackState(PlaybackState playbackState);

    void setActions(List actions, List actionsToShowInCompact);
}
