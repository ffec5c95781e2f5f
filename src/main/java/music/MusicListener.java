/*
 * Receives music-state callbacks from MusicContentManager and MusicStateForwarder. Only the
 * playback callback must be implemented; the others default to doing nothing, and
 * isMusicControllerDisabled defaults to false.
 */
package music;

import android.graphics.drawable.Icon;

import java.util.List;

public interface MusicListener {
    void onPlaybackStateChanged(long musicFlags, int playbackState);

    default void setSessionEnabled(boolean enabled) {
    }

    default void setAppName(String appName) {
    }

    default void onMetadataChanged(String title, String artist, Icon icon) {
    }

    default void onAppIconChanged() {
    }

    default void clear() {
    }

    default void onActionsChanged(List actions, List actionsToShowInCompact) {
    }

    /**
     * Checked by MusicControllerRegistry.setEnabled to decide whether an unchanged enabled value
     * is pushed again.
     */
    default boolean isMusicControllerDisabled() {
        return false;
    }
}
