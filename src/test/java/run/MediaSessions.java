/*
 * Lets a media controller see the playback state and metadata last given to its session, through
 * two static maps keyed by session token. Session's setters store each value under its own token.
 * Controller keeps the token it was built with and reads the maps, falling back to Robolectric's
 * own state while no session has written for that token. The @Resetter empties both maps between
 * tests.
 */
package run;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The media session service's part, which Robolectric lacks: a controller made for a session's token sees the
 * playback state and metadata that session was last given (Robolectric keeps each controller's state apart).
 */
public final class MediaSessions {
    /**
     * Static, so one map is shared by every Session and Controller shadow in the process.
     */
    private static final Map<MediaSession.Token, PlaybackState> states = new HashMap<>();
    private static final Map<MediaSession.Token, MediaMetadata> metadata = new HashMap<>();

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject private MediaSession real;

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            states.put(real.getSessionToken(), state);
        }

        @Implementation
        protected void setMetadata(MediaMetadata data) {
            metadata.put(real.getSessionToken(), data);
        }

        @Resetter
        public static void reset() {
            states.clear();
            metadata.clear();
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        private MediaSession.Token token;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            // Kept from construction; the getters below use it as the key.
            this.token = token;
        }

        @Override
        @Implementation
        protected PlaybackState getPlaybackState() {
            // containsKey rather than a null check, so a session that was given null reports null
            // instead of Robolectric's state.
            return states.containsKey(token) ? states.get(token) : super.getPlaybackState();
        }

        @Override
        @Implementation
        protected MediaMetadata getMetadata() {
            return metadata.containsKey(token) ? metadata.get(token) : super.getMetadata();
        }
    }
}
