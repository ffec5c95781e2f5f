/*
 * Connects a seek bar to playback. controller holds the scrubbing flag, the progress timer and the
 * progress snapshot, and target, which may be null, receives the seeks. Touch start stops the
 * timer, user moves during scrubbing seek and update the snapshot, and touch end clears the flag
 * and seeks once more to the final bar position.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.widget.SeekBar;

public final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicController controller;
    public final MusicController target;

    public ProgressSeekBarListener(MusicController playbackSeekViewModel, MusicController playbackSeekViewModel2) {
        this.controller = playbackSeekViewModel;
        this.target = playbackSeekViewModel2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MusicController playbackSeekViewModel;
        // Changes not made by the user are ignored. User changes are also ignored outside a touch
        // or when there is no target.
        if (!z) {
            return;
        }
        MusicController playbackSeekViewModel2 = this.controller;
        if (!playbackSeekViewModel2.updating.get() || (playbackSeekViewModel = this.target) == null) {
            return;
        }
        playbackSeekViewModel.pendingPosition = i;
        MusicController.seekTo(playbackSeekViewModel, i);
        MusicProgress liveData = playbackSeekViewModel2.progress;
        MusicProgress musicProgress = MusicProgress.copyWith(liveData, liveData.isPlaying, i, liveData.getDuration());
        playbackSeekViewModel2.progress = musicProgress;
        playbackSeekViewModel2.stateLiveData.setValue(musicProgress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        MusicController playbackSeekViewModel = this.controller;
        playbackSeekViewModel.updating.set(true);
        // Stopping the tick keeps it from overwriting the snapshot while the thumb is being
        // dragged.
        playbackSeekViewModel.timerRunning = false;
        playbackSeekViewModel.handler.removeCallbacks(playbackSeekViewModel.timerTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.controller.updating.set(false);
        MusicController playbackSeekViewModel = this.target;
        if (playbackSeekViewModel != null) {
            MusicController.seekTo(playbackSeekViewModel, seekBar.getProgress());
        }
    }
}
