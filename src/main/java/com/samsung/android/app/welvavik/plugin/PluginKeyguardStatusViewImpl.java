/*
 * Implements the host's keyguard status view plugin contract. The host supplies two contexts
 * through onCreate. setPluginWelvaVikCallback then builds a dependency component from them and
 * fills the provider fields that the getters return. It also starts the music view model's
 * listeners and inflates the status view, whose view model becomes the target for forwarded host
 * events. attachWelvaVikContainer moves that view into a group owned by the host. onDestroy undoes
 * the music registrations, detaches the view and drops the forwarding target.
 */
package com.samsung.android.app.welvavik.plugin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;

import app.component.AppComponent;
import app.component.ComponentHolder;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import locator.ComponentRegistry;
import app.database.tables.SharedHolder;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.annotations.VersionCheckingProxy;
import com.android.systemui.plugins.keyguardstatusview.PluginAODStateProvider;
import com.android.systemui.plugins.keyguardstatusview.PluginClockProvider;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardSidePadding;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginNotificationController;
import com.android.systemui.plugins.keyguardstatusview.PluginSecKeyguardClockPositionAlgorithm;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.KeyguardStatusViewPluginCallback;
import com.samsung.android.app.welvavik.SecKeyguardStatusView;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.WelvaVikSupplier;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;

import settings.ClockSettings;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyguard status view plugin. It extends Service but is never bound. Its lifecycle runs through
 * onCreate(Context, Context), then setPluginWelvaVikCallback, then onDestroy. Most calls are
 * forwarded to the view model callback and do nothing until that callback exists.
 */
@Requires(target = PluginKeyguardStatusView.class, version = 0)
public class PluginKeyguardStatusViewImpl extends Service implements PluginKeyguardStatusView {
    /**
     * Only this class's own messages use this tag; the music and dashboard logs below use their
     * own tags.
     */
    private static final String TAG = "PluginKeyguardStatusViewImpl";

    /**
     * This field, the next three, and the AOD state provider and dashboard manager are all null
     * until setPluginWelvaVikCallback reads them from the component, so their getters return null
     * before that call.
     */
    PluginSecKeyguardClockPositionAlgorithm mWelvaVikPositionAlgorithm;
    PluginNotificationController mNotificationController;
    PluginKeyguardSidePadding mWelvaVikSidePadding;
    PluginClockProvider mWelvaVikClockProvider;

    /**
     * Both containers are found inside the inflated status view; createContainerView detaches the
     * old ones from their parents before it inflates again.
     */
    private ViewGroup mClockContainer;
    private ViewGroup mMediaPanelContainer;

    private Context mPluginContext;
    private Context mSysUiContext;

    /**
     * Set from the inflated view's getViewModel(); once onDestroy clears it, every null-checked
     * forwarder below becomes a no-op.
     */
    private KeyguardStatusViewPluginCallback mKeyguardStatusViewPluginCallback;
    /**
     * Filled by createContainerView with three entries in a fixed order: clock container, media
     * container, then an empty layout. getContentsContainers hands out this same list instance.
     */
    private List<View> mContentsContainers = new ArrayList<>();

    /**
     * Kept separately because onDestroy and onMediaPlayerLastExpandedPrefChanged work on the music
     * model directly rather than through the callback.
     */
    WelvaVikMusicViewModel mWelvaVikMusicViewModel;
    PluginAODStateProvider mPluginAODStateProvider;
    WelvaVikDashBoardManager mWelvaVikDashBoardManager;

    /**
     * Assigned only in createContainerView; onDestroy detaches it from its parent but leaves the
     * field set.
     */
    private SecKeyguardStatusView mSecKeyguardStatusView;

    /**
     * Unlike the other forwarders, this has no null check. It must only be called after
     * setPluginWelvaVikCallback and before onDestroy.
     */
    @Override
    public void onCancelEditMode() {
        mKeyguardStatusViewPluginCallback.onCancelEditMode();
    }

    /**
     * Like onCancelEditMode, this calls the callback directly, so the same ordering rule applies;
     * the flag is passed on as onChangeEditMode.
     */
    @Override
    public void onStartingEditModeAnimation(boolean z) {
        mKeyguardStatusViewPluginCallback.onChangeEditMode(z);
    }

    /**
     * The flag is not stored, and the query below answers false in every case.
     */
    @Override
    public void setMediaOutputVisibility(boolean z) {
    }

    @Override
    public boolean isMediaOutputRemoteviewsVisible() {
        return false;
    }

    @Override
    public View attachWelvaVikContainer(ViewGroup viewGroup, View view) {
        // With the feature on, the container goes after the first existing child
        int i = 0;
        // Example: with the flag on and a group holding three children, the index is 1, so the
        // container becomes the second child. An empty group gets index 0 even with the flag on.
        if (FeatureFlags.INSERT_AFTER_FIRST_CHILD && viewGroup.getChildCount() >= 1) {
            i = 1;
        }
        // The overload can still replace this index when the passed view is already a child of the
        // group.
        return attachWelvaVikContainer(viewGroup, view, i);
    }

    /**
     * Puts mSecKeyguardStatusView into the given group and returns it. A null group returns null
     * without changing anything. Before setPluginWelvaVikCallback has run, the container is
     * null, so nothing is added and null is returned.
     */
    @Override
    public View attachWelvaVikContainer(ViewGroup keyguardStatusView, View view, int index) {
        if (keyguardStatusView == null) {
            Log.e(TAG, "attachWelvaVikContainer() return - npv is null");
            return null;
        }

        // Example: if the old view sat at index 2, it is removed and index becomes 2, so the new
        // view takes its slot. If it was not a child, indexOfChild gives -1 and the caller's index
        // is kept.
        if (view != null) {
            int previousIndex = keyguardStatusView.indexOfChild(view);
            keyguardStatusView.removeView(view);
            // Logged at error level even though this is a normal path.
            Log.e(TAG, "attachWelvaVikContainer() remove exists view"
                            + " previousIndex: " + previousIndex + ", " + view);
            if (previousIndex != -1) {
                index = previousIndex;
            }
        }

        String message;
        if (mSecKeyguardStatusView != null) {
            // MATCH_PARENT in both directions makes the status view fill the host group.
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // ViewGroup.addView throws IllegalStateException if the child already has a parent, so
            // a repeat attach into the same group must pass the attached view as the second
            // argument so that it is removed first.
            keyguardStatusView.addView(mSecKeyguardStatusView, index, layoutParams);
            message = "attachWelvaVikContainer() add new view : "
                    + index + ", " + mSecKeyguardStatusView;
        } else {
                message = "attachWelvaVikContainer() containerView is null";
            }
        Log.e(TAG, message);
        // Returns the field as is, so callers get null when no view has been inflated yet.
        return mSecKeyguardStatusView;
    }

    /**
     * Detaching the previous containers first keeps a second call from leaving stale containers in
     * an old hierarchy before the fields are overwritten.
     */
    private void createContainerView() {
        if (mClockContainer != null) {
            ViewParent parent = mClockContainer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mClockContainer);
            }
            mClockContainer = null;
        }
        if (mMediaPanelContainer != null) {
            ViewParent parent = mMediaPanelContainer.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mMediaPanelContainer);
            }
            mMediaPanelContainer = null;
        }
        // Inflating with a null root means the layout root's own layout params are not applied;
        // attachWelvaVikContainer supplies MATCH_PARENT params instead. The cast requires the
        // layout root to be a SecKeyguardStatusView.
        mSecKeyguardStatusView = (SecKeyguardStatusView) LayoutInflater.from(mPluginContext)
                .inflate(R.layout.sec_keyguard_status_view, null);
        View clockContainer = mSecKeyguardStatusView.findViewById(R.id.welvavik_clock_container);
        mClockContainer = (ViewGroup) clockContainer;
        View mediaPanelContainer = mSecKeyguardStatusView.findViewById(R.id.keyguard_music_container);
        mMediaPanelContainer = (ViewGroup) mediaPanelContainer;
        // Replaced on every call, so the forwarders always reach the view model of the most
        // recently inflated view.
        mKeyguardStatusViewPluginCallback = mSecKeyguardStatusView.getViewModel();
        // Clearing first keeps exactly three entries however often this runs.
        mContentsContainers.clear();
        mContentsContainers.add(mClockContainer);
        mContentsContainers.add(mMediaPanelContainer);
        mContentsContainers.add(new PluginEmptyLayout(mPluginContext));
    }

    @Override
    public void dismissWelvaVikDashBoard() {
        // Logged under the manager's tag, not this class's.
        FaceLog.logInfo("WelvaVikDashboardManager", "dismissWelvaVikFullScreen");
        // The manager is only assigned in setPluginWelvaVikCallback. Calling this earlier fails.
        WelvaVikDashBoardView dashBoard = mWelvaVikDashBoardManager.dashBoardView;
        // The dashboard view is null when none is open, in which case nothing happens.
        if (dashBoard != null) {
            dashBoard.close(true);
        }
    }

    @Override
    public void dozeTimeTick() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.dozeTimeTick();
        }
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        // The dump output comes entirely from the callback; nothing is written while it is unset.
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.dump(fd, writer, args);
        }
    }

    @Override
    public PluginAODStateProvider getAODStateProvider() {
        return mPluginAODStateProvider;
    }

    @Override
    public PluginClockProvider getClockProvider() {
        return mWelvaVikClockProvider;
    }

    @Override
    public View getContainerView() {
        return mSecKeyguardStatusView;
    }

    @Override
    public List<View> getContentsContainers() {
        return mContentsContainers;
    }

    @Override
    public int getCurrentClockType() {
        // Falls back to 0 before the callback exists and after onDestroy.
        if (mKeyguardStatusViewPluginCallback != null) {
            return mKeyguardStatusViewPluginCallback.getCurrentClockType();
        }
        return 0;
    }

    @Override
    public int getMinTopMargin(int i, boolean z) {
        if (mKeyguardStatusViewPluginCallback != null) {
            // Both arguments pass through unchanged; 0 is the fallback margin when there is no
            // callback.
            return mKeyguardStatusViewPluginCallback.getMinTopMargin(i, z);
        }
        return 0;
    }

    @Override
    public PluginNotificationController getNotificationController() {
        return mNotificationController;
    }

    @Override
    public PluginSecKeyguardClockPositionAlgorithm getPositionAlgorithm() {
        return mWelvaVikPositionAlgorithm;
    }

    @Override
    public PluginKeyguardSidePadding getSecKeyguardSidePadding() {
        return mWelvaVikSidePadding;
    }

    @Override
    public int getVersion() {
        // A fixed value, returned regardless of state.
        return 2014;
    }

    @Override
    public boolean isWelvaVikFullScreenShowing() {
        if (mKeyguardStatusViewPluginCallback != null) {
            // Reports false when there is no callback, so the host sees no full screen showing.
            return mKeyguardStatusViewPluginCallback.isWelvaVikFullScreenShowing();
        }
        return false;
    }

    @Override
    public boolean isInContentBounds(float f, float f2) {
        if (mKeyguardStatusViewPluginCallback != null) {
            // The coordinates pass through unchanged; with no callback every point counts as
            // outside the content.
            return mKeyguardStatusViewPluginCallback.isInContentBounds(f, f2);
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the host drives this object only through the
        // plugin interface.
        return null;
    }

    @Override
    public void onClassLoaderDiscarded() {
        if (mKeyguardStatusViewPluginCallback != null) {
            // Only forwarded; no teardown happens here, that is left to onDestroy.
            mKeyguardStatusViewPluginCallback.onClassLoaderDiscarded();
        }
    }

    /**
     * This only stores the contexts. The component graph and views are built later, in
     * setPluginWelvaVikCallback, which depends on both.
     */
    @Override
    public void onCreate(Context sysuiContext, Context pluginContext) {
        Log.i(TAG, "onCreate() !");
        mSysUiContext = sysuiContext;
        mPluginContext = pluginContext;
    }

    @Override
    public void onDensityOrFontScaleChanged() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onDensityOrFontScaleChanged();
        }
    }

    /**
     * Teardown mirrors the registrations done in setPluginWelvaVikCallback. Each step is skipped
     * when its dependency is null.
     */
    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");

        if (mKeyguardStatusViewPluginCallback != null) {
            // The callback gets its own onDestroy first, while the field still points to it.
            mKeyguardStatusViewPluginCallback.onDestroy();
        }

        WelvaVikMusicViewModel viewModel = mWelvaVikMusicViewModel;
        if (viewModel != null) {
            // Clears the back reference set during startListening, so the controller no longer
            // points at this model.
            viewModel.welvaVikController.musicViewModel = null;
            PluginKeyguardUpdateMonitor keyguardUpdateMonitor = viewModel.updateMonitor;
            if (keyguardUpdateMonitor != null) {
                // Each removal below mirrors a registration in setPluginWelvaVikCallback and is
                // skipped when the same dependency was null there.
                keyguardUpdateMonitor.removeCallback(viewModel.keyguardMonitorCallback);
            }
            viewModel.removeMediaKeyListener();
            viewModel.callbackExecutor.shutdown();
            SettingsHelper settingsHelper = viewModel.settingsHelper;
            if (settingsHelper != null) {
                settingsHelper.unregisterCallback(viewModel.keyguardListener);
            }
            PluginSystemUIWallpaperUtils wallpaperUtils = viewModel.wallpaperUtils;
            if (wallpaperUtils != null) {
                wallpaperUtils.removeCallback(viewModel.wallpaperCallback);
            }
            PluginLockStarManager lockStarManager = viewModel.lockStarManager;
            if (lockStarManager != null) {
                lockStarManager.removeCallback(viewModel.lockStarCallback);
            }
            // The same settings helper as above; this removes the second listener, the one
            // registered for the minimizing-notification setting.
            SettingsHelper minimizingSettingsHelper = viewModel.settingsHelper;
            if (minimizingSettingsHelper != null) {
                minimizingSettingsHelper.unregisterCallback(viewModel.transitionListener);
            }
            try {
                // The receiver is registered only in the branch that sets initialized, so the flag
                // decides whether to unregister. Context.unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered, which is caught
                // and logged.
                if (viewModel.initialized) {
                    viewModel.context.unregisterReceiver(viewModel.pageClickListener);
                }
            } catch (IllegalArgumentException e) {
                FaceLog.logError("WelvaVikMusicViewModel",
                        "IllegalArgumentException during unregister mDualPlayModeReceiver");
            }
            PluginFaceWidgetColorSchemeController colorSchemeController = viewModel.colorSchemeController;
            if (colorSchemeController != null) {
                colorSchemeController.unregisterCallback(viewModel.colorChangeListener);
                Callback pluginCallback = viewModel.keyguardCallback;
                // The extra unregisterAllCallbacks runs only when the host reports a plugin
                // version of 2006 or more; older hosts get just the single unregister above.
                if (pluginCallback != null && pluginCallback.getSystemUIPluginVersion() >= 2006) {
                    viewModel.colorSchemeController.unregisterAllCallbacks();
                }
            }
            // Drops the cached icons.
            viewModel.packageIcons.clear();
            MutableLiveData mediaItems = viewModel.musicPackageFilter.liveData;
            if (mediaItems != null) {
                // This observer was added with observeForever, which is tied to no lifecycle, so
                // it stays registered until removed here.
                mediaItems.removeObserver(viewModel);
            }
            // Removed explicitly even though it was observed with a lifecycle owner, so it stops
            // at once whatever state that owner is in.
            viewModel.clockProvider.getClockDateColorLiveData().removeObserver(viewModel.dataListener);
        }

        if (mSecKeyguardStatusView != null) {
            // Detaching keeps the destroyed plugin's view off the host screen; the field itself
            // keeps the view.
            ViewParent parent = mSecKeyguardStatusView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mSecKeyguardStatusView);
            }
        }
        mKeyguardStatusViewPluginCallback = null;
    }

    @Override
    public void onFinishedGoingToSleep() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onFinishedGoingToSleep();
        }
    }

    @Override
    public void onFinishedWakingUp() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onFinishedWakingUp();
        }
    }

    @Override
    public void onFolderStateChanged(boolean z) {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onFolderStateChanged(z);
        }
    }

    @Override
    public void onKeyguardVisibilityHelperChanged(int i) {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onKeyguardVisibilityHelperChanged(i);
        }
    }

    @Override
    public void onMediaPlayerLastExpandedPrefChanged(boolean z) {
        // The music view model exists only after setPluginWelvaVikCallback. Earlier calls are
        // ignored.
        if (mWelvaVikMusicViewModel != null) {
            Log.d("WelvaVikMusicViewModel", "Media player expand preference changed = " + z);
            // Pushes the flag to visibilityLiveData's observers.
            mWelvaVikMusicViewModel.visibilityLiveData.setValue(z);
        }
    }

    @Override
    public void onStartedGoingToSleep() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onStartedGoingToSleep();
        }
    }

    @Override
    public void onStartedWakingUp() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onStartedWakingUp();
        }
    }

    @Override
    public void onUpdateLockscreenHiddenItems() {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onUpdateLockscreenHiddenItems();
        }
    }

    @Override
    public void setDarkAmount(float v) {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.setDarkAmount(v);
        }
    }

    @Override
    public void setDozing(boolean z) {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.setDozing(z);
        }
    }

    @Override
    public void setExpandState(boolean z, int i) {
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.setExpandState(z, i);
        }
    }

    @Override
    public void setPluginWelvaVikCallback(Callback callback) {
        if (callback == null) {
            // An early return leaves every field unset, so the forwarders and getters keep their
            // fallback results.
            Log.e(TAG, "setPluginWelvaVikCallback() callback is null");
            return;
        }
        // The version is read from the raw host callback before it is wrapped.
        int sysUiPluginVersion = callback.getSystemUIPluginVersion();
        Log.d(TAG, "setPluginWelvaVikCallback() callback = "
                + callback + ", sysui version = " + sysUiPluginVersion);
        // These three set-up steps use mPluginContext, so onCreate must have run first; they also
        // run before the component that depends on them is built.
        SharedHolder.sharedManager.initDbAdapter(mPluginContext, false);
        ClockSettings.load();
        ClockPackUtils.initDisplayValues(mPluginContext);
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        Context sysuiContext = mSysUiContext;
        Context pluginContext = mPluginContext;
        // The component receives the object that VersionCheckingProxy.get() returns, not the host
        // callback itself.
        Callback reflectionAwareCallback = new VersionCheckingProxy<>(Callback.class, callback, new WelvaVikSupplier(2, callback)).get();
        AppComponent appComponent = ComponentHolder.instance.getComponent(sysuiContext);
        // The registry is a shared singleton, so this replaces any component an earlier call
        // stored, and later readers of registry.component get this one.
        registry.component = new WelvaVikComponent(appComponent, pluginContext, reflectionAwareCallback);
        ClockLog.logWithLevel(ComponentRegistry.class.getSimpleName(),
                "build component", LogLevel.IMPORTANT);

        Object component = registry.component;
        PluginMarker marker = (PluginMarker) component;
        // Both casts hold because registry.component was assigned a WelvaVikComponent just above.
        WelvaVikComponent widgetComponent = (WelvaVikComponent) marker;
        // All provider fields are filled here, before any view exists, so getters work from this
        // point even though createContainerView runs later.
        mWelvaVikPositionAlgorithm = (PluginSecKeyguardClockPositionAlgorithm) widgetComponent.positionAlgorithmProvider.get();
        mNotificationController = (PluginNotificationController) widgetComponent.notificationManagerProvider.get();
        mWelvaVikSidePadding = (PluginKeyguardSidePadding) widgetComponent.sidePaddingProvider.get();
        mWelvaVikClockProvider = (PluginClockProvider) widgetComponent.clockProviderProvider.get();
        mWelvaVikMusicViewModel = widgetComponent.musicViewModelProvider.get();
        mPluginAODStateProvider = (PluginAODStateProvider) widgetComponent.aodStateProvider.get();
        mWelvaVikDashBoardManager = widgetComponent.dashBoardManagerProvider.get();

        WelvaVikMusicViewModel viewModel = mWelvaVikMusicViewModel;
        // The initialized flag keeps a model returned again on a later call from registering its
        // listeners twice.
        if (viewModel.initialized) {
            FaceLog.debug("WelvaVikMusicViewModel", "Already started");
        } else {
            FaceLog.debug("WelvaVikMusicViewModel", "startListening");
            viewModel.welvaVikController.musicViewModel = viewModel;
            MutableLiveData mediaItems = viewModel.musicPackageFilter.liveData;
            // initialized is set only when the live data exists; otherwise no listener is
            // registered and a later call tries again.
            viewModel.lastPlayedData = mediaItems;
            if (mediaItems != null) {
                viewModel.initialized = true;
                // Removing before observeForever ensures the model is registered once even if it
                // was already observing.
                mediaItems.removeObserver(viewModel);
                mediaItems.observeForever(viewModel);
                // Example: a live data whose value is null yields an empty list, so playlistData
                // is given a list, not null.
                List list = mediaItems.getValue() == null ? new ArrayList<>() : (List) mediaItems.getValue();
                viewModel.playlistData.setValue(list);
                PluginKeyguardUpdateMonitor keyguardUpdateMonitor = viewModel.updateMonitor;
                if (keyguardUpdateMonitor != null) {
                    keyguardUpdateMonitor.registerCallback(viewModel.keyguardMonitorCallback);
                }
                SettingsHelper settingsHelper = viewModel.settingsHelper;
                if (settingsHelper != null) {
                    // The listener is registered only for the music transparency URI.
                    settingsHelper.registerCallback(viewModel.keyguardListener,
                            new Uri[] {WelvaVikMusicViewModel.musicTransparencyUri});
                }
                PluginSystemUIWallpaperUtils wallpaperUtils = viewModel.wallpaperUtils;
                if (wallpaperUtils != null) {
                    // The widget top is read once, at registration time.
                    wallpaperUtils.registerCallback(viewModel.wallpaperCallback, viewModel.getWidgetTop());
                }
                PluginLockStarManager lockStarManager = viewModel.lockStarManager;
                if (lockStarManager != null) {
                    lockStarManager.addCallback(viewModel.lockStarCallback);
                }
                SettingsHelper minimizingSettingsHelper = viewModel.settingsHelper;
                if (minimizingSettingsHelper != null) {
                    // Watches the system setting for the minimizing-notification key.
                    minimizingSettingsHelper.registerCallback(viewModel.transitionListener,
                            new Uri[] {Settings.System.getUriFor("lockscreen_minimizing_notification")});
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.samsung.bluetooth.a2dp.intent.action.DUAL_PLAY_MODE_ENABLED");
                // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver; the
                // filter admits one action only.
                viewModel.context.registerReceiver(viewModel.pageClickListener, filter,
                        Context.RECEIVER_EXPORTED);
                viewModel.clockProvider.getClockDateColorLiveData()
                        .observe(viewModel.pluginLifeCycle, viewModel.dataListener);
                PluginFaceWidgetColorSchemeController colorSchemeController = viewModel.colorSchemeController;
                if (colorSchemeController != null) {
                    colorSchemeController.registerCallback(viewModel.colorChangeListener);
                }
            }
        }
        // Views are built only after the component exists. The callback taken from the new view
        // model is then told the plug-in is connected.
        createContainerView();
        // The check matters because getViewModel's result is stored without being checked.
        if (mKeyguardStatusViewPluginCallback != null) {
            mKeyguardStatusViewPluginCallback.onPluginConnected();
        }
    }

    @Override
    public void setTouchEnabled(boolean z) {
        if (mKeyguardStatusViewPluginCallback != null) {
            // Forwarded unchanged; ignored until the callback exists.
            mKeyguardStatusViewPluginCallback.setTouchEnabled(z);
        }
    }
}
