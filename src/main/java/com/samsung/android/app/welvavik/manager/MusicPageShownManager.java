/*
 * Decides whether the lock screen music page is shown and publishes that decision as a
 * MusicPanelState through shownLiveData. As an Observer of the media list, onChanged takes the
 * first entry as the current media and then either clears state or hands the entry to
 * updateLastPlayed. updateLastPlayed records which package last played and runs a 60 second pause
 * timer on the handler once playback stops. updateMusicPageShown combines the recorded package,
 * the timer, LockStar's music visibility and the screen, keyguard and setting checks into a single
 * show flag. pausedLiveData is posted true when a new package starts playing and false when state
 * is cleared or the timer times out.
 */
package com.samsung.android.app.welvavik.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import aod.common.AodCommonSettingsUtils;
import app.util.ClockPackUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.pages.music.MusicPanelState;
import com.samsung.android.app.welvavik.plugin.ComplicationPosition;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import windowinsets.EventDispatcher;

import java.util.List;
import java.util.function.Supplier;

public final class MusicPageShownManager implements Observer {

    private static final String TAG = "WelvaVikMusicPageShownManager";
    /**
     * The pause timeout, 60000 ms, i.e. 60 seconds; it is used both as the timer delay and as the
     * threshold for the elapsed-time check.
     */
    private static final long HANDLER_PAUSE_TIME_OUT = 60000L;

    public final MediaDataRepository musicPanel;
    public final PluginLockStarManager lockStarManager;
    public final WelvaVikController welvaVikController;
    public final SettingsHelper settingsHelper;
    public final PluginKeyguardUpdateMonitor keyguardMonitor;
    public final Context context;

    /**
     * The first entry of the latest media list, or null once the list is empty or null.
     */
    public MusicMediaData currentMediaData;
    /**
     * Null or empty means nothing counts as last played, which stops the pause timer from
     * starting.
     */
    public String lastPlayedPackage;
    /**
     * Wall-clock milliseconds when the pause timer started, or 0 when no timer is running.
     */
    public long pauseStartTime;
    public final Handler handler;
    public final androidx.activity.b_2 pauseTimerTask;
    public final MutableLiveData shownLiveData;
    public final MutableLiveData pausedLiveData;
    public Supplier stateSupplier;

    /**
     * Size of the previous media list, compared in onChanged to spot an entry being removed.
     */
    public int mediaCount;
    /**
     * Reset to false by each new media list in onChanged; while true, the panel is not shown.
     */
    public boolean musicPanelSwiped;

    public MusicPageShownManager(MediaDataRepository musicPanel,
                                 PluginLockStarManager lockStarManager,
                                 WelvaVikController welvaVikController,
                                 PluginKeyguardStatusCallback callback,
                                 SettingsHelper settingsHelper,
                                 Context context,
                                 PluginKeyguardUpdateMonitor keyguardMonitor) {
        this.musicPanel = musicPanel;
        this.lockStarManager = lockStarManager;
        this.welvaVikController = welvaVikController;
        this.settingsHelper = settingsHelper;
        this.context = context;
        this.keyguardMonitor = keyguardMonitor;

        shownLiveData = new MutableLiveData();
        // The panel starts hidden, with reattach set, so the first state sent to the observer asks
        // for a full attach.
        MusicPanelState defaultState = new MusicPanelState(false, true, false);

        shownLiveData.setValue(defaultState);
        shownLiveData.observeForever(new EventDispatcher(10, callback));

        // Uses the constructing thread's Looper, so the pause timer runs on that thread and the
        // constructor needs a thread that has a Looper.
        handler = new Handler(Looper.myLooper());
        pauseTimerTask = new androidx.activity.b_2(25, this);
        pausedLiveData = new MutableLiveData(false);
    }

    /**
     * Returns whether the last played media is showing.
     */
    public final boolean isLastPlayedShowing() {
        // Every condition must hold: media and package are present, the panel was not swiped, and
        // the package of the current media equals the last played package.
        return currentMediaData != null
                && !TextUtils.isEmpty(lastPlayedPackage)
                && !musicPanelSwiped
                && !TextUtils.isEmpty(currentMediaData.getPackageName())
                && TextUtils.equals(lastPlayedPackage, currentMediaData.getPackageName());
    }

    /**
     * Synchronized on the instance, so the timer checks and package updates are not interleaved;
     * calls coming from updateMusicPageShown re-enter the same lock.
     */
    public final synchronized void updateLastPlayed(MusicMediaData mediaData) {
        if (mediaData != null && mediaData.isPlaying()) {
            FaceLog.debug(TAG, "mediaData is playing. refresh last played pkg name");

            // Playback has resumed, so any pending pause timeout is cancelled and its start time
            // reset.
            if (handler.hasCallbacks(pauseTimerTask)) {
                FaceLog.debug(TAG, "Cancel media pause timer.");
                pauseStartTime = 0;
                handler.removeCallbacks(pauseTimerTask);
            }

            String packageName = mediaData.getPackageName();
            // If the same package is still playing, nothing is republished.
            if (TextUtils.equals(packageName, lastPlayedPackage)) {
                return;
            }

            lastPlayedPackage = packageName;
            // A new playing package triggers an immediate show decision, with reattach off.
            updateMusicPageShown("Now playing", false);
            pausedLiveData.postValue(true);
            return;
        }

        // Media is not playing.
        if (handler.hasCallbacks(pauseTimerTask)) {
            FaceLog.debug(TAG, "Exist pause timer Callback. skip to start timer");
            return;
        }

        // With no package on record there is nothing to expire, so no timer is started.
        if (TextUtils.isEmpty(lastPlayedPackage)) {
            FaceLog.debug(TAG, "Never played. skip to start timer");
            return;
        }

        FaceLog.debug(TAG, "Start media pause timer.");
        // The start time is recorded so updateMusicPageShown can also detect the timeout by
        // elapsed time, not only when the posted task runs.
        pauseStartTime = System.currentTimeMillis();
        handler.postDelayed(pauseTimerTask, HANDLER_PAUSE_TIME_OUT);
    }

    public final void updateMusicPageShown(String reason, boolean reattach) {
        // Stays false unless every check below passes; each rejection only logs.
        boolean show = false;

        if (currentMediaData == null) {
            FaceLog.debug(TAG, "mCurrentMediaData is NULL");
        } else if (lastPlayedPackage == null) {
            FaceLog.debug(TAG, "mLastPlayingMediaPkgName is NULL");
        } else {
            // Start the pause timer when nothing is playing
            if (!currentMediaData.isPlaying()
                    && !handler.hasCallbacks(pauseTimerTask)) {
                updateLastPlayed(null);
            }
            boolean timedOut = false;
            // For example, with a start of 1000 and a current time of 62000, 61000 ms have passed,
            // which exceeds 60000, so the package is forgotten and the page is hidden.
            if (handler.hasCallbacks(pauseTimerTask) && pauseStartTime != 0) {
                final long timeDiff = System.currentTimeMillis() - pauseStartTime;
                if (timeDiff > HANDLER_PAUSE_TIME_OUT && !currentMediaData.isPlaying()) {
                    Log.d(TAG, "Pause timer TIME OUT.");
                    handler.removeCallbacks(pauseTimerTask);
                    lastPlayedPackage = null;
                    pauseStartTime = 0;
                    pausedLiveData.postValue(false);
                    timedOut = true;
                }
            }
            // LockStar may hide the music panel
            boolean hiddenByLockStar = false;
            if (!timedOut && lockStarManager.lockStarEnabled) {
                boolean useAlternate = stateSupplier != null && (Boolean) stateSupplier.get();
                ComplicationPosition position = lockStarManager.mClockState;
                // The landscape or portrait music visibility is chosen by the supplier's Boolean;
                // any nonzero value hides the panel.
                if ((useAlternate ? position.musicVisibilityLand : position.musicVisibility) != 0) {
                    FaceLog.debug(TAG, "LockStar enabled and music panel invisible setting");
                    hiddenByLockStar = true;
                }
            }

            if (!timedOut && !hiddenByLockStar) {
                if (currentMediaData.isShowingLastPlayed()) {
                    FaceLog.debug(TAG, "isShowingLastPlayed");
                } else if (musicPanelSwiped) {
                    FaceLog.debug(TAG, "Music panel swiped");
                } else if (ClockPackUtils.isDesktopDisplayType101(context)) {
                    FaceLog.debug(TAG, "Dex standalone enabled");
                } else {
                    // With the flag on, the setting and keyguard checks only apply once the
                    // controller is ready; a controller that is not ready can still show the panel
                    // when the rotation setting equals 1.
                    if (FeatureFlags.CHECK_SCREEN_STATE_FOR_MUSIC) {
                        if (welvaVikController.isReady() && !settingsHelper.isMusicWidgetEnabled()) {
                            FaceLog.debug(TAG, "Music widget setting is off");
                        } else if (welvaVikController.isReady() && !keyguardMonitor.isKeyguardVisible()) {
                            FaceLog.debug(TAG, "Keyguard is not visible");
                        } else if (welvaVikController.isReady()
                                || AodCommonSettingsUtils.getRotationSetting() == 1) {
                            show = TextUtils.equals(lastPlayedPackage, currentMediaData.getPackageName());
                        } else {
                            FaceLog.debug(TAG, "screen is off");
                        }
                    } else {
                        // Without the flag, the panel also stays hidden while the view model
                        // reports dozing, and it needs a ready controller to show.
                        if (!settingsHelper.isMusicWidgetEnabled()) {
                            FaceLog.debug(TAG, "Music widget setting is off");
                        } else if (!keyguardMonitor.isKeyguardVisible()) {
                            FaceLog.debug(TAG, "Keyguard is not visible");
                        } else if (welvaVikController.viewModel != null
                                && welvaVikController.viewModel.mIsDozing) {
                            FaceLog.debug(TAG, "Dozing");
                        } else if (welvaVikController.isReady()) {
                            show = TextUtils.equals(lastPlayedPackage, currentMediaData.getPackageName());
                        } else {
                            FaceLog.debug(TAG, "screen is off");
                        }
                    }
                }
            }
        }

        // A folder-closed update always hides the panel, whatever the checks above decided.
        if (reason.equals("folderClosed")) {
            show = false;
        }

        Log.d(TAG, "updateMusicPageShownState() show = " + show + ", reattach = " + reattach + ", reason = " + reason);

        final MutableLiveData stateLiveData = shownLiveData;
        // Skipped only when reattach is off and both the published state and the controller's view
        // visibility already match show.
        boolean noChange = !reattach && stateLiveData.getValue() != null
                && ((MusicPanelState) stateLiveData.getValue()).shown == show
                && welvaVikController.isViewVisible() == show;
        if (noChange) {
            Log.d(TAG, "skip to show media panel");
        } else {
            boolean smooth = false;
            // The smooth flag is set only when hiding because of a musicPanelSwipe; showing is
            // never smooth.
            if (!show) {
                smooth = reason.equals("musicPanelSwipe");
            }
            // postValue delivers the new state to observers later, on the main thread, not during
            // this call.
            stateLiveData.postValue(new MusicPanelState(show, reattach, smooth));
        }
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        FaceLog.debug(TAG, "onChanged");

        // Any new media list ends the swiped state, so later updates can show the panel again.
        if (musicPanelSwiped) {
            FaceLog.debug(TAG, "Music panel swiped");
            musicPanelSwiped = false;
        }

        int oldCount = mediaCount;
        if (list == null || list.isEmpty()) {
            currentMediaData = null;
            mediaCount = 0;
        } else {
            MusicMediaData first = (MusicMediaData) list.get(0);
            currentMediaData = first;
            mediaCount = list.size();
        }

        // An empty or null list, or an entry that only shows last played media, cancels the timer,
        // forgets the package and publishes a hidden state.
        if (list == null || currentMediaData == null || currentMediaData.isShowingLastPlayed()) {
            if (handler.hasCallbacks(pauseTimerTask)) {
                FaceLog.debug(TAG, "Cancel media pause timer. on clear");
                pauseStartTime = 0;
                handler.removeCallbacks(pauseTimerTask);
            }
            lastPlayedPackage = null;
            updateMusicPageShown("clear", false);
            pausedLiveData.postValue(false);
            return;
        }

        // For example, going from 2 entries to 1 with the new first entry paused forgets the
        // package, so the updateLastPlayed call below starts no timer.
        final boolean removeOne = (oldCount > mediaCount) && !currentMediaData.isPlaying();
        if (removeOne) {
            lastPlayedPackage = null;
        }
        updateLastPlayed(currentMediaData);
    }
}
