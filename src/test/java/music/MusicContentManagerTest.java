/*
 * Fills the shared music state before any cover exists, then builds a cover host and checks that
 * its music page shows that state. The page must show the title and its Pause action button. The
 * forwarder is a process-wide singleton, so @After clears it and closes the cover host for the
 * next test.
 */
package music;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.media.session.PlaybackState;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData.PluginWelvaVikMediaAction;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.plugin.CoverHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicContentManagerTest {

    /**
     * Taken from the static SharedMusicState instance, so values put into it outlive the test
     * unless stopTheMusic clears them.
     */
    private final MusicStateForwarder forwarder = SharedMusicState.instance.forwarder;

    @After
    public void stopTheMusic() {
        forwarder.clear();
        CoverHost.close();
    }

    @Test
    public void coverMusicPageOpenedLateGetsTheCurrentSongAndItsPauseButton() {
        Application app = RuntimeEnvironment.getApplication();
        // No lock screen plug-in: drop the one that an earlier test left in the process.
        SharedMusicState.instance.controller = null;
        // Metadata, session flag, playback state and actions are all set before the host is built,
        // so the page can only get them as current state, not as later updates.
        forwarder.setMetadata("Song", "Artist", null);
        forwarder.setSessionEnabled(true);
        forwarder.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        // One action, described as "Pause", placed at index 0 of the compact list; the test later
        // expects it on media action button 0.
        forwarder.setActions(List.of(new PluginWelvaVikMediaAction(new ColorDrawable(0xffffffff), null, "Pause")),
                List.of(0));

        // The cover's face-widget setting is written before the host is constructed and names the
        // music widget as the page to show.
        Settings.System.putString(app.getContentResolver(), "face_widgets_cover", "servicebox_music");
        CoverHost host = new CoverHost(8);
        View page = host.frame.findViewById(R.id.common_face_widget_music_widget);
        // The title must be "Song", the metadata's first argument; the artist isn't checked.
        assertEquals("Song", ((TextView) page.findViewById(R.id.common_face_widget_music_title)).getText().toString());
        ImageButton button = page.findViewById(R.id.common_music_widget_media_action_0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Pause", button.getContentDescription());
    }
}
