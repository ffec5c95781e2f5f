/*
 * Sends the play key for the music view model and checks the result afterwards, with caseIndex
 * choosing the branch. Any index other than 0 posts the view model's timeout runnable 2000 ms
 * ahead, then sends a press and release of key code 126 through a lazily created shared
 * MediaKeyDispatcher. Index 0 returns early if the controller reports playback state 3 or 6.
 * Otherwise, when the first playlist entry is not playing, it shows an app error for that entry
 * and clears the last played entry.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.List;

import mediakey.MediaKeyDispatcher;

public final class MusicPlaybackRunnable implements Runnable {
    public final int caseIndex;
    public final WelvaVikMusicViewModel viewModel;

    public MusicPlaybackRunnable(WelvaVikMusicViewModel welvaVikMusicViewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = welvaVikMusicViewModel;
    }

    public final void run() {
        int i = this.caseIndex;
        WelvaVikMusicViewModel welvaVikMusicViewModel = this.viewModel;
        switch (i) {
            case 0:
                String[] strArr = WelvaVikMusicViewModel.ignoredPackages;
                welvaVikMusicViewModel.getClass();
                FaceLog.debug("WelvaVikMusicViewModel", "KEY EVENT TIME OUT.");
                MediaController mediaController = welvaVikMusicViewModel.currentController;
                if (mediaController != null) {
                    PlaybackState playbackState = mediaController.getPlaybackState();
                    // Returns early for states 3 and 6, leaving the error path untouched.
                    if (playbackState != null && (playbackState.getState() == 3 || playbackState.getState() == 6)) {
                        return;
                    }
                }
                List list = (List) welvaVikMusicViewModel.playlistData.getValue();
                if (list != null && !list.isEmpty()) {
                    MusicMediaData musicMediaData = (MusicMediaData) list.get(0);
                    if (musicMediaData != null && !musicMediaData.isPlaying()) {
                        welvaVikMusicViewModel.showAppError(musicMediaData);
                        welvaVikMusicViewModel.updateLastPlayed(null);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = Build.VERSION.SDK_INT;
                Handler handler = welvaVikMusicViewModel.handler;
                // Handler.hasCallbacks exists only from API 29. There a pending timeout is kept,
                // while older versions remove and repost it. For example, taps at 0 and 1500 ms
                // fire the timeout at 2000 ms on API 29 and at 3500 ms below it, provided
                // getTimeoutRunnable returns the same object.
                if (i2 >= 29) {
                    if (!handler.hasCallbacks(welvaVikMusicViewModel.getTimeoutRunnable())) {
                        handler.postDelayed(welvaVikMusicViewModel.getTimeoutRunnable(), 2000);
                    }
                } else {
                    handler.removeCallbacks(welvaVikMusicViewModel.getTimeoutRunnable());
                    handler.postDelayed(welvaVikMusicViewModel.getTimeoutRunnable(), 2000);
                }
                MediaKeyDispatcher mediaKeyDispatcher;
                Object obj = MediaKeyDispatcher.class;
                // Lazy creation is guarded by the class lock so concurrent callers share one
                // dispatcher.
                synchronized (obj) {
                    if (MediaKeyDispatcher.instance == null) {
                        MediaKeyDispatcher.instance = new MediaKeyDispatcher();
                    }
                    mediaKeyDispatcher = MediaKeyDispatcher.instance;
                }
                Context context = welvaVikMusicViewModel.context;
                // A down event then an up event for the same key code, both sent through the
                // session manager obtained from the view model's context.
                mediaKeyDispatcher.dispatchMediaKeyEvent(welvaVikMusicViewModel.getMediaSessionManager(context), new KeyEvent(0, 126));
                mediaKeyDispatcher.dispatchMediaKeyEvent(welvaVikMusicViewModel.getMediaSessionManager(context), new KeyEvent(1, 126));
                return;
        }
    }
}
