/*
 * Keeps the playback progress of one media session and publishes it as MusicProgress snapshots
 * through LiveData. onChanged receives MusicMediaData and either detaches and publishes a disabled
 * progress, or passes the session's MediaController to updateFromController. updateFromController
 * swaps the registered callback through setController, reads state and metadata, builds the
 * snapshot and then calls updateTimer, which decides whether timerTask is posted on the handler.
 * seekTo sends a transport seek and reposts the timer, and computePosition extrapolates the
 * position between state reports. The methods share started, seeking, playbackState and
 * pendingPosition.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.samsung.android.app.welvavik.utils.FaceLog;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MusicController extends androidx.lifecycle.ViewModel implements Observer {
    public final MusicTaskRunnable timerTask;
    public final Handler handler;
    public MusicProgress progress;
    public boolean fullMode;
    public volatile MediaController mediaController;
    public MusicPlaybackCallback controllerCallback;
    public boolean seeking;

    public final MutableLiveData stateLiveData;
    public boolean timerRunning;
    public final AtomicBoolean updating;
    public int sessionIndex;
    public long pendingPosition;
    public ProgressSeekBarListener cachedState;
    public PlaybackState playbackState;
    public boolean started;
    /**
     * States counted as not playing in updateFromController; bufferingStates below is also counted
     * as not playing there.
     */
    public static final HashSet stoppedStates;
    public static final HashSet bufferingStates;

    static {
        HashSet hashSet = new HashSet();
        stoppedStates = hashSet;
        hashSet.add(Integer.valueOf(PlaybackState.STATE_STOPPED));
        stoppedStates.add(Integer.valueOf(PlaybackState.STATE_PAUSED));
        stoppedStates.add(Integer.valueOf(PlaybackState.STATE_NONE));
        stoppedStates.add(Integer.valueOf(PlaybackState.STATE_ERROR));

        HashSet hashSet2 = new HashSet();
        bufferingStates = hashSet2;
        hashSet2.add(Integer.valueOf(PlaybackState.STATE_BUFFERING));
        bufferingStates.add(Integer.valueOf(PlaybackState.STATE_CONNECTING));
    }

    public MusicController() {
        super();
        timerTask = new MusicTaskRunnable(0, this);
        progress = new MusicProgress(this);
        stateLiveData = new MutableLiveData();
        // An initial snapshot is posted so observers receive a value before any controller
        // arrives.
        stateLiveData.postValue(progress);
        updating = new AtomicBoolean();
        updating.set(false);
        // The no-argument Handler binds to the Looper of the constructing thread, so the
        // controller has to be created on a thread that has one.
        this.handler = new Handler();
    }

    /**
     * Ignored while no controller is attached or while the updating flag is set. After the seek,
     * the timer is posted with a 500 ms delay, but only when the controller is started, the last
     * state is playing, fast-forwarding or rewinding, and no seek gesture is active.
     */
    public static void seekTo(MusicController c, long pos) {
        if (c.mediaController == null || c.updating.get())
            return;
        c.mediaController.getTransportControls().seekTo(pos);
        boolean doUpdate = false;
        if (c.started && c.playbackState != null) {
            switch (c.playbackState.getState()) {
                case PlaybackState.STATE_PLAYING:
                case PlaybackState.STATE_FAST_FORWARDING:
                case PlaybackState.STATE_REWINDING:
                    doUpdate = true;
                    break;
            }
        }
        if (doUpdate && !c.seeking) {
            c.postTimer(500);
        }
    }

    /**
     * On API 29 and above an already queued timerTask is kept and the new delay is dropped. Below
     * that the queued task is removed first, so the new delay replaces it. In both cases at most
     * one copy is pending.
     */
    public final void postTimer(long delay) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (handler.hasCallbacks(timerTask))
                return;
        } else {
            handler.removeCallbacks(timerTask);
        }
        handler.postDelayed(timerTask, delay);
    }

    /**
     * timerRunning ends up true only when the controller is started, the state is one of the three
     * moving states, and seeking is false. Only then is timerTask posted with no delay.
     */
    public final void updateTimer() {
        timerRunning = false;
        boolean doUpdate = false;
        if (started && playbackState != null) {
            switch (playbackState.getState()) {
                case PlaybackState.STATE_PLAYING:
                case PlaybackState.STATE_FAST_FORWARDING:
                case PlaybackState.STATE_REWINDING:
                    doUpdate = true;
                    break;
            }
        }
        if (doUpdate && !seeking) {
            timerRunning = true;
        }
        FaceLog.debug(getLogTag(), (timerRunning ? "[START TIMER] " : "[STOP TIMER] ") + (progress == null ? "NULL" : progress.toString()));

        if (timerRunning) {
            postTimer(0);
        }
    }

    /**
     * A repeated call only logs, but updateTimer still runs each time.
     */
    public final void start() {
        if (started) {
            FaceLog.debug(getLogTag(), "Already started");
        } else {
            started = true;
        }
        updateTimer();
    }

    /**
     * Returns -1 for a null state. While moving, a nonzero pendingPosition is returned once and
     * then cleared. Otherwise the position is extrapolated: a report of 10000 ms at elapsed time
     * 50000, read at 52000 with speed 1.0, gives 10000 + 2000 = 12000. With playingTime 11000 that
     * is clamped to 11000, and a negative result is clamped to 0.
     */
    public final long computePosition(PlaybackState s, int playingTime) {
        if (s == null){
            return -1;
        }
        long pos = s.getPosition();
        boolean isPlaying = false;
        switch (s.getState()) {
            case PlaybackState.STATE_PLAYING:
            case PlaybackState.STATE_FAST_FORWARDING:
            case PlaybackState.STATE_REWINDING:
                isPlaying = true;
                break;
        }
        if (isPlaying) {
            if (pendingPosition != 0) {
                pos = pendingPosition;
                pendingPosition = 0;
                return pos;
            }
            long timeDiff = s.getLastPositionUpdateTime();
            long now = SystemClock.elapsedRealtime();
            // A last-update time of 0 or less leaves the raw reported position in place.
            if (timeDiff > 0) {
                pos = (long) (s.getPlaybackSpeed() * (now - timeDiff)) + s.getPosition();
                if (playingTime >= 0 && pos > playingTime) {
                    pos = playingTime;
                } else if (pos < 0) {
                    pos = 0;
                }
            }
        }
        return pos;
    }

    public final String getLogTag() {
        // For example, "WelvaVikSeekBarViewModel_Full_2" in full mode with sessionIndex 2, and
        // "WelvaVikSeekBarViewModel_2" otherwise.
        return "WelvaVikSeekBarViewModel" + (fullMode ? "_Full" : "") + "_" + sessionIndex;
    }

    public final void setController(MediaController controller) {
        // The same session token means the callback is already registered, so nothing changes.
        if (mediaController != null && controller != null && mediaController.getSessionToken().equals(controller.getSessionToken())) {
            return;
        }
        if (mediaController != null) {
            FaceLog.debug(getLogTag(), "[unregisterCallback] :: {%s}, %s", mediaController.getPackageName(), mediaController.toString());
            MediaController previous = mediaController;
            if (mediaController == null) {
                controllerCallback = new MusicPlaybackCallback(this);
            }
            previous.unregisterCallback(controllerCallback);
        }
        if (controller != null) {
            FaceLog.debug(getLogTag(), "[registerCallback] :: {%s}, %s", controller.getPackageName(), controller.toString());
            // A fresh callback is created whenever no controller is attached yet
            if (mediaController == null) {
                controllerCallback = new MusicPlaybackCallback(this);
            }
            controller.registerCallback(controllerCallback);
        }
        mediaController = controller;
    }

    /**
     * Marks the controller as started even when the controller passed in is null.
     */
    public final synchronized void updateFromController(MediaController controller) {
        started = true;

        setController(controller);
        playbackState = controller == null ? null : controller.getPlaybackState();
        MediaMetadata metadata = controller == null ? null : controller.getMetadata();
        // Any missing piece publishes a disabled snapshot at zero and returns before updateTimer,
        // so the timer is not restarted from here.
        if (mediaController == null || playbackState == null || metadata == null) {
            FaceLog.debug(getLogTag(), "Illegal Access");
            progress = new MusicProgress(this, false, false, false, 0, 0);
            stateLiveData.postValue(progress);
            return;
        }
        // Seeking counts as available only when the session advertises the ACTION_SEEK_TO bit.
        boolean seekAvailable = (playbackState.getActions() & PlaybackState.ACTION_SEEK_TO) != 0;
        // MediaMetadata.getLong returns 0 for an absent key, so metadata without a duration gives
        // 0, and the snapshot is then disabled.
        int duration = (int) metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        int position;
        // Without seek support the pending position is not consumed here. computePosition may
        // still consume it while the state is moving.
        if (seekAvailable && pendingPosition != 0) {
            position = (int) pendingPosition;
            pendingPosition = 0;
        } else {
            position = (int) computePosition(playbackState, duration);
        }
        boolean enabled = playbackState.getState() != PlaybackState.STATE_NONE && duration > 0;
        int state = playbackState.getState();
        // Stopped, paused, none, error, buffering and connecting all count as not playing. Every
        // other state, skipping for example, counts as playing.
        boolean playing = !(stoppedStates.contains(state) || bufferingStates.contains(state));

        progress = new MusicProgress(this, enabled, seekAvailable, playing, position, duration);
        stateLiveData.postValue(progress);
        updateTimer();
    }

    @Override
    public final void onChanged(Object p0) {
        MusicMediaData data = (MusicMediaData) p0;
        // Missing data, a last-played entry or an inactive session all detach the controller,
        // cancel any queued timerTask and publish a disabled zero snapshot.
        if (data == null || data.isShowingLastPlayed() || data.isInactive()) {
            setController(null);
            timerRunning = false;
            handler.removeCallbacks(timerTask);
            progress = new MusicProgress(this, false, false, false, 0, 0);
            stateLiveData.postValue(progress);
        } else {
            updateFromController(data.mediaController);
        }
    }
}
