/*
 * Holds the lock-screen dashboard's state and publishes it through LiveData. dashState carries the
 * show and close animation state, and complicationLiveData carries one DashBoardState instance
 * that is mutated in place (padding, background, page order) and posted again after each change.
 * The controllers, monitors, callbacks and window manager are public fields that are not assigned
 * here; they must be set before the methods that dereference them run. close() either animates
 * back to defaultPage or dismisses at once, and a missing attachedSupplier turns it into a no-op.
 */
package com.samsung.android.app.welvavik.dash;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.clock.TypedDelegate;
import app.device.ClockFaceUtils;
import app.sticker.StickerTypePredicate;
import app.util.ClockPackUtils;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWidgetCallback;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.common.PageLocations;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import collect.Dispatcher;

public final class WelvaVikDashBoardViewModel extends ViewModel {

    /**
     * The page that close(false) switches back to.
     */
    public static final PageLocation defaultPage = PageLocation.FULLSCREEN;
    public final RuneWrapper runeWrapper;
    public Supplier showingSupplier;
    public Supplier attachedSupplier;
    public final Dispatcher mainHandler = new Dispatcher(4, this);
    public final Context context;
    public final Context displayContext;
    public final MutableLiveData dashState = new MutableLiveData();
    public final MutableLiveData complicationLiveData;
    public final DashBoardShowCloseState dashBoardState = new DashBoardShowCloseState();
    /**
     * This single DashBoardState is reposted, so observers of complicationLiveData receive the
     * same object every time with updated fields.
     */
    public final DashBoardState complicationController;
    /**
     * animating and transitioning block an immediate close() while the keyguard is visible.
     */
    public boolean animating = false;
    public boolean transitioning = false;
    public boolean isOpen = false;
    public Consumer onDismissed;
    /**
     * Run at most once per assignment, since close(true) clears it after running it.
     */
    public Runnable pendingAction;
    public PluginKeyguardStatusView.Callback statusCallback;
    public PluginKeyguardStatusCallback keyguardStatusCallback;
    public PluginKeyguardUpdateMonitor updateMonitor;
    public WelvaVikController welvaVikController;
    public WelvaVikPagesController pagesController;
    public WelvaVikWindowManager windowManager;
    public PluginSystemUIWallpaperUtils wallpaperUtils;
    public WelvaVikTransitionSynchronizer dispatcher;
    public SettingsHelper settingsHelper;
    public WelvaVikAnalytics analytics;

    public WelvaVikDashBoardViewModel(Context context, Context context2, RuneWrapper runeWrapper2) {
        this.context = context;
        this.displayContext = context2;
        this.runeWrapper = runeWrapper2;
        this.complicationLiveData = new MutableLiveData();
        this.complicationController = new DashBoardState();
    }

    public final boolean isNotAttached() {
        Supplier supplier = this.attachedSupplier;
        // A null supplier counts as not attached, so close() does nothing until attachedSupplier
        // is assigned.
        return supplier == null || !(Boolean) supplier.get();
    }

    public final void updateLayoutInsets() {
        this.complicationController.scrollToTop = false;
        boolean z = true;
        this.runeWrapper.getClass();
        // Insets are applied only when the screen is not large, the sub-display flag is off or
        // this is the sub display, and the system bars are not hidden; in every other case both
        // paddings are 0.
        if ((FeatureFlags.LARGE_SCREEN || (FeatureFlags.SUPPORT_SUB_DISPLAY && !this.statusCallback.isSubDisplay())) || ClockFaceUtils.isSystemBarsHidden(this.context)) {
            z = false;
        }
        this.complicationController.paddingTop = z ? ClockPackUtils.getStatusBarHeight(this.displayContext) : 0;
        int i2 = 0;
        if (z) {
            Context context2 = this.displayContext;
            // The navigation bar height is looked up from the platform dimen; an identifier of 0
            // means it was not found, and the bottom padding then stays 0.
            int identifier = context2.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                i2 = context2.getResources().getDimensionPixelSize(identifier);
            }
        }
        this.complicationController.paddingBottom = i2;
        // The setting paddings are refreshed on every inset update.
        updateSettingVisibility();
    }

    public static void showDashBoard(WelvaVikDashBoardViewModel welvaVikDashBoardViewModel, boolean z) {
        DashBoardShowCloseState dashBoardShowCloseState = welvaVikDashBoardViewModel.dashBoardState;
        dashBoardShowCloseState.enabled = true;
        // z true installs only the show listener; z false sets phase 2 plus a delayed close action
        // and a hide listener. The same DashBoardShowCloseState object is posted in both cases.
        if (z) {
            dashBoardShowCloseState.showListener = new DashBoardAnimatorListener(welvaVikDashBoardViewModel, 0);
        } else {
            dashBoardShowCloseState.phase = 2;
            dashBoardShowCloseState.closeDelayedAction = new androidx.activity.b_2(21, welvaVikDashBoardViewModel);
            dashBoardShowCloseState.hideListener = new DashBoardAnimatorListener(welvaVikDashBoardViewModel, 1);
        }
        // The overlay is enabled whenever the lock-screen "servicebox_clock" page is anything but
        // VISIBLE, whether INVISIBLE or GONE.
        dashBoardShowCloseState.overlayEnabled = welvaVikDashBoardViewModel.pagesController.getPage(PageLocation.LOCKSCREEN, "servicebox_clock").getVisibility() != android.view.View.VISIBLE;
        welvaVikDashBoardViewModel.dashState.setValue(dashBoardShowCloseState);
    }

    public static boolean isShowing(WelvaVikDashBoardViewModel welvaVikDashBoardViewModel) {
        Supplier supplier = welvaVikDashBoardViewModel.showingSupplier;
        return supplier != null && ((Boolean) supplier.get()).booleanValue();
    }

    public final void updateSettingVisibility() {
        // The getClass() call throws NullPointerException early if welvaVikController is unset.
        this.welvaVikController.getClass();
        // Until the device is provisioned and the user unlocked, the bottom padding is 8; after
        // that it is 0. The top padding is 8 in either case.
        if (!this.updateMonitor.isDeviceProvisioned() || !this.updateMonitor.isUserUnlocked()) {
            Log.d("WelvaVikDashBoardViewModel", "updateSettingVisibility Device Provisioned or FBE");
            this.settingVisibility.paddingBottom = 8;
        } else {
            Log.d("WelvaVikDashBoardViewModel", "updateSettingVisibility aodState = false");
            this.settingVisibility.paddingBottom = 0;
        }
        this.settingVisibility.paddingTop = 8;
    }

    public final void updateWallpaperDim() {
        this.welvaVikController.getClass();
        boolean isWhiteKeyguardWallpaper = this.statusCallback.isWhiteKeyguardWallpaper("background");
        Log.d("WelvaVikDashBoardViewModel", "isWhiteKeyguardWallpaper is " + isWhiteKeyguardWallpaper);
        // With blur disabled, a white wallpaper picks the white no-blur dim colour and any other
        // wallpaper picks the plain no-blur colour; with blur enabled, the resource is 0, meaning
        // no dim background.
        this.complicationController.backgroundRes = this.settingsHelper.isBlurDisabled() ? isWhiteKeyguardWallpaper ? R.color.welvavik_dashboard_dim_bg_white_no_blur : R.color.welvavik_dashboard_dim_bg_no_blur : 0;
    }

    public final void close(boolean z) {
        if (isNotAttached()) {
            Log.d("WelvaVikDashBoardViewModel", "close() - 1(end) : returned because window is not attached");
            return;
        }
        if (!z) {
            Log.d("WelvaVikDashBoardViewModel", "close() - 1/7");
            this.windowManager.removeDimAndBlur();
            PageState pageState = this.pagesController.pageState;
            PageLocation pageLocation = defaultPage;
            // The animated path removes the dim and blur, then moves the pages to defaultPage; the
            // last argument is 150 when setPageState returns true and 0 otherwise.
            this.dispatcher.setMonitorListener(pageLocation, new TypedDelegate(10, this), this.pagesController.setPageState(pageState, pageLocation, true, new StickerTypePredicate(21)) ? 150 : 0);
            return;
        }
        Log.d("WelvaVikDashBoardViewModel", "close() - 1/2 : dismiss immediately");
        // An immediate dismissal is refused during an animation or transition only while the
        // keyguard is visible; with the keyguard hidden, it goes ahead regardless.
        if ((animating || transitioning) && this.updateMonitor.isKeyguardVisible()) {
            Log.d("WelvaVikDashBoardViewModel", "close() dismissDashBoard() returned - animation is running (ani, tran) = (" + animating + ", " + transitioning + ")");
            return;
        }
        this.isOpen = false;
        Log.d("WelvaVikDashBoardViewModel", "close() - 2/2(end) : dismissDashBoard() immediately = true");
        // Full-screen mode is left and the views are removed before any callback runs, so
        // callbacks see the dashboard already gone.
        this.keyguardStatusCallback.setFullScreenMode(false, 0);
        this.windowManager.removeAllViews(false);
        Runnable runnable = this.pendingAction;
        // pendingAction is cleared after it runs, so a later close() does not repeat it.
        if (runnable != null) {
            runnable.run();
            this.pendingAction = null;
        }
        Consumer consumer = this.onDismissed;
        if (consumer != null) {
            // onDismissed always receives null; it signals completion and carries no value.
            consumer.accept((Object) null);
        }
    }

    public final void openSettings() {
        this.welvaVikController.getClass();
        // The settings screen is started through the keyguard callback, and an analytics event is
        // logged afterwards.
        this.keyguardStatusCallback.startActivity(new Intent("com.samsung.settings.WelvaVikSettings"), true, 49152);
        this.analytics.logEvent("107", "1079");
    }

    /**
     * Only style updates whose flags include the BACKGROUND bit matter: the wallpaper dim is
     * recomputed and the shared state is reposted. The one-argument form delegates with a null
     * object.
     */
    public final PluginSystemUIWidgetCallback widgetCallback = new PluginSystemUIWidgetCallback() {
        @Override
        public void updateStyle(int i2) {
            updateStyle(i2, null);
        }

        @Override
        public void updateStyle(int i2, Object obj) {
            if ((i2 & PageLocations.BACKGROUND) != 0) {
                updateWallpaperDim();
                complicationLiveData.setValue(complicationController);
            }
        }
    };

    public final void reorderPages(boolean z) {
        FaceLog.debug("WelvaVikDashBoardViewModel", StringUtils.concat("reorderPages ", z));
        DashBoardState dashBoardState2 = this.complicationController;
        dashBoardState2.needReorder = z;
        // The page order is copied from the controller at each call, together with the reorder
        // flag, before the state is posted.
        dashBoardState2.pagesOrder = this.welvaVikController.getOrder();
        this.complicationLiveData.setValue(this.complicationController);
    }

    /**
     * Holds the paddings written by updateSettingVisibility().
     */
    public final DashBoardSettingStyle settingVisibility = new DashBoardSettingStyle();

    public final MutableLiveData visibilityLiveData = new MutableLiveData();
}
