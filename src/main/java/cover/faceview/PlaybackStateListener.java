package cover.faceview;

import android.media.session.PlaybackState;

import util.StringUtils;

import com.samsung.android.app.cover.ui.StripeCoverWelvaVikContainer;

import app.util.ClockLog;
import app.util.LogLevel;
import music.MusicListener;

public final class PlaybackStateListener implements MusicListener {
	public final StripeCoverWelvaVikContainer container;

	public PlaybackStateListener(StripeCoverWelvaVikContainer stripeCoverWelvaVikContainer) {
		container = stripeCoverWelvaVikContainer;
	}

	@Override
	public final void onPlaybackStateChanged(long musicFlags, int playbackState) {
		ClockLog.log("StripeCoverWelvaVikContainer", StringUtils.concat("setPlaybackState: ", playbackState, ", mIsCoverUIVisible = ") + this.container.coverVisible, LogLevel.IMPORTANT);
		// The music page is updated only while the cover UI is visible and the music plays. Every
		// other state is only logged.
		if (this.container.coverVisible && playbackState == PlaybackState.STATE_PLAYING) {
			this.container.updateMusicPage();
		}
	}
}
