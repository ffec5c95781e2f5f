/*
 * Passes media session events on to a MusicController. Each playback state is stored on it. A
 * STATE_NONE state or a destroyed session detaches the controller and stops the progress timer,
 * and any other non-null state lets the controller update its timer.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.samsung.android.app.welvavik.utils.FaceLog;

public final class MusicPlaybackCallback extends MediaController.Callback {
    public final MusicController viewModel;

    public MusicPlaybackCallback(MusicController playbackSeekViewModel) {
        this.viewModel = playbackSeekViewModel;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState playbackState) {
        MusicController playbackSeekViewModel = this.viewModel;
        playbackSeekViewModel.playbackState = playbackState;
        if (playbackState == null) {
            return;
        }
        FaceLog.debug(playbackSeekViewModel.getLogTag(), "onPlaybackStateChanged : " + playbackSeekViewModel.playbackState.getState());
        // 0 is PlaybackState.STATE_NONE. Clearing timerRunning matters as well as removing the
        // queued task, because the tick task reposts itself for as long as that flag is true.
        if (playbackSeekViewModel.playbackState.getState() == 0) {
            playbackSeekViewModel.setController(null);
            playbackSeekViewModel.timerRunning = false;
            playbackSeekViewModel.handler.removeCallbacks(playbackSeekViewModel.timerTask);
            return;
        }
        playbackSeekViewModel.updateTimer();
    }

    @Override
    public final void onSessionDestroyed() {
        MusicController playbackSeekViewModel = this.viewModel;
        playbackSeekViewModel.setController(null);
        playbackSeekViewModel.timerRunning = false;
        playbackSeekViewModel.handler.removeCallbacks(playbackSeekViewModel.timerTask);
    }
}
