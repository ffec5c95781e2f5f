package cover.faceview;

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
	public final void onPlaybackStateChanged(long j, int i) {
		ClockLog.log("StripeCoverWelvaVikContainer", StringUtils.concatWithInt("setPlaybackState: ", i, ", mIsCoverUIVisible = ") + this.container.coverVisible, LogLevel.IMPORTANT);
		// The music page is updated only while the cover UI is visible and the state is 3. Every
		// other state is only logged.
		if (this.container.coverVisible && i == 3) {
			this.container.updateMusicPage();
		}
	}
}
