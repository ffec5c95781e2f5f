/*
 * A lock screen dashboard container. Its constructor reads dependencies from the component held by
 * ComponentRegistry, builds the view model by hand, and subscribes three observers to the view
 * model's LiveData. createView inflates a layout chosen from the device type, display and page
 * order, then gives the inflated child views to those observers, so the LiveData values reach real
 * views only after it runs. Attaching to a window inflates if needed and runs the show sequence;
 * detaching resets the show and close state. The showing flag gates touch input, back-key handling
 * and close().
 */
package com.samsung.android.app.welvavik.dash;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.CustomConfiguration;
import com.samsung.android.app.welvavik.DashBoardBooleanSupplier;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.sticker.StickerTypePredicate;
import db.ShapeClipData;
import app.welvavik.injection.WelvaVikComponent;
import locator.ComponentRegistry;
import windowinsets.WindowInsetsHelper;

public final class WelvaVikDashBoardView extends LinearLayout {
    public static final int DEFAULT_FLAGS;
    /**
     * Run by close after the view model closes; replaced by setCloseDashBoardRunnable.
     */
    public Runnable closeRunnable;
    /**
     * Set by getLayout only on foldables with pages. onAttachedToWindow compares it with the
     * callback's isSubDisplay to decide whether to inflate again.
     */
    public boolean isSubDisplayLayout;
    /**
     * Forces createView on the first attach even when nothing else has changed.
     */
    public boolean isFirstAttach = true;
    /**
     * Last applied configuration; updateConfig compares against it to skip work when nothing
     * relevant changed.
     */
    public final CustomConfiguration configState = new CustomConfiguration(new Configuration());
    /**
     * Becomes true in onAttachedToWindow and false in close, on detach, or when the view model
     * reports a dismissal. While it is false, touches are swallowed and the back key is left to
     * the superclass.
     */
    public boolean showing = false;
    public final Context context;
    public WelvaVikPagesController pagesController;
    public WelvaVikController welvaVikController;
    public PluginDisplayLifeCycle displayLifeCycle;
    public PluginKeyguardStatusView.Callback statusCallback;
    public WelvaVikDashBoardViewModel viewModel;
    public WelvaVikPluginLifeCycle pluginLifeCycle;
    public LocalHolidayProvider devicePolicyUtil;
    public DisplayValues displayValues;
    public WelvaVikClockProvider welvaVikClockProvider;
    /**
     * True when the controller's page order is empty. It selects a no-pages layout and is checked
     * again on every attach.
     */
    public boolean isClockOnlyLayout;
    public final DashBoardObserver dashBoardObserver;
    public final DashBoardShowCloseObserver statesObserver;
    public final ShapeClipData settingButtonBinder;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WelvaVikDashBoardView(Context context) {
        super(context, null, 0, 0);
        this.context = context;
        // Dependencies come from the component held by ComponentRegistry; each checkNotNull throws
        // NullPointerException if its value is null.
        WelvaVikComponent componentImpl = (WelvaVikComponent) ComponentRegistry.INSTANCE.component;
        if (componentImpl != null) {
            this.pagesController = componentImpl.pagesControllerProvider.get();
            WelvaVikController controller = componentImpl.controllerProvider.get();
            dagger.internal.Preconditions.checkNotNull(controller);
            this.welvaVikController = controller;
            this.displayLifeCycle = componentImpl.getDisplayLifeCycle();
            PluginKeyguardStatusView.Callback callback = componentImpl.callback;
            this.statusCallback = callback;
            Context pluginContext = componentImpl.context;
            dagger.internal.Preconditions.checkNotNull(pluginContext);
            RuneWrapper runeWrapper = new RuneWrapper();
            // The view model is built here and its fields are set one by one from the component
            // and the keyguard callback.
            WelvaVikDashBoardViewModel model = new WelvaVikDashBoardViewModel(componentImpl.appComponent.context, pluginContext, runeWrapper);
            model.statusCallback = callback;
            WelvaVikController modelController = componentImpl.controllerProvider.get();
            dagger.internal.Preconditions.checkNotNull(modelController);
            model.welvaVikController = modelController;
            PluginSystemUIWallpaperUtils wallpaperUtils = callback.getWallpaperUtils();
            dagger.internal.Preconditions.checkNotNull(wallpaperUtils);
            model.wallpaperUtils = wallpaperUtils;
            model.analytics = componentImpl.analyticsProvider.get();
            model.pagesController = componentImpl.pagesControllerProvider.get();
            PluginKeyguardStatusCallback keyguardStatusCallback = callback.getKeyguardStatusCallback();
            dagger.internal.Preconditions.checkNotNull(keyguardStatusCallback);
            model.keyguardStatusCallback = keyguardStatusCallback;
            model.dispatcher = componentImpl.transitionSynchronizerProvider.get();
            model.windowManager = componentImpl.windowManagerProvider.get();
            PluginKeyguardUpdateMonitor keyguardUpdateMonitor = callback.getKeyguardUpdateMonitor();
            dagger.internal.Preconditions.checkNotNull(keyguardUpdateMonitor);
            model.updateMonitor = keyguardUpdateMonitor;
            SettingsHelper settingsHelper = componentImpl.settingsHelperProvider.get();
            dagger.internal.Preconditions.checkNotNull(settingsHelper);
            model.settingsHelper = settingsHelper;
            this.viewModel = model;
            this.pluginLifeCycle = componentImpl.pluginLifeCycleProvider.get();
            this.devicePolicyUtil = new LocalHolidayProvider(pluginContext);
            this.displayValues = componentImpl.displayValuesProvider.get();
            this.welvaVikClockProvider = componentImpl.clockProviderProvider.get();
        }
        this.isClockOnlyLayout = this.welvaVikController.getOrder().isEmpty();
        this.dashBoardObserver = new DashBoardObserver(this.pagesController, this.statusCallback);
        this.statesObserver = new DashBoardShowCloseObserver(this.context, this.devicePolicyUtil, this.displayValues);
        this.settingButtonBinder = new ShapeClipData(this.context, this.viewModel, this.devicePolicyUtil);
        // With pluginLifeCycle as the LifecycleOwner, each observer gets values only while that
        // lifecycle is at least STARTED, and is removed when it is destroyed.
        this.viewModel.complicationLiveData.observe(this.pluginLifeCycle, this.dashBoardObserver);
        this.viewModel.visibilityLiveData.observe(this.pluginLifeCycle, this.settingButtonBinder);
        this.viewModel.dashState.observe(this.pluginLifeCycle, this.statesObserver);
        WelvaVikDashBoardViewModel dashBoardViewModel = this.viewModel;
        dashBoardViewModel.showingSupplier = new ViewStateSupplier(this, 1);
        dashBoardViewModel.attachedSupplier = new ViewStateSupplier(this, 2);
        // Once the view model has dismissed the dashboard, the view is no longer showing.
        dashBoardViewModel.onDismissed = dismissed -> this.showing = false;
    }

    /**
     * Chooses the layout. Clock-only uses a no-pages variant; with pages, tablets use the tablet
     * layout, and foldables use the main-display layout unless on the sub display. Example: a
     * foldable with pages on the sub display sets isSubDisplayLayout to true and returns
     * R.layout.welvavik_dashboard.
     */
    private int getLayout() {
        if (this.isClockOnlyLayout) {
            // Example: a non-foldable phone gets welvavik_dashboard_no_pages. A tablet, or a
            // foldable with the folder open, gets the main-display-and-tablet variant.
            return !FeatureFlags.isTablet
                    && (!FeatureFlags.isFoldable || !this.displayLifeCycle.isFolderOpened())
                    ? R.layout.welvavik_dashboard_no_pages
                    : R.layout.welvavik_dashboard_no_pages_main_display_and_tablet;
        }
        if (FeatureFlags.isTablet) {
            return R.layout.welvavik_dashboard_tablet;
        }
        if (FeatureFlags.isFoldable) {
            if (!this.statusCallback.isSubDisplay()) {
                this.isSubDisplayLayout = false;
                return R.layout.welvavik_dashboard_main_display;
            }
            this.isSubDisplayLayout = true;
        }
        return R.layout.welvavik_dashboard;
    }

    public final void close(boolean animate) {
        // The guard makes close run its effects once per show; later calls only log.
        if (!this.showing) {
            Log.d("WelvaVikDashBoard", "close() - 1(returned) : showing is false");
            return;
        }
        // Cleared before the view model and the runnable run, so a close call made from inside
        // either one returns at the guard.
        this.showing = false;
        this.viewModel.close(animate);
        Runnable closeRunnable = this.closeRunnable;
        if (closeRunnable != null) {
            closeRunnable.run();
        }
    }

    public final void createView() {
        Log.d("WelvaVikDashBoard", "createView");
        // When a previous layout exists, the show and close state is reset to phase 0, disabled,
        // with no end action. It is published before the old views are removed.
        if (this.getChildCount() <= 0) {
            Log.d("WelvaVikDashBoard", "reset child count 0");
        } else {
            WelvaVikDashBoardViewModel model = this.viewModel;
            DashBoardShowCloseState pagesState = model.dashBoardState;
            pagesState.enabled = false;
            pagesState.closeEndAction = null;
            pagesState.phase = 0;
            model.dashState.setValue(pagesState);
            this.removeAllViews();
        }
        // With this view as root, View.inflate attaches the layout and returns this view. So view
        // is the dashboard itself, and each findViewById below searches the new hierarchy.
        View view = View.inflate(this.context, this.getLayout(), this);
        CardView cardView = (CardView) view.findViewById(R.id.dashboard_card_view);
        if (cardView != null) {
            cardView.setClipToOutline(false);
        }
        getContext();
        DashBoardObserver observer = this.dashBoardObserver;
        observer.view = view;
        observer.clockContainer = (FrameLayout) view.findViewById(R.id.dashboard_clock_container);
        observer.scrollView = (NestedScrollView) view.findViewById(R.id.dashboard_scrollview);
        observer.pagesContainer = (RecyclerView) view.findViewById(R.id.dashboard_welvavik_pages_container);
        // The existing adapter is kept across inflations, so its pageIds survive and the new
        // RecyclerView shows the same list.
        if (observer.pageAdapter == null) {
            observer.pageAdapter = new PageAdapter(observer.pagesController, observer.statusCallback);
        }
        RecyclerView recyclerView = observer.pagesContainer;
        if (recyclerView != null) {
            recyclerView.setAdapter(observer.pageAdapter);
            // Orientation 1 is vertical, not reversed.
            observer.pagesContainer.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        }
        DashBoardShowCloseObserver statesObserver = this.statesObserver;
        statesObserver.dashBoardView = view;
        statesObserver.pageContainer = (RecyclerView) view.findViewById(R.id.dashboard_welvavik_pages_container);
        // The show and close observer gets the clock container as its overlay layout.
        statesObserver.overlayLayout = (FrameLayout) view.findViewById(R.id.dashboard_clock_container);
        statesObserver.statusText = (TextView) view.findViewById(R.id.dashboard_welvavik_setting);
        ShapeClipData binder = this.settingButtonBinder;
        binder.settingTxt = (TextView) view.findViewById(R.id.dashboard_welvavik_setting);
        binder.settingTxtAlways = (TextView) view.findViewById(R.id.dashboard_welvavik_setting_aod);
        if ((TextView) binder.settingTxt != null) {
            // Enterprise flags decide the setting text's look. "hide" sets it GONE (8). "grayout"
            // disables it and dims it to 0.4. Otherwise it is enabled and its background is tinted
            // with the dark or light setting color using OVERLAY.
            if (LocalHolidayProvider.isEnterpriseFlagSet("hide")) {
                ((TextView) binder.settingTxt).setVisibility(8);
            } else if (LocalHolidayProvider.isEnterpriseFlagSet("grayout")) {
                ((TextView) binder.settingTxt).setEnabled(false);
                ((TextView) binder.settingTxt).setAlpha(0.4f);
            } else {
                ((TextView) binder.settingTxt).setEnabled(true);
                ((TextView) binder.settingTxt).setAlpha(1.0f);
                int colorRes = ((DashBoardSettingStyle) binder.settingStyle).isDark
                        ? R.color.welvavik_dashboard_setting_bg_dark
                        : R.color.welvavik_dashboard_setting_bg;
                ((TextView) binder.settingTxt).getBackground().setColorFilter(((Context) binder.context).getColor(colorRes), PorterDuff.Mode.OVERLAY);
            }
            ((TextView) binder.settingTxt).setOnClickListener(new SettingClickListener(binder, 0));
        }
        // The AOD setting text, when the layout has one, opens settings through type 1.
        TextView settingTxtAlways = (TextView) binder.settingTxtAlways;
        if (settingTxtAlways != null) {
            settingTxtAlways.setOnClickListener(new SettingClickListener(binder, 1));
        }
        // Run after all views are wired, so the insets and page order the view model publishes
        // reach the new views.
        this.viewModel.updateLayoutInsets();
        this.viewModel.reorderPages(true);
    }

    /**
     * Re-inflates when orientation or configuration differ from the stored state. A change in
     * layout direction alone (1 is RTL) only updates the stored state.
     */
    public final void updateConfig(Configuration configuration) {
        Log.d("WelvaVikDashBoard", "updateConfig ");
        CustomConfiguration configState = this.configState;
        if (configState.orientation == configuration.orientation && configState.equals(configuration)
                && configState.rtl == (configuration.getLayoutDirection() == 1)) {
            return;
        }
        if (configState.orientation != configuration.orientation || !configState.equals(configuration)) {
            this.createView();
        }
        // Stored after any re-inflation, so the next call compares against this configuration.
        configState.applyConfiguration(configuration);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back is handled only while showing and not animating or transitioning, and only on
        // ACTION_DOWN, so the matching ACTION_UP does not trigger a second close. Other keys go to
        // the superclass.
        if (this.showing) {
            WelvaVikDashBoardViewModel model = this.viewModel;
            if (!model.animating && !model.transitioning
                    && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                Log.d("WelvaVikDashBoard", "dispatchKeyEvent() KeyEvent.KEYCODE_BACK");
                this.close(this.welvaVikClockProvider.getClockVisibility() != 0);
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While not showing, every touch is consumed here and never reaches the children.
        if (!this.showing) {
            return true;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sets the transient system bars behavior on API 31 and above, when a
        // WindowInsetsController is available.
        if (Build.VERSION.SDK_INT >= 31) {
            WindowInsetsController windowInsetsController = this.getWindowInsetsController();
            if (windowInsetsController != null) {
                Log.d("WelvaVikDashBoard", "setSystemBarsBehavior ");
                WindowInsetsHelper.setTransientBarsBehavior(windowInsetsController);
            }
        }
        // Brings the stored configuration up to date, inflating again if it changed, before the
        // layout checks below.
        this.updateConfig(this.getResources().getConfiguration());
        Log.d("WelvaVikDashBoard", "onAttachedToWindow()");
        boolean isFoldable = FeatureFlags.isFoldable;
        // Foldables start transparent here; alpha is set back to 1.0 below only if the dashboard
        // was already showing.
        if (isFoldable) {
            Log.d("WelvaVikDashBoard", "updateAlpha 0.0");
            this.setAlpha(0.0f);
        }
        boolean isEmpty = this.welvaVikController.getOrder().isEmpty();
        Log.d("WelvaVikDashBoard", "checkClockOnlyLayout isClockOnlyLayout : " + this.isClockOnlyLayout + " -> " + isEmpty);
        boolean layoutChanged;
        if (isEmpty == this.isClockOnlyLayout) {
            layoutChanged = false;
        } else {
            this.isClockOnlyLayout = isEmpty;
            layoutChanged = true;
        }
        // Inflates again when the clock-only state flipped, when the display kind differs from the
        // last layout, or on the first attach. Example: a layout built for the main display
        // (isSubDisplayLayout false), now attached with isSubDisplay true, is rebuilt.
        if (layoutChanged || this.isSubDisplayLayout != this.statusCallback.isSubDisplay() || this.isFirstAttach) {
            this.createView();
            this.isFirstAttach = false;
        }
        if (this.showing) {
            Log.d("WelvaVikDashBoard", "show() - 1(returned) : showing is true");
            if (isFoldable) {
                Log.d("WelvaVikDashBoard", "updateAlpha 1.0");
                this.setAlpha(1.0f);
            }
        } else {
            // Show sequence. The dashboard state is published at alpha 0 without reordering, then
            // the setting style with the dimension text size, then the show and close state at
            // phase 1.
            this.showing = true;
            WelvaVikDashBoardViewModel model = this.viewModel;
            DashBoardState dashBoardState = model.complicationController;
            dashBoardState.alpha = 0.0f;
            model.updateWallpaperDim();
            model.updateLayoutInsets();
            dashBoardState.needReorder = false;
            model.complicationLiveData.setValue(dashBoardState);
            model.updateSettingVisibility();
            float textSize = model.context.getResources().getDimensionPixelSize(R.dimen.dashboard_setting_text_size);
            DashBoardSettingStyle settingStyle = model.settingVisibility;
            settingStyle.textSize = textSize;
            model.visibilityLiveData.setValue(settingStyle);
            Log.d("WelvaVikDashBoardViewModel", "show() - 1/7");
            DashBoardShowCloseState pagesState = model.dashBoardState;
            pagesState.phase = 1;
            WelvaVikPagesController controller = model.pagesController;
            PageState currentPageState = controller.pageState;
            StickerTypePredicate pageAction = new StickerTypePredicate(19);
            PageLocation location = WelvaVikDashBoardViewModel.defaultPage;
            // The page state is first set to its current value. If that reports a change, a
            // pre-draw condition backed by the view model is attached before phase 1 is published.
            boolean stateChanged = controller.setPageState(currentPageState, location, true, pageAction);
            if (stateChanged) {
                pagesState.preDrawCondition = new DashBoardBooleanSupplier(model);
            }
            model.dashState.setValue(pagesState);
            // Pages are then moved to the DASHBOARD state at the same default location.
            model.pagesController.setPageState(PageState.DASHBOARD, location, true, new StickerTypePredicate(20));
            // The monitor listener waits 100 ms when the first setPageState reported a change, and
            // 0 ms otherwise.
            model.dispatcher.setMonitorListener(location, new com.bumptech.glide.manager.l_2(19, model), stateChanged ? 100L : 0L);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Configuration changes are applied only while showing. A hidden dashboard catches up
        // through updateConfig on its next attach.
        if (this.showing) {
            this.updateConfig(configuration);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("WelvaVikDashBoard", "onDetachedFromWindow() mIsFullscreenModeEnabled = false");
        WelvaVikDashBoardViewModel model = this.viewModel;
        // Resets the show and close state the same way createView does before it removes old
        // views.
        DashBoardShowCloseState pagesState = model.dashBoardState;
        pagesState.enabled = false;
        pagesState.closeEndAction = null;
        pagesState.phase = 0;
        model.dashState.setValue(pagesState);
        WelvaVikDashBoardViewModel dashBoardViewModel = this.viewModel;
        Log.d("WelvaVikDashBoardViewModel", "onDetachedFromWindow() mIsFullscreenModeEnabled = " + dashBoardViewModel.isOpen);
        // Full-screen mode is turned off only when the view model reports it open.
        if (dashBoardViewModel.isOpen) {
            dashBoardViewModel.keyguardStatusCallback.setFullScreenMode(false, 0L);
        }
        DashBoardState dashBoardState = dashBoardViewModel.complicationController;
        // Requests a scroll to the top, which DashBoardObserver applies to the scroll view if it
        // is not already at 0.
        dashBoardState.scrollToTop = true;
        dashBoardState.needReorder = false;
        dashBoardViewModel.complicationLiveData.setValue(dashBoardState);
        // A pending action runs at most once and is then cleared.
        Runnable pendingAction = dashBoardViewModel.pendingAction;
        if (pendingAction != null) {
            pendingAction.run();
            dashBoardViewModel.pendingAction = null;
        }
        this.showing = false;
    }

    public void setAODState(boolean bl) {
        Log.d("WelvaVikDashBoard", "setAODState " + bl);
    }

    /**
     * Replaces any earlier runnable; passing null means close runs no extra action.
     */
    public void setCloseDashBoardRunnable(Runnable runnable) {
        this.closeRunnable = runnable;
    }

    public void setListener(DashBoardListener listener) {
    }
}
