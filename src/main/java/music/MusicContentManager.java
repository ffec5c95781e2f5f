/*
 * Keeps one cached snapshot of the current media session (metadata, playback state and flags, app
 * name and icon, click intent, actions) and hands it to registered MusicListener objects.
 * initialize fetches the controller from ComponentRegistry and subscribes to it. The first
 * registerListener attaches the MusicStateForwarder to the controller's MusicControllerRegistry,
 * and removing the last listener detaches it. The forwarder writes incoming values into this
 * object's public fields and passes each change on to the listeners. All walks over the listener
 * list lock on that list, and the forwarder locks on the same list when it notifies.
 */
package music;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.utils.FaceLog;

import app.util.ClockLog;
import app.util.LogLevel;
import app.common.util.CommonUtils;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;

import collect.Dispatcher;

import locator.ComponentRegistry;

import mediakey.MediaKeyDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class MusicContentManager {
    /**
     * Null until the first setActions call that gets past its null check; after that the forwarder
     * clears and refills the same list instance.
     */
    public List actions;
    public List actionsToShowInCompact;
    public Drawable appIcon = null;
    public String appName = null;
    public Icon albumArt = null;
    public String artist = null;
    /**
     * Created in the constructor and kept for the object's lifetime, so the same forwarder is
     * added to and removed from the registry each time.
     */
    public final MusicStateForwarder forwarder;
    public PendingIntent activityIntent = null;
    public MediaSessionManager mediaSessionManager;
    public PackageManager packageManager;
    public WelvaVikController controller;
    public String pendingPackageName = null;
    /**
     * Holds MusicListener entries; it is the lock object for every read or change made here and in
     * MusicStateForwarder.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * Starts at 0 and is set back to 0 by the forwarder's clear; playbackFlags is not reset there.
     */
    public int playbackState = 0;
    public boolean sessionEnabled = false;
    public String title = null;
    public long playbackFlags = 0;

    /**
     * The forwarder must exist before initialize runs, because initialize hands this object to the
     * controller's listener list.
     */
    public MusicContentManager() {
        MusicStateForwarder musicStateForwarder = new MusicStateForwarder(this);
        this.forwarder = musicStateForwarder;
        initialize();
    }

    /**
     * Asks the media-key dispatcher for the session package first and falls back to the secure
     * setting. It returns the setting's value (possibly empty or null) when the dispatcher gives
     * nothing.
     */
    public final String getMediaButtonReceiverPackageName(Context context) {
        MediaKeyDispatcher instance;
        // Lazily creates the shared MediaKeyDispatcher under its class lock, so concurrent callers
        // get one instance.
        synchronized (MediaKeyDispatcher.class) {
            if (MediaKeyDispatcher.instance == null) {
                MediaKeyDispatcher.instance = new MediaKeyDispatcher();
            }
            instance = MediaKeyDispatcher.instance;
        }
        // The session manager is fetched once from the given context and reused on later calls.
        if (this.mediaSessionManager == null) {
            this.mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
        }
        // The method is called by name through the dispatcher with the session manager as its
        // argument; its result is cast to String.
        String string = (String) instance.invoke("getMediaKeyEventSessionPackageName", this.mediaSessionManager);
        // Read on every call, even when the dispatcher result will be used, so both values appear
        // in the log line below.
        String string2 = Settings.Secure.getString(context.getContentResolver(), "media_button_receiver");
        FaceLog.logInfo("MusicContentManager", CommonUtils.concatStrings("getMediaButtonReceiverPackageName() - soundAssistant : ", string, ", Settings : ", string2));
        // The setting is used only when the dispatcher result is null or empty.
        if (TextUtils.isEmpty(string)) {
            if (!TextUtils.isEmpty(string2)) {
                // The setting holds a component name; keep only the package part.
                int indexOf = string2.indexOf(47);
                // A separator at index 0 or no separator at all (-1) leaves the setting value
                // whole.
                if (indexOf > 0) {
                    string2 = string2.substring(0, indexOf);
                }
            }
            string = string2;
        }
        return string;
    }

    /**
     * Does nothing once a controller is set, so it is safe to call again as a retry after the
     * registry component becomes available.
     */
    public final void initialize() {
        WelvaVikController welvaVikController = this.controller;
        if (welvaVikController == null) {
            // With no registered component the controller stays null, and the register, unregister
            // and cache methods only log a warning and return.
            PluginMarker pluginMarker = (PluginMarker) ComponentRegistry.INSTANCE.component;
            if (pluginMarker != null) {
                WelvaVikController controller = ((WelvaVikComponent) pluginMarker).controllerProvider.get();
                dagger.internal.Preconditions.checkNotNull(controller);
                this.controller = controller;
                // The Dispatcher wraps this object and joins the controller's listener list. The
                // contains check under the controller's lock keeps a repeat call from adding it
                // twice.
                Dispatcher dispatcher = new Dispatcher(12, this);
                synchronized (controller) {
                    if (!controller.listeners.contains(dispatcher)) {
                        controller.listeners.add(dispatcher);
                    }
                }
            } else {
                ClockLog.logWarn("MusicContentManager", "initialize: not initialized");
            }
        }
    }

    /**
     * A null context throws, while a null listener is silently ignored.
     */
    public final void registerListener(Context context, MusicListener musicListener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (musicListener != null) {
            synchronized (this.listeners) {
                for (MusicListener musicListener2 : (ArrayList<MusicListener>) this.listeners) {
                    // Duplicates are found with equals, so a listener that is equal to one already
                    // present is not added again.
                    if (musicListener2.equals(musicListener)) {
                        ClockLog.logInfo("MusicContentManager", "registerListener : already registered");
                        return;
                    }
                }
                ClockLog.logWithLevel("MusicContentManager", "registerListener: add", LogLevel.IMPORTANT);
                // The registry is hooked up before the add. The forwarder's clear and the cache
                // refill therefore run while this list is still empty, and the new listener gets
                // the refreshed values through sendCurrentStateTo below.
                if (this.listeners.isEmpty()) {
                    registerMusicControllerListener();
                }
                this.listeners.add(musicListener);
                sendCurrentStateTo(musicListener);
            }
        }
    }

    /**
     * Requires initialize to have set the controller. It also returns early when the view model or
     * its registry is missing, leaving the forwarder unattached.
     */
    public final void registerMusicControllerListener() {
        if (this.controller == null) {
            ClockLog.logWarn("MusicContentManager", "registerMusicControllerListener: not initialized");
            return;
        }
        ClockLog.logWithLevel("MusicContentManager", "registerMusicControllerListener: ", LogLevel.IMPORTANT);
        WelvaVikViewModel welvaVikViewModel = this.controller.viewModel;
        MusicControllerRegistry musicControllerRegistry = null;
        if (welvaVikViewModel != null) {
            musicControllerRegistry = welvaVikViewModel.musicControllerRegistry;
        }
        if (musicControllerRegistry == null) {
            return;
        }
        if (this.forwarder != null) {
            // The playlist observer is installed once per registry. The registered flag is cleared
            // again only by the registry's unregister.
            if (!musicControllerRegistry.registered && !musicControllerRegistry.registered) {
                WelvaVikController welvaVikController = musicControllerRegistry.controller;
                WelvaVikMusicViewModel welvaVikMusicViewModel = welvaVikController.musicViewModel;
                if (welvaVikMusicViewModel != null) {
                    musicControllerRegistry.registered = true;
                    // observeForever keeps the callback attached until it is removed in
                    // unregister, whether or not a lifecycle is active.
                    welvaVikMusicViewModel.playlistData.observeForever(musicControllerRegistry.callback);
                    List list = (List) welvaVikMusicViewModel.playlistData.getValue();
                    // Feeds the current playlist value to the callback right away, so the registry
                    // has data before the next change arrives.
                    musicControllerRegistry.callback.onChanged(list);
                }
            }
            // The add is not checked for duplicates. The unregister path removes every copy of the
            // forwarder.
            synchronized (musicControllerRegistry) {
                musicControllerRegistry.listeners.add(this.forwarder);
            }
            // Resets the cached snapshot and then, through requestCacheData, reloads it from the
            // registry's current controller data.
            this.forwarder.clear();
        }
    }

    /**
     * Copies everything the registry currently holds into the forwarder. Each setter updates the
     * cached fields and notifies listeners by its own rules, so this serves as a full refresh.
     */
    public final void requestCacheData() {
        MediaController mediaController;
        if (this.controller == null) {
            ClockLog.logWarn("MusicContentManager", "requestCacheData: not initialized");
            return;
        }
        ClockLog.logWithLevel("MusicContentManager", "requestCacheData: ", LogLevel.IMPORTANT);
        WelvaVikViewModel welvaVikViewModel = this.controller.viewModel;
        MusicControllerRegistry musicControllerRegistry = null;
        if (welvaVikViewModel != null) {
            musicControllerRegistry = welvaVikViewModel.musicControllerRegistry;
        }
        if (musicControllerRegistry != null) {
            MusicStateForwarder musicStateForwarder = this.forwarder;
            if (musicStateForwarder != null) {
                MusicMediaData musicMediaData = musicControllerRegistry.musicController;
                // With no current media data, nothing is copied and the cached fields keep their
                // values.
                if (musicMediaData != null) {
                    mediaController = musicMediaData.mediaController;
                    // A missing MediaController passes null, which setPlaybackState ignores.
                    musicStateForwarder.setPlaybackState(mediaController == null ? null : mediaController.getPlaybackState());
                    musicStateForwarder.setMetadata(musicControllerRegistry.musicController.getSongTitle(), musicControllerRegistry.musicController.getArtistName(), musicControllerRegistry.musicController.mediaData == null ? null : musicControllerRegistry.musicController.mediaData.getArtwork());
                    musicStateForwarder.setAppName(musicControllerRegistry.musicController.getAppName());
                    musicStateForwarder.setAppIcon(musicControllerRegistry.musicController.getAppIconOrDefault());
                    musicStateForwarder.setSessionEnabled(musicControllerRegistry.enabled);
                    PendingIntent clickIntent = musicControllerRegistry.musicController.mediaData == null ? null : musicControllerRegistry.musicController.mediaData.getClickIntent();
                    // The click intent is stored straight into the cached field, so listeners get
                    // no callback for it.
                    musicStateForwarder.state.activityIntent = clickIntent;
                    ClockLog.logWithLevel("MusicContentManager", "setMusicActivityLaunchPendingIntent = " + clickIntent, LogLevel.IMPORTANT);
                    // Null media data passes null actions, which makes setActions log and keep the
                    // previous action lists.
                    musicStateForwarder.setActions(musicControllerRegistry.musicController.mediaData == null ? null : musicControllerRegistry.musicController.mediaData.getActions(), musicControllerRegistry.musicController.getCompactActions());
                }
            }
        }
    }

    /**
     * A null context throws and a null listener is ignored, matching registerListener.
     */
    public final void unregisterListener(Context context, MusicListener musicListener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        } else if (musicListener != null) {
            ClockLog.logWithLevel("MusicContentManager", "unregisterListener: ", LogLevel.IMPORTANT);
            synchronized (this.listeners) {
                for (MusicListener musicListener2 : (ArrayList<MusicListener>) this.listeners) {
                    if (musicListener2.equals(musicListener)) {
                        // Returning right after the removal stops the for-each loop from moving on
                        // over the changed list.
                        this.listeners.remove(musicListener);
                        // Removing the last listener detaches the forwarder from the registry,
                        // mirroring the first-listener case in registerListener.
                        if (this.listeners.isEmpty()) {
                            unregisterMusicControllerListener();
                        }
                        return;
                    }
                }
                ClockLog.logInfo("MusicContentManager", "unregisterListener : not existed");
            }
        }
    }

    /**
     * Removes this object's forwarder from the registry. When no other callbacks remain, it also
     * drops the registry's media data and playlist observer.
     */
    public final void unregisterMusicControllerListener() {
        if (this.controller == null) {
            ClockLog.logWarn("MusicContentManager", "unregisterMusicControllerListener: not initialized");
            return;
        }
        ClockLog.logWithLevel("MusicContentManager", "unregisterMusicControllerListener: ", LogLevel.IMPORTANT);
        WelvaVikViewModel welvaVikViewModel = this.controller.viewModel;
        MusicControllerRegistry musicControllerRegistry = null;
        if (welvaVikViewModel != null) {
            musicControllerRegistry = welvaVikViewModel.musicControllerRegistry;
        }
        if (musicControllerRegistry == null) {
            return;
        }
        MusicStateForwarder musicStateForwarder = this.forwarder;
        FaceLog.debug("MusicContentDispatcher", "removeCallback() ".concat(String.valueOf(musicStateForwarder)));
        if (musicStateForwarder != null) {
            // The forwarder is cleared only if it is currently attached; clear also reloads the
            // cache from the registry.
            if (musicControllerRegistry.listeners.contains(musicStateForwarder)) {
                musicStateForwarder.clear();
            }
            synchronized (musicControllerRegistry) {
                // Drops this forwarder along with any null entries.
                for (int size = musicControllerRegistry.listeners.size() - 1; size >= 0; size--) {
                    MusicStateCallback callback = (MusicStateCallback) musicControllerRegistry.listeners.get(size);
                    if (callback == null || callback == musicStateForwarder) {
                        musicControllerRegistry.listeners.remove(size);
                    }
                }
            }
            // Once the registry has no callbacks, its media data is dropped so a later attach
            // starts fresh. unregister then removes the playlist observer and resets the
            // registered flag.
            if (musicControllerRegistry.listeners.isEmpty()) {
                musicControllerRegistry.musicController = null;
                musicControllerRegistry.unregister();
            }
        }
    }

    /**
     * Replays the cached snapshot to one listener in a fixed order: metadata, app name, playback,
     * session flag, icon, actions. A null listener gets nothing.
     */
    public final void sendCurrentStateTo(MusicListener musicListener) {
        if (musicListener != null) {
            musicListener.onMetadataChanged(this.title, this.artist, this.albumArt);
            musicListener.setAppName(this.appName);
            musicListener.onPlaybackStateChanged(this.playbackFlags, this.playbackState);
            musicListener.setSessionEnabled(this.sessionEnabled);
            // The icon callback carries no argument; the current icon is held in the appIcon
            // field.
            musicListener.onAppIconChanged();
            musicListener.onActionsChanged(this.actions, this.actionsToShowInCompact);
        }
    }
}
