/*
 * Drives the lock-screen music page by choosing which media session to show, publishing it through
 * playlistData, and deriving the panel's light or dark colouring and transparency into panelState.
 * onMediaSessionsChanged, also reached as a LiveData observer through onChanged, keeps an active
 * session as it is. Otherwise it builds a "last played" entry from the system's media-key session
 * package, dropping packages that are uninstalled or on an exclusion list. Lock-star,
 * wallpaper-style and package-removal callbacks re-register the wallpaper callback, recolour the
 * page or re-run the session logic. welvaVikController, notificationManager, appIconProvider,
 * keyguardCallback, settingsHelper, displayValues and displayLifeCycle are assigned after
 * construction and must be set before the methods that read them run.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.clock.widget.AodManagerWrapper;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetMediaData;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginLockStarStateCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.aod.AODToast;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.NotificationManager;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.callbacks.DispatchReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import util.StringUtils;
import app.common.util.CommonUtils;
import theme.ThemeUtils;
import app.reflect2.SemWallpaperColorsReflector;

public final class WelvaVikMusicViewModel extends ViewModel implements Observer {
    public static final String[] ignoredPackages = {"com.android.bluetooth"};
    public static final Uri musicTransparencyUri = Settings.System.getUriFor("welvavik_music_transparency");
    public WelvaVikController welvaVikController;
    public final MutableLiveData panelState;
    public final MutableLiveData stateLiveData;
    public final Toast toast;
    public LocaleList locales;
    public final Context context;
    public boolean initialized = false;
    public final MutableLiveData playlistData = new MutableLiveData();
    /**
     * Read only by the package-removal handler, which replays its value through
     * onMediaSessionsChanged. While it is null, that replay is skipped.
     */
    public MutableLiveData lastPlayedData = null;
    /**
     * Package of the first entry last given to updateLastPlayed. It is cleared when that package
     * is uninstalled.
     */
    public String lastPackage = null;
    public final MutableLiveData colorLiveData = new MutableLiveData();
    public final MutableLiveData visibilityLiveData = new MutableLiveData();
    public final MutableLiveData styleFlagLiveData = new MutableLiveData(-1);
    public final MutableLiveData widgetData = new MutableLiveData();
    public MediaSessionManager mediaSessionManager = null;
    public com.samsung.android.app.welvavik.manager.MusicPageShownManager dashBoardManager = null;
    public NotificationManager notificationManager = null;
    public final PluginLockStarManager lockStarManager;
    public PluginKeyguardStatusView.Callback keyguardCallback = null;
    public PluginSystemUIWallpaperUtils wallpaperUtils = null;
    public PluginFaceWidgetColorSchemeController colorSchemeController = null;
    public PluginDisplayLifeCycle displayLifeCycle = null;
    public DisplayValues displayValues = null;
    public WelvaVikPluginLifeCycle pluginLifeCycle = null;
    public WelvaVikClockProvider clockProvider = null;
    public SettingsHelper settingsHelper = null;
    public MediaDataRepository musicPackageFilter = null;
    public MusicAppLabelLoader appIconProvider = null;
    /**
     * Tracks whether sessionChangedListener is registered with the MediaSessionManager.
     * Registration then happens at most once, and removal happens only while registered.
     */
    public boolean isListening = false;
    /**
     * Package of the entry currently shown; notificationManager is told only when it changes.
     * Being volatile, a write is visible to reads on any thread.
     */
    public volatile String currentPackage = null;
    public MediaController currentController = null;
    public final Handler handler;
    public final HashMap packageIcons = new HashMap();
    /**
     * Built lazily by getTimeoutRunnable, so every removeCallbacks call passes the same instance.
     */
    public MusicPlaybackRunnable timeoutRunnable = null;
    public final MediaSessionChangeListener sessionChangedListener = new MediaSessionChangeListener(this);
    public final MusicSettingsChangedCallback keyguardListener = new MusicSettingsChangedCallback(this, 0);
    /**
     * Recolours the page on a wallpaper style change unless the music widget is showing on the
     * dashboard. The one-argument form forwards with a null payload.
     */
    public final PluginSystemUIWidgetCallback wallpaperCallback = new PluginSystemUIWidgetCallback() {
        @Override
        public final void updateStyle(int i) {
            updateStyle(i, null);
        }

        @Override
        public final void updateStyle(int i, Object obj) {
            StringUtils.logValue("updateStyle updateFlag = ", i, "WelvaVikMusicViewModel");
            if (WelvaVikMusicViewModel.this.isMusicWidgetShowing()) {
                Log.d("WelvaVikMusicViewModel", "updateStyle isMusicWidgetShowing");
            } else {
                WelvaVikMusicViewModel.this.updateMusicPageColor(true);
            }
        }
    };
    /**
     * An enable event, or any music change, re-registers wallpaperCallback: it is removed and then
     * registered again with the current getWidgetTop() colour. This happens only when
     * wallpaperUtils is set. A disable event only logs.
     */
    public final PluginLockStarStateCallback lockStarCallback = new PluginLockStarStateCallback() {
        @Override
        public final void onLockStarEnabled(boolean z) {
            Log.d("WelvaVikMusicViewModel", "onLockStarEnabled enabled = " + z);
            if (z) {
                WelvaVikMusicViewModel welvaVikMusicViewModel = WelvaVikMusicViewModel.this;
                PluginSystemUIWallpaperUtils pluginSystemUIWallpaperUtils = welvaVikMusicViewModel.wallpaperUtils;
                if (pluginSystemUIWallpaperUtils != null) {
                    pluginSystemUIWallpaperUtils.removeCallback(welvaVikMusicViewModel.wallpaperCallback);
                    WelvaVikMusicViewModel welvaVikMusicViewModel2 = WelvaVikMusicViewModel.this;
                    welvaVikMusicViewModel2.wallpaperUtils.registerCallback(welvaVikMusicViewModel2.wallpaperCallback, welvaVikMusicViewModel2.getWidgetTop());
                }
            }
        }

        @Override
        public final void onMusicChanged(Bundle bundle) {
            Log.d("WelvaVikMusicViewModel", "onMusicChanged");
            WelvaVikMusicViewModel welvaVikMusicViewModel = WelvaVikMusicViewModel.this;
            PluginSystemUIWallpaperUtils pluginSystemUIWallpaperUtils = welvaVikMusicViewModel.wallpaperUtils;
            if (pluginSystemUIWallpaperUtils != null) {
                pluginSystemUIWallpaperUtils.removeCallback(welvaVikMusicViewModel.wallpaperCallback);
                WelvaVikMusicViewModel welvaVikMusicViewModel2 = WelvaVikMusicViewModel.this;
                welvaVikMusicViewModel2.wallpaperUtils.registerCallback(welvaVikMusicViewModel2.wallpaperCallback, welvaVikMusicViewModel2.getWidgetTop());
            }
        }
    };
    public final DispatchReceiver pageClickListener = new DispatchReceiver(6, this);
    public final MusicColorSchemeCallback colorChangeListener = new MusicColorSchemeCallback(this);
    public final MusicSettingsChangedCallback transitionListener = new MusicSettingsChangedCallback(this, 1);
    /**
     * A single worker thread, so media-key session change callbacks run one at a time and off the
     * handler thread.
     */
    public final ExecutorService callbackExecutor = Executors.newFixedThreadPool(1);
    public final MusicColorSchemeCallback dataListener = new MusicColorSchemeCallback(this);
    /**
     * When the removal flag is true the handler returns at once. Otherwise it forgets lastPackage
     * if that package was removed. If the entry shown is a last-played entry for the removed
     * package, compared case-insensitively, it re-runs onMediaSessionsChanged with
     * lastPlayedData's value so the entry is rebuilt or cleared.
     */
    public final PluginKeyguardUpdateMonitorCallbackAdapter keyguardMonitorCallback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
        @Override
        public final void onPackageRemoved(String str, boolean z) {
            FaceLog.debug("WelvaVikMusicViewModel", "onPackageRemoved() pkg = " + str + ", r = " + z);
            if (z) {
                return;
            }
            if (TextUtils.equals(WelvaVikMusicViewModel.this.lastPackage, str)) {
                WelvaVikMusicViewModel.this.lastPackage = null;
            }
            FaceLog.debug("WelvaVikMusicViewModel", "resetDataAndClear()");
            List list = (List) WelvaVikMusicViewModel.this.playlistData.getValue();
            if (list != null && !list.isEmpty()) {
                MusicMediaData musicMediaData = (MusicMediaData) list.get(0);
                if (musicMediaData != null && musicMediaData.isShowingLastPlayed()) {
                    String str2 = musicMediaData.lastPackageName;
                    if (str2 != null && str2.equalsIgnoreCase(str)) {
                        FaceLog.logInfo("WelvaVikMusicViewModel", "onPackageRemoved, last played song pkg and removed package is same");
                        WelvaVikMusicViewModel welvaVikMusicViewModel = WelvaVikMusicViewModel.this;
                        MutableLiveData mutableLiveData = welvaVikMusicViewModel.lastPlayedData;
                        if (mutableLiveData != null) {
                            welvaVikMusicViewModel.onMediaSessionsChanged((List) mutableLiveData.getValue());
                        }
                    }
                }
            }
        }
    };
    public final RuneWrapper runeWrapper;
    public final PluginKeyguardUpdateMonitor updateMonitor;

    public WelvaVikMusicViewModel(Context context, PluginKeyguardUpdateMonitor pluginKeyguardUpdateMonitor, PluginLockStarManager pluginLockStarManager, RuneWrapper runeWrapper) {
        this.context = context;
        this.panelState = new MutableLiveData();
        this.stateLiveData = new MutableLiveData();
        this.updateMonitor = pluginKeyguardUpdateMonitor;
        // Binds to the looper of the constructing thread, so construction must happen on a thread
        // that has one.
        this.handler = new Handler(Looper.myLooper());
        this.toast = new Toast(context);
        this.lockStarManager = pluginLockStarManager;
        // The locales are captured once here and are not refreshed by anything shown.
        this.locales = context.getResources().getConfiguration().getLocales();
        this.runeWrapper = runeWrapper;
    }

    public final Runnable getTimeoutRunnable() {
        if (this.timeoutRunnable == null) {
            this.timeoutRunnable = new MusicPlaybackRunnable(this, 0);
        }
        return this.timeoutRunnable;
    }

    /**
     * Caches the MediaSessionManager from the first context passed; contexts passed in later calls
     * are ignored.
     */
    public final MediaSessionManager getMediaSessionManager(Context context) {
        if (this.mediaSessionManager == null) {
            this.mediaSessionManager = (MediaSessionManager) context.getSystemService("media_session");
        }
        return this.mediaSessionManager;
    }

    /**
     * Returns a colour from SemWallpaperColorsReflector, not a coordinate. The "top" position
     * gives the top body colour; "mid" and "bottom" both give the bottom body colour.
     */
    public final int getWidgetTop() {
        return getWidgetPosition().equals("top") ? SemWallpaperColorsReflector.getInstance().bodyTopColor : SemWallpaperColorsReflector.getInstance().bodyBottomColor;
    }

    /**
     * Defaults to "mid" in landscape and "top" otherwise. With lock star enabled and Music not
     * position-synchronised, the music top padding for the current orientation is compared with
     * half the screen height. For example, a padding of 900 on a screen 2400 high is below 1200,
     * so the result becomes "bottom".
     */
    public final String getWidgetPosition() {
        String position = isLandscape() ? "mid" : "top";
        PluginLockStarManager pluginLockStarManager = this.lockStarManager;
        if (pluginLockStarManager.lockStarEnabled && !pluginLockStarManager.isPositionSynchronized("Music")) {
            // Orientation is read straight from the configuration here, so the big-screen and
            // open-foldable overrides in isLandscape do not apply to the padding choice.
            boolean landscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if ((landscape ? pluginLockStarManager.mClockState.musicTopPaddingLand : pluginLockStarManager.mClockState.musicTopPadding) < this.displayValues.getScreenSize().getHeight() / 2) {
                position = "bottom";
            }
        }
        return position;
    }

    /**
     * Reads the dark-mode or light-mode transparency setting as an integer percent and divides it
     * by 100; for example, 40 gives 0.4.
     */
    public final float getTransparency() {
        SettingsHelper settingsHelper = this.settingsHelper;
        return settingsHelper.getSetting(ThemeUtils.isNightMode(this.context.getResources().getConfiguration().uiMode) ? "welvavik_music_transparency_dark_mode" : "welvavik_music_transparency").getIntValue() / 100.0f;
    }

    /**
     * True only when the dashboard view exists and is showing, and the controller's order contains
     * "servicebox_music", compared case-insensitively. getOrder() is called once for the empty
     * check and again for the loop.
     */
    public final boolean isMusicWidgetShowing() {
        WelvaVikDashBoardView welvaVikDashBoardView;
        WelvaVikController welvaVikController = this.welvaVikController;
        WelvaVikDashBoardManager welvaVikDashBoardManager = welvaVikController.dashBoardManager;
        boolean z = true;
        if (!(welvaVikDashBoardManager != null && (welvaVikDashBoardView = welvaVikDashBoardManager.dashBoardView) != null && welvaVikDashBoardView.showing)) {
            return false;
        }
        List order = welvaVikController.getOrder();
        if (order == null || order.isEmpty()) {
            z = false;
        } else {
            Iterator it = this.welvaVikController.getOrder().iterator();
            while (true) {
                if (!it.hasNext()) {
                    z = false;
                    break;
                } else if (((String) it.next()).equalsIgnoreCase("servicebox_music")) {
                    break;
                }
            }
        }
        return z;
    }

    /**
     * Chooses what to launch from the tapped entry, in a fixed order of fallbacks. If no page is
     * given, or no intent can be found, it either does nothing or shows an error toast.
     */
    public final void onClick(WelvaVikPage welvaVikPage, MusicMediaData musicMediaData) {
        if (musicMediaData == null) {
            FaceLog.debug("WelvaVikMusicViewModel", "onClick::current data is empty");
            Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
            Context context = this.context;
            List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
            // With no data, the page opens a generic music-player intent only if some activity
            // resolves it; otherwise an error toast is shown. A null page in this case does
            // nothing.
            if (queryIntentActivities == null || queryIntentActivities.size() == 0) {
                FaceLog.debug("WelvaVikMusicViewModel", "onClick, No apps for INTENT_ACTION_MUSIC_PLAYER");
                showToast(context.getString(com.samsung.android.app.clockpack.R.string.welvavik_music_no_music_button_toast_error_msg));
                return;
            } else if (welvaVikPage != null) {
                welvaVikPage.startIntentWithWakeup(intent);
                return;
            } else {
                return;
            }
        }
        // A last-played entry launches its stored package, not the media click intent.
        if (musicMediaData.isShowingLastPlayed()) {
            PendingIntent lastPlayedIntent = musicMediaData.createLaunchIntent(musicMediaData.lastPackageName);
            if (welvaVikPage != null && lastPlayedIntent != null) {
                welvaVikPage.startActivityWithWakeup(lastPlayedIntent);
            } else {
                showAppError(musicMediaData);
            }
            return;
        }
        // Fallback order: the media data's click intent, then the controller's session activity,
        // then a launch intent for the entry's package.
        PendingIntent clickIntent = musicMediaData.mediaData == null ? null : musicMediaData.mediaData.getClickIntent();
        if (clickIntent == null) {
            FaceLog.debug("WelvaVikMusicViewModel", "onClick::clickIntent is null");
            MediaController mediaController = musicMediaData.mediaController;
            PendingIntent sessionActivity = mediaController != null ? mediaController.getSessionActivity() : null;
            if (sessionActivity != null) {
                FaceLog.debug("WelvaVikMediaDataDAO", "launch session intent");
            }
            if (sessionActivity == null) {
                sessionActivity = musicMediaData.createLaunchIntent(musicMediaData.getPackageName());
            }
            clickIntent = sessionActivity;
        }
        if (welvaVikPage != null && clickIntent != null) {
            welvaVikPage.startActivityWithWakeup(clickIntent);
        } else {
            showAppError(musicMediaData);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        onMediaSessionsChanged((List) obj);
    }

    /**
     * Only the first list element matters. An active entry is kept and passed to updateLastPlayed;
     * an empty, null or inactive one starts the fallback to the media-key session package.
     */
    public final void onMediaSessionsChanged(List list) {
        boolean z;
        MusicMediaData musicMediaData;
        MusicMediaData receiverData = null;
        boolean z2 = true;
        if (list != null && !list.isEmpty()) {
            musicMediaData = (MusicMediaData) list.get(0);
        } else {
            musicMediaData = null;
        }
        StringBuilder sb = new StringBuilder("onChanged :: ");
        sb.append(musicMediaData == null ? "NULL" : musicMediaData.describe());
        FaceLog.debug("WelvaVikMusicViewModel", sb.toString());
        String packageName = musicMediaData == null ? null : musicMediaData.getPackageName();
        // notificationManager is told only when the shown package really changes, including a
        // change to null.
        if (!TextUtils.equals(this.currentPackage, packageName)) {
            this.currentPackage = packageName;
            this.notificationManager.updateWelvaVikMusicNotificationPkg(packageName);
        }
        // With an active session, the media-key listener is dropped. The pending timeout is
        // cancelled when the session is playing or buffering (state 6), and an error state (state
        // 7) shows the app error toast.
        if (musicMediaData != null && !musicMediaData.isInactive()) {
            this.currentController = musicMediaData.mediaController;
            removeMediaKeyListener();
            if (!musicMediaData.isPlaying()) {
                PlaybackState playbackState = musicMediaData.playbackState;
                if (playbackState != null && playbackState.getState() == 6) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    this.handler.removeCallbacks(getTimeoutRunnable());
                }
            } else {
                this.handler.removeCallbacks(getTimeoutRunnable());
            }
            PlaybackState playbackState2 = musicMediaData.playbackState;
            if (playbackState2 == null || playbackState2.getState() != 7) {
                z2 = false;
            }
            if (z2) {
                showAppError(musicMediaData);
            }
            updateLastPlayed(list);
            return;
        }
        // Fallback path: drop cached icons and find the package that last held media-key focus.
        this.packageIcons.clear();
        Context context = this.context;
        String mediaKeyEventSessionPackageName = getMediaSessionManager(context).getMediaKeyEventSessionPackageName();
        String string = Settings.Secure.getString(context.getContentResolver(), "media_button_receiver");
        FaceLog.logInfo("WelvaVikMusicViewModel", CommonUtils.concatStrings("getMediaButtonReceiverPackageName() - mediaSessionManger : ", mediaKeyEventSessionPackageName, ", Settings : ", string));
        // Fall back to the package part of the stored media button receiver component
        if (TextUtils.isEmpty(mediaKeyEventSessionPackageName)) {
            if (!TextUtils.isEmpty(string)) {
                int indexOf = string.indexOf(47);
                if (indexOf > 0) {
                    mediaKeyEventSessionPackageName = string.substring(0, indexOf);
                } else {
                    mediaKeyEventSessionPackageName = string;
                }
            } else {
                mediaKeyEventSessionPackageName = string;
            }
        }
        // Builds a last-played entry with the app's label and icon for the resolved package.
        if (!TextUtils.isEmpty(mediaKeyEventSessionPackageName)) {
            receiverData = new MusicMediaData(context, this.keyguardCallback);
            MusicAppLabelLoader musicAppLabelLoader = this.appIconProvider;
            String loadAppLabel = musicAppLabelLoader.loadAppLabel(mediaKeyEventSessionPackageName);
            HashMap hashMap = MusicAppLabelLoader.secondaryCache;
            Context context2 = musicAppLabelLoader.context;
            Drawable drawable = null;
            // The static secondaryCache is checked first. On a miss, a BitmapDrawable's own bitmap
            // is reused; any other icon is drawn into an ARGB_8888 bitmap of its intrinsic size,
            // or 1x1 when the size is not positive. Only non-null results are cached, so a missing
            // package is looked up again on each call.
            if (hashMap.containsKey(mediaKeyEventSessionPackageName)) {
                drawable = (Drawable) hashMap.get(mediaKeyEventSessionPackageName);
            } else {
                PackageManager packageManager = context2.getPackageManager();
                Bitmap loadIcon;
                if (!TextUtils.isEmpty(mediaKeyEventSessionPackageName) && packageManager != null) {
                    try {
                        Drawable applicationIcon = packageManager.getApplicationIcon(mediaKeyEventSessionPackageName);
                        if (applicationIcon instanceof BitmapDrawable && ((BitmapDrawable) applicationIcon).getBitmap() != null) {
                            loadIcon = ((BitmapDrawable) applicationIcon).getBitmap();
                        } else {
                            if (applicationIcon.getIntrinsicWidth() > 0 && applicationIcon.getIntrinsicHeight() > 0) {
                                loadIcon = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            } else {
                                loadIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                            }
                            Canvas canvas = new Canvas(loadIcon);
                            applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            applicationIcon.draw(canvas);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        FaceLog.logError("WelvaVikPackageUtil", e.toString());
                        loadIcon = null;
                    }
                } else {
                    loadIcon = null;
                }
                if (loadIcon != null) {
                    drawable = new BitmapDrawable(loadIcon);
                }
                if (drawable != null) {
                    hashMap.put(mediaKeyEventSessionPackageName, drawable);
                }
            }
            // The built-in fallback icon is used only for this entry and is never cached.
            if (drawable == null) {
                drawable = context2.getDrawable(com.samsung.android.app.clockpack.R.drawable.lock_welvavik_oobe_ic_wdddhitebg_music_mtrl);
            }
            receiverData.updateMediaData(new PluginFaceWidgetMediaData(0, true, 0, 0, loadAppLabel, drawable, "", "", null, null, null, mediaKeyEventSessionPackageName, null, null, null, true, null, false, "", false));
            // onClick and the package-removal handler use lastPackageName to find this entry's
            // app.
            receiverData.lastPackageName = mediaKeyEventSessionPackageName;
        }
        if (receiverData != null) {
            // z2 is still true here. A package name that is empty, or that getApplicationInfo
            // cannot find, clears the playlist and stops listening.
            PackageManager packageManager2 = this.context.getPackageManager();
            String packageName2 = receiverData.getPackageName();
            if (TextUtils.isEmpty(packageName2) || packageManager2 == null) {
                z2 = false;
            } else {
                try {
                    packageManager2.getApplicationInfo(packageName2, 0);
                } catch (PackageManager.NameNotFoundException unused) {
                    z2 = false;
                }
            }
            if (!z2) {
                FaceLog.debug("WelvaVikMusicViewModel", "%s is not installed clear last played data", receiverData.getPackageName());
                MutableLiveData mutableLiveData = this.playlistData;
                ArrayList arrayList = new ArrayList();
                mutableLiveData.postValue(arrayList);
                removeMediaKeyListener();
                return;
            }
        }
        if (receiverData != null) {
            String packageName3 = receiverData.getPackageName();
            // Packages on this list are matched exactly. Any match clears the playlist instead of
            // showing a last-played entry.
            String[] strArr2 = {"com.samsung.android.app.soundpicker", "com.google.android.videos", "com.android.server.telecom", "com.sec.android.app.fm", "com.netflix.mediaclient", "com.sec.android.app.voicenote"};
            boolean z7 = false;
            for (int i2 = 0; i2 < 6; i2++) {
                if (strArr2[i2].equals(packageName3)) {
                    z7 = true;
                }
            }
            if (z7) {
                FaceLog.debug("WelvaVikMusicViewModel", "%s is not supported.. clear last played data", receiverData.getPackageName());
                MutableLiveData mutableLiveData2 = this.playlistData;
                ArrayList arrayList2 = new ArrayList();
                mutableLiveData2.postValue(arrayList2);
                removeMediaKeyListener();
                return;
            }
        }
        // The listener is registered once, running on callbackExecutor, while a last-played entry
        // exists, and is removed when there is none.
        if (receiverData != null && !this.isListening) {
            FaceLog.debug("WelvaVikMusicViewModel", "registerMediaKeyEventSessionChangedListener");
            getMediaSessionManager(this.context).addOnMediaKeyEventSessionChangedListener(this.callbackExecutor, this.sessionChangedListener);
            this.isListening = true;
        } else if (receiverData == null) {
            removeMediaKeyListener();
        }
        MutableLiveData mutableLiveData3 = this.playlistData;
        if (receiverData == null) {
            list = new ArrayList();
        } else {
            list = Collections.singletonList(receiverData);
        }
        // postValue delivers on the main thread later, so observers see either an empty list or a
        // single last-played entry, never null.
        mutableLiveData3.postValue(list);
    }

    public final void removeMediaKeyListener() {
        if (this.isListening) {
            FaceLog.debug("WelvaVikMusicViewModel", "removeMediaKeyEventSessionChangedListener");
            getMediaSessionManager(this.context).removeOnMediaKeyEventSessionChangedListener(this.sessionChangedListener);
            this.isListening = false;
        }
    }

    /**
     * No toast is shown for a null entry, an empty app name, or a name equal to the default app
     * name string (compared case-insensitively).
     */
    public final void showAppError(MusicMediaData musicMediaData) {
        if (musicMediaData == null) {
            return;
        }
        String appName = musicMediaData.getAppName();
        if (TextUtils.isEmpty(appName)) {
            FaceLog.logError("WelvaVikMusicViewModel", "App name is empty");
            return;
        }
        Context context = this.context;
        if (appName.equalsIgnoreCase(context.getString(com.samsung.android.app.clockpack.R.string.welvavik_music_app_name_default))) {
            FaceLog.logError("WelvaVikMusicViewModel", "App name is empty");
            return;
        }
        FaceLog.debug("WelvaVikMusicViewModel", "Show Error toast");
        showToast(context.getString(com.samsung.android.app.clockpack.R.string.welvavik_music_toast_error_msg, appName));
    }

    /**
     * welvaVikController must be set. While dozing, the message goes to the always-on display as
     * a 3-second toast and is dropped if no AOD manager is available.
     */
    public final void showToast(String str) {
        boolean z;
        WelvaVikViewModel welvaVikViewModel = this.welvaVikController.viewModel;
        if (welvaVikViewModel != null) {
            z = welvaVikViewModel.mIsDozing;
        } else {
            z = false;
        }
        if (z) {
            AODToast.Builder builder = new AODToast.Builder(str);
            builder.setDurationInMillis(3000L);
            AodManagerWrapper aodManagerWrapper = AodManagerWrapper.getInstance(this.context);
            AODToast build = builder.build();
            if (aodManagerWrapper.getAodManager() != null) {
                aodManagerWrapper.getAodManager().requestAODToast(build);
                return;
            }
            return;
        }
        // When awake, the toast appears only while the keyguard is visible and either the panel or
        // the music widget is showing. The single Toast instance is reused, so new text replaces
        // the old.
        if (!this.updateMonitor.isKeyguardVisible()) {
            return;
        }
        boolean isViewVisible = this.welvaVikController.isViewVisible();
        boolean isMusicWidgetShowing = isMusicWidgetShowing();
        FaceLog.debug("WelvaVikMusicViewModel", "media panel showing : %s, media widget Showing : %s", Boolean.valueOf(isViewVisible), Boolean.valueOf(isMusicWidgetShowing));
        if (isViewVisible || isMusicWidgetShowing) {
            Toast toast = this.toast;
            toast.setText(str);
            toast.show();
        }
    }

    /**
     * Records the first entry's package, or null for an empty list or a null first entry. A null
     * list is posted as an empty one.
     */
    public final void updateLastPlayed(List list) {
        String packageName;
        this.lastPackage = null;
        if (list != null && !list.isEmpty()) {
            MusicMediaData musicMediaData = (MusicMediaData) list.get(0);
            if (musicMediaData != null) {
                packageName = musicMediaData.getPackageName();
            } else {
                packageName = null;
            }
            this.lastPackage = packageName;
        }
        if (list == null) {
            list = new ArrayList();
        }
        this.playlistData.postValue(list);
    }

    /** Whether the music page is shown in full (dashboard) mode. */
    public boolean fullMode;

    public final void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    /** Sends the current playlist again, so views built since then are drawn from it. */
    public final void refresh() {
        playlistData.setValue(playlistData.getValue());
    }

    /**
     * Big-screen devices and open foldables always report portrait; otherwise the result follows
     * the configuration orientation.
     */
    public final boolean isLandscape() {
        if (FeatureFlags.isBiggie) {
            return false;
        }
        if (FeatureFlags.isFoldable && this.displayLifeCycle.isFolderOpened()) {
            return false;
        }
        return this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Below 0.25 transparency, or in landscape, the colouring follows whether the wallpaper is
     * white at the widget position. Otherwise it follows night mode. For example, 0.2 checks the
     * wallpaper, while 0.6 in day mode uses light colours.
     */
    public final void updateMusicPageColor(boolean z) {
        boolean z3;
        float transparency = getTransparency();
        Log.d("WelvaVikMusicViewModel", "updateMusicPageColorForVisibility");
        float transparency2 = getTransparency();
        if (transparency2 < 0.25f || isLandscape()) {
            z3 = this.keyguardCallback.isWhiteKeyguardWallpaper(getWidgetPosition());
        } else {
            z3 = !ThemeUtils.isNightMode(this.context.getResources().getConfiguration().uiMode);
        }
        Log.d("WelvaVikMusicViewModel", "updateMusicPageColorForVisibility, useLightModeColor = " + z3);
        // The posted mode is 1 for light colours and 2 for dark, sent with the transparency and
        // the caller's flag.
        int i = 2;
        if (z3) {
            i = 1;
        }
        this.panelState.postValue(new PageTransparencyData(i, transparency, z));
    }
}
