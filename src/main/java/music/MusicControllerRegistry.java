/*
 * Holds the session-enabled flag, the current media data and the list of MusicStateCallback
 * entries that receive updates. It also owns the playlist observer attached in
 * MusicContentManager.registerMusicControllerListener. setEnabled pushes the enabled flag to every
 * attached MusicStateForwarder, and unregister detaches the observer.
 */
package music;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;

import app.util.ClockLog;
import app.util.LogLevel;

import windowinsets.EventDispatcher;

import java.util.ArrayList;

public final class MusicControllerRegistry {
    public WelvaVikController controller;
    public boolean enabled = false;
    /**
     * Expected to contain only MusicStateForwarder instances or nulls, since setEnabled casts each
     * non-null entry to that type.
     */
    public ArrayList listeners = new ArrayList();
    /**
     * volatile so that a change made by register or unregister is seen by other threads without
     * taking a lock.
     */
    public volatile boolean registered;
    public MusicMediaData musicController;
    /**
     * Installed on the playlist data with observeForever and removed in unregister.
     */
    public final EventDispatcher callback = new EventDispatcher(18, this);

    /**
     * A changed value is always stored and pushed. An unchanged value is pushed again only if some
     * forwarder's manager has a listener whose isMusicControllerDisabled returns true. For
     * example, with enabled true and newEnabled true, one such listener lets the call go through;
     * the forwarder then notifies only if its own sessionEnabled is false.
     */
    public final void setEnabled(boolean newEnabled) {
        boolean loadURL = false;

        // An unchanged state is only pushed again when some listener has the music controller disabled.
        if (this.enabled == newEnabled) {
            ArrayList<MusicStateCallback> listeners = this.listeners;
            if (listeners != null && !listeners.isEmpty()) {
                for (MusicStateCallback listener : listeners) {
                    if (listener != null) {
                        MusicStateForwarder forwarder = (MusicStateForwarder) listener;
                        boolean disabled = false;
                        // Locks the manager's listener list, the same lock the forwarder uses
                        // while notifying.
                        synchronized (forwarder.state.listeners) {
                            for (MusicListener musicListener : (ArrayList<MusicListener>) forwarder.state.listeners) {
                                if (musicListener.isMusicControllerDisabled()) {
                                    disabled = true;
                                    break;
                                }
                            }
                        }
                        if (disabled) {
                            ClockLog.logWithLevel("MusicContentManager", "isMusicControllerDisabled: true ", LogLevel.IMPORTANT);
                        } else {
                            ClockLog.logWithLevel("MusicContentManager", "isMusicControllerDisabled: false", LogLevel.IMPORTANT);
                        }
                        // The first forwarder with a disabled listener is enough; the remaining
                        // forwarders are not checked.
                        if (disabled) {
                            loadURL = true;
                            break;
                        }
                    }
                }
            }

            if (!loadURL)
                return;
        }

        // The stored flag changes before the push, so callbacks that read the registry see the new
        // value.
        this.enabled = newEnabled;
        ArrayList<MusicStateCallback> callbackList = this.listeners;
        if (callbackList != null && !callbackList.isEmpty()) {
            for (MusicStateCallback listener : callbackList) {
                if (listener != null) {
                    ((MusicStateForwarder) listener).setSessionEnabled(newEnabled);
                }
            }
        }
    }

    /**
     * Assumes controller is set, since it is read without a null check.
     */
    public final void unregister() {
        this.registered = false;
        WelvaVikMusicViewModel musicViewModel = this.controller.musicViewModel;
        if (musicViewModel != null) {
            musicViewModel.playlistData.removeObserver(this.callback);
        }
    }
}
