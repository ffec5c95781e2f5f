/*
 * Full-screen dashboard hosted in a LinearLayout. The constructor pulls its dependencies from the
 * injector's component, builds and fills the view model, and binds three observers to the model's
 * LiveData under the plugin lifecycle. createView inflates a layout chosen by device form and by
 * whether any consumers exist, then hands the new child views to those observers. Attaching to a
 * window rebuilds when needed and runs the show sequence: style, settings, dashboard state, page
 * state, then a scheduled end step. The back key and detaching close it, and the showing flag
 * gates touches, keys, configuration updates and repeated shows or closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.android.systemui.plugins.keyguardstatusview.PluginSystemUIWallpaperUtils;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.ConfigurationSnapshot;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.PageStateSupplier;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.app.welvavik.utils.LocalHolidayPolicy;
import com.samsung.android.app.welvavik.utils.Scheduler;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import app.sticker.tray.PageAction;

import s4.ForEachConsumer;
import t3.ActivityRef;
import t3.SystemBarsHelper;
import rd.BitmapLoader;
import w6.WelvaVikComponent;
import w6.WelvaVikComponent2;
import x6.InjectorRegistry;
import l5.ClockComponents;

public final class DashBoardView extends LinearLayout {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set through setCloseDashBoardRunnable; close3 runs it after clearing showing and calling the
     * view model's close2.
     */
    public Runnable closeRunnable;
    public final Context context;

    public WelvaVikDashBoardViewModel viewModel;
    public WelvaVikController welvaVikController;
    public PluginKeyguardStatusView.Callback statusCallback;

    public PluginDisplayLifeCycle displayLifeCycle;
    public WelvaVikPagesController pagesController;

    /**
     * The observers are created once in the constructor and outlive each inflation; createView
     * rebinds their view references every time it rebuilds.
     */
    public final WelvaVikDashBoardObserver pagesViewHolder;
    public final DashBoardShowCloseObserver clockViewHolder;
    public final NotiButtonObserver settingViewHolder;

    /**
     * True when the controller has no consumers, which selects a no-pages layout; it is rechecked
     * on each attach and forces a rebuild if it flips.
     */
    public boolean isClockOnly;
    /**
     * Written only by getLayout, on the foldable non-tablet path with consumers;
     * onAttachedToWindow compares it with the callback's current value to decide on a rebuild.
     */
    public boolean subDisplay;
    /**
     * Starts true so the first attach always inflates; it is cleared after that inflation and is
     * never set again.
     */
    public boolean needsLayout = true;
    /**
     * Set by a show on attach, cleared by close3 and on detach; while it is false, touches are
     * swallowed, back keys pass through and configuration changes are ignored.
     */
    public boolean showing = false;

    public DisplayValues displayValues;
    public LocalHolidayPolicy settingsStyleHelper;
    /**
     * The configuration that updateConfig last applied; it starts from an empty Configuration, so
     * the first comparison is against its defaults.
     */
    public final ConfigurationSnapshot lastConfig = new ConfigurationSnapshot(new Configuration());

    public WelvaVikPluginLifeCycle pluginLifeCycle;
    public WelvaVikClockProvider clockProvider;

    /**
     * Every dependency is fetched only when the injector holds a component; without one the fields
     * stay null and the dereference of welvaVikController below throws NullPointerException.
     */
    public DashBoardView(Context context) {
        super(context, null, 0, 0);

        this.context = context;
        WelvaVikComponent2 component = (WelvaVikComponent2) InjectorRegistry.instance.component;
        if (component != null) {
            WelvaVikComponent welvaVikComponent = (WelvaVikComponent) component;
            this.pagesController = (WelvaVikPagesController) welvaVikComponent.pagesControllerProvider.get();
            ClockComponents clockComponents = welvaVikComponent.clockComponents;
            WelvaVikController controller = clockComponents.getWelvaVikController();
            BitmapLoader.checkNotNullFromProvides(controller);
            welvaVikController = controller;
            displayLifeCycle = welvaVikComponent.getDisplayLifeCycle();
            PluginKeyguardStatusView.Callback callback = welvaVikComponent.statusCallback;
            statusCallback = callback;
            Context pluginContext = clockComponents.context;
            BitmapLoader.checkNotNullFromProvides(pluginContext);
            RuneWrapper runeWrapper = new RuneWrapper();
            // The model gets its context and runes through the constructor, and every other
            // collaborator by field assignment before it is published to this.viewModel.
            WelvaVikDashBoardViewModel model = new WelvaVikDashBoardViewModel(welvaVikComponent.context, pluginContext, runeWrapper);
            model.statusCallback = callback;
            WelvaVikController modelController = clockComponents.getWelvaVikController();
            BitmapLoader.checkNotNullFromProvides(modelController);
            model.welvaVikController = modelController;
            PluginSystemUIWallpaperUtils wallpaperUtils = callback.getWallpaperUtils();
            BitmapLoader.checkNotNullFromComponent(wallpaperUtils);
            model.wallpaperUtils = wallpaperUtils;
            model.analytics = (WelvaVikAnalytics) welvaVikComponent.analyticsProvider.get();
            model.pagesController = (WelvaVikPagesController) welvaVikComponent.pagesControllerProvider.get();
            PluginKeyguardStatusCallback keyguardStatusCallback = callback.getKeyguardStatusCallback();
            BitmapLoader.checkNotNullFromComponent(keyguardStatusCallback);
            model.keyguardStatusCallback = keyguardStatusCallback;
            model.scheduler = (Scheduler) welvaVikComponent.schedulerProvider.get();
            model.windowManager = (WelvaVikWindowManager) welvaVikComponent.windowManagerProvider.get();
            PluginKeyguardUpdateMonitor updateMonitor = callback.getKeyguardUpdateMonitor();
            BitmapLoader.checkNotNullFromComponent(updateMonitor);
            model.updateMonitor = updateMonitor;
            SettingsHelper settingsHelper = clockComponents.getSettingsHelper();
            BitmapLoader.checkNotNullFromProvides(settingsHelper);
            model.settingsHelper = settingsHelper;
            welvaVikComponent.prepare();
            this.viewModel = model;
            pluginLifeCycle = (WelvaVikPluginLifeCycle) welvaVikComponent.pluginLifeCycleProvider.get();
            welvaVikComponent.prepare();
            settingsStyleHelper = new LocalHolidayPolicy(pluginContext);
            displayValues = (DisplayValues) welvaVikComponent.displayValuesProvider.get();
            clockProvider = (WelvaVikClockProvider) welvaVikComponent.clockProviderProvider.get();
        }
        // Needs welvaVikController from the branch above; the result decides the first layout
        // choice.
        isClockOnly = welvaVikController.getConsumers().isEmpty();

        pagesViewHolder = new WelvaVikDashBoardObserver(pagesController, statusCallback);
        clockViewHolder = new DashBoardShowCloseObserver(context, settingsStyleHelper, displayValues);
        settingViewHolder = new NotiButtonObserver(context, viewModel, settingsStyleHelper);

        // Each observer is tied to the plugin lifecycle, so LiveData delivers values to it only
        // while that owner is active; the setValue calls later in this class reach the observers
        // through these bindings.
        viewModel.styleLiveData.observe(pluginLifeCycle, pagesViewHolder);
        viewModel.settingLiveData.observe(pluginLifeCycle, settingViewHolder);
        viewModel.dashBoardLiveData.observe(pluginLifeCycle, clockViewHolder);

        viewModel.getClass();
        // The model reads the showing flag (mode 1) and window attachment (mode 2) on demand
        // through these suppliers rather than keeping its own copies.
        viewModel.showingSupplier = new ShowStateSupplier(this, 1);
        viewModel.windowAttachedSupplier = new ShowStateSupplier(this, 2);
        viewModel.closeCallback = new ForEachConsumer(3, this);
    }

    /**
     * Chooses among six layouts. For example, a clock-only phone gets welvavik_dashboard_no_pages,
     * a clock-only opened foldable gets the main-display-and-tablet variant, and a foldable with
     * consumers on its sub display gets welvavik_dashboard but welvavik_dashboard_main_display
     * otherwise.
     */
    private int getLayout() {
        int layout;
        if (isClockOnly) {
            // The compact no-pages layout is used unless the device is a tablet or a foldable
            // whose folder is open.
            if (!FeatureFlags.IS_TABLET
                    && (!FeatureFlags.IS_FOLDABLE || !displayLifeCycle.isFolderOpened())) {
                layout = R.layout.welvavik_dashboard_no_pages;
            } else {
                layout = R.layout.welvavik_dashboard_no_pages_main_display_and_tablet;
            }
        } else if (FeatureFlags.IS_TABLET) {
            layout = R.layout.welvavik_dashboard_tablet;
        } else {
            if (FeatureFlags.IS_FOLDABLE) {
                // Side effect: it refreshes subDisplay, which onAttachedToWindow later compares
                // against.
                subDisplay = statusCallback.isSubDisplay();
                layout = subDisplay ? R.layout.welvavik_dashboard : R.layout.welvavik_dashboard_main_display;
            } else {
                layout = R.layout.welvavik_dashboard;
            }
        }
        return layout;
    }

    /**
     * Clears showing before calling into the view model, so a second close, including one made
     * from inside close2 or the runnable, only logs and returns; noAnimation is passed straight
     * through to close2.
     */
    public final void close3(boolean noAnimation) {
        if (!showing) {
            Log.d("WelvaVikDashBoard", "close() - 1(returned) : showing is false");
            return;
        }

        showing = false;
        viewModel.close2(noAnimation);

        Runnable closeRunnable = this.closeRunnable;
        if (closeRunnable != null) {
            closeRunnable.run();
        }
    }

    /**
     * When children exist, it resets the dashboard state to disabled, no close action and state 0,
     * publishes that, and only then removes the old views; with no children it skips the reset and
     * only logs.
     */
    public final void createView() {
        Log.d("WelvaVikDashBoard", "createView");
        if (getChildCount() > 0) {
            WelvaVikDashBoardViewModel viewModel = this.viewModel;
            ShowCloseState dashBoardState = viewModel.dashBoardState;
            dashBoardState.enabled = false;
            dashBoardState.closeEndAction = null;
            dashBoardState.state = 0;
            viewModel.dashBoardLiveData.setValue(dashBoardState);
            removeAllViews();
        } else {
            Log.d("WelvaVikDashBoard", "reset child count 0");
        }

        // With a non-null root, View.inflate attaches the layout to this view and returns this
        // view, so the lookups below search the whole new hierarchy.
        View view = View.inflate(context, getLayout(), this);
        CardView cardView = view.findViewById(R.id.dashboard_card_view);
        if (cardView != null) {
            // Lets card content draw outside its rounded outline; layouts without the card skip
            // this.
            cardView.setClipToOutline(false);
        }

        getContext(); {
            WelvaVikDashBoardObserver pagesViewHolder = DashBoardView.this.pagesViewHolder;
            pagesViewHolder.rootView = view;
            pagesViewHolder.pageContainer = view.findViewById(R.id.dashboard_clock_container);
            pagesViewHolder.scrollView = view.findViewById(R.id.dashboard_scrollview);
            pagesViewHolder.recyclerView = view.findViewById(R.id.dashboard_welvavik_pages_container);
            // The adapter is built once and reused across rebuilds; only the RecyclerView it is
            // attached to changes.
            if (pagesViewHolder.pageAdapter == null) {
                pagesViewHolder.pageAdapter = new DashBoardPageAdapter(pagesViewHolder.pagesController, pagesViewHolder.callback);
            }

            RecyclerView r = pagesViewHolder.recyclerView;
            if (r != null) {
                r.setAdapter(pagesViewHolder.pageAdapter);
                // Orientation 1 is vertical and the layout is not reversed; a fresh manager is
                // needed on each inflation because a layout manager cannot belong to two
                // RecyclerViews.
                pagesViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(r.getContext(), 1, false));
            }
        }

        DashBoardShowCloseObserver clockViewHolder = this.clockViewHolder;
        clockViewHolder.rootView = view;
        // The clock observer is given the same pages container and clock container as the pages
        // observer, so both hold the same views.
        clockViewHolder.recyclerView = view.findViewById(R.id.dashboard_welvavik_pages_container);
        clockViewHolder.pageContainer = view.findViewById(R.id.dashboard_clock_container);
        // The same setting view that the settings observer stores as primaryButton.
        clockViewHolder.textView = (TextView) view.findViewById(R.id.dashboard_welvavik_setting);

        NotiButtonObserver settingViewHolder1 = DashBoardView.this.settingViewHolder;
        settingViewHolder1.getClass();
        // Either button may be absent from the chosen layout, which is why each one is
        // null-checked before use.
        settingViewHolder1.primaryButton = view.findViewById(R.id.dashboard_welvavik_setting);
        settingViewHolder1.secondaryButton = view.findViewById(R.id.dashboard_welvavik_setting_aod);

        TextView tv = settingViewHolder1.primaryButton;
        if (tv != null) {
            // "hide" takes precedence over "grayout". A hidden button is set to GONE (8), a grayed
            // one is disabled at 0.4 alpha, and only the unrestricted path applies the dark or
            // light tint; the click listener is attached in all three cases.
            if (LocalHolidayPolicy.isRestricted("hide")) {
                tv.setVisibility(8);
            } else if (LocalHolidayPolicy.isRestricted("grayout")) {
                TextView tv2 = settingViewHolder1.primaryButton;
                tv2.setEnabled(false);
                tv2.setAlpha(0.4f);
            } else {
                TextView tv2 = settingViewHolder1.primaryButton;
                tv2.setEnabled(true);
                tv2.setAlpha(1.0f);

                int backgroundColor = settingViewHolder1.state.darkMode
                        ? R.color.welvavik_dashboard_setting_bg_dark
                        : R.color.welvavik_dashboard_setting_bg;

                // OVERLAY blends the chosen color over the button's existing background.
                settingViewHolder1.primaryButton.getBackground().setColorFilter(settingViewHolder1.context.getColor(backgroundColor), PorterDuff.Mode.OVERLAY);
            }
            // Index 0 marks the setting button and index 1 the AOD button for the shared listener
            // class.
            settingViewHolder1.primaryButton.setOnClickListener(new NotiButtonClickListener(settingViewHolder1, 0));
        }

        View aodView = settingViewHolder1.secondaryButton;
        if (aodView != null) {
            aodView.setOnClickListener(new NotiButtonClickListener(settingViewHolder1,1));
        }

        // These run last, once every observer points at the newly inflated views.
        viewModel.updatePadding();
        viewModel.reorderPages(true);
    }

    public void setAODState(boolean aodState) {
        Log.d("WelvaVikDashBoard", "setAODState " + aodState);
    }

    public void setCloseDashBoardRunnable(Runnable closeRunnable) {
        this.closeRunnable = closeRunnable;
    }

    public void setListener(DashBoardListener args) {
    }

    /**
     * Returns early only when the orientation is unchanged, matches() holds and the layout
     * direction is the same; here isRtl is true exactly in that unchanged case. A rebuild follows
     * only on an orientation change or a matches() failure. For example, a flip to right-to-left
     * alone (direction 1) with equal orientation and a passing matches() skips the rebuild but
     * still stores the new snapshot.
     */
    public final void updateConfig(Configuration newConfig) {
        Log.d("WelvaVikDashBoard", "updateConfig ");
        ConfigurationSnapshot config = lastConfig;
        boolean sameOrientation;
        if (config.orientation == newConfig.orientation) {
            sameOrientation = true;
        } else {
            sameOrientation = false;
        }

        boolean isRtl = true;
        if ((!config.matches(newConfig) ||
                (config.isRtl != (newConfig.getLayoutDirection() == 1))))
        {
            isRtl = false;
        }

        if (sameOrientation && isRtl) {
            return;
        }

        boolean orientationUnchanged = false;
        if (config.orientation == newConfig.orientation) {
            orientationUnchanged = true;
        }
        if (!orientationUnchanged || !config.matches(newConfig)) {
            this.createView();
        }

        // Stored even when nothing was rebuilt, so the next call compares against this
        // configuration.
        config.setConfiguration(newConfig);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean canClose = true;
        if (this.showing) {
            WelvaVikDashBoardViewModel viewModel = this.viewModel;
            boolean animating = (viewModel.animationRunning || viewModel.transitionRunning);

            if (animating) {
                canClose = false;
            }
            if (canClose && event.getKeyCode() == 4 && event.getAction() == 0) {
                Log.d("WelvaVikDashBoard", "dispatchKeyEvent() KeyEvent.KEYCODE_BACK");
                DashBoardView.this.close3(clockProvider.getClockVisibility() != 0);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override // android.view.View, android.view.ViewGroup
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!showing) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The system-bar behavior is applied only on API 31 or later, and only when an insets
        // controller is available.
        if (Build.VERSION.SDK_INT >= 31) {
            WindowInsetsController controller = getWindowInsetsController();
            if (controller != null) {
                Log.d("WelvaVikDashBoard", "setSystemBarsBehavior ");
                SystemBarsHelper.setSystemBarsBehavior(controller);
            }
        }
        // onConfigurationChanged ignores changes while hidden, so this catches the snapshot up
        // before the layout checks below.
        updateConfig(getResources().getConfiguration());
        Log.d("WelvaVikDashBoard", "onAttachedToWindow()");
        if (FeatureFlags.IS_FOLDABLE) {
            Log.d("WelvaVikDashBoard", "updateAlpha 0.0");
            // On foldables the view starts fully transparent; within this method, only the
            // already-showing path raises it back to 1.
            setAlpha(0.0f);
        }

        boolean isClockOnly = welvaVikController.getConsumers().isEmpty();
        boolean changed = false;
        Log.d("WelvaVikDashBoard", "checkClockOnlyLayout isClockOnlyLayout : " + this.isClockOnly + " -> " + isClockOnly);
        if (isClockOnly != this.isClockOnly) {
            this.isClockOnly = isClockOnly;
            changed = true;
        }
        // Rebuilds when the clock-only state flipped, when the sub-display state differs from the
        // one the last getLayout recorded, or on the first attach.
        if (changed || subDisplay != statusCallback.isSubDisplay() || needsLayout) {
            createView();
            needsLayout = false;
        }

        if (showing) {
            Log.d("WelvaVikDashBoard", "show() - 1(returned) : showing is true");
            if (FeatureFlags.IS_FOLDABLE) {
                Log.d("WelvaVikDashBoard", "updateAlpha 1.0");
                setAlpha(1.0f);
            }
            return;
        }
        // Show order: style first (alpha 0, dimming, padding, no reorder), then settings
        // visibility and size, then dashboard state 1, then page state, and finally the scheduled
        // end step.
        showing = true;
        WelvaVikDashBoardViewModel viewModel = this.viewModel;
        DashBoardStyle style = viewModel.dashBoardStyle;
        style.alpha = 0.0f;
        viewModel.updateDimBackground();
        viewModel.updatePadding();
        style.needReorder = false;
        viewModel.styleLiveData.setValue(style);
        viewModel.updateSettingVisibility();
        NotiButtonState settingState = viewModel.settingState;
        // The settings state's alpha field is given the setting text size in pixels.
        settingState.alpha = viewModel.context.getResources().getDimensionPixelSize(R.dimen.dashboard_setting_text_size);
        viewModel.settingLiveData.setValue(settingState);
        Log.d("WelvaVikDashBoardViewModel", "show() - 1/7");
        ShowCloseState dashBoardState = viewModel.dashBoardState;
        // Here 1 marks showing, as opposed to the 0 written on reset and detach.
        dashBoardState.state = 1;
        WelvaVikPagesController pagesController = viewModel.pagesController;
        PageState currentState = pagesController.pageState;
        PageAction pageAction = new PageAction(19);
        // Its result decides two things: a true result attaches a pre-draw condition to the
        // dashboard state and delays the end step by 100 instead of 0.
        boolean isSetPageState = pagesController.setPageState(currentState, WelvaVikDashBoardViewModel.FULLSCREEN_PAGE, true, pageAction);
        if (isSetPageState) {
            dashBoardState.preDrawCondition = new PageStateSupplier(1, viewModel);
        }
        viewModel.dashBoardLiveData.setValue(dashBoardState);

        // A second page-state change to DASHBOARD, made only after the dashboard state has been
        // published.
        viewModel.pagesController.setPageState(PageState.DASHBOARD, WelvaVikDashBoardViewModel.FULLSCREEN_PAGE, true, new PageAction(20));
        ActivityRef endAnimation = new ActivityRef(viewModel);

        long delay = isSetPageState ? 100L : 0;
        viewModel.scheduler.schedule(WelvaVikDashBoardViewModel.FULLSCREEN_PAGE, endAnimation, delay);
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration newConfig) {
        if (showing) {
            updateConfig(newConfig);
        }
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("WelvaVikDashBoard", "onDetachedFromWindow() mIsFullscreenModeEnabled = false");
        WelvaVikDashBoardViewModel viewModel = this.viewModel;
        ShowCloseState dashBoardState = viewModel.dashBoardState;
        dashBoardState.enabled = false;
        dashBoardState.closeEndAction = null;
        dashBoardState.state = 0;
        viewModel.dashBoardLiveData.setValue(dashBoardState);

        WelvaVikDashBoardViewModel viewModel2 = this.viewModel;
        Log.d("WelvaVikDashBoardViewModel", "onDetachedFromWindow() mIsFullscreenModeEnabled = " + viewModel2.fullScreenEnabled);

        if (viewModel2.fullScreenEnabled) {
            // Full-screen mode is left with a delay of 0.
            viewModel2.keyguardStatusCallback.setFullScreenMode(false, 0L);
        }

        DashBoardStyle style = viewModel2.dashBoardStyle;
        style.isDisabled = true;
        style.needReorder = false;
        viewModel2.styleLiveData.setValue(style);

        Runnable runnable = viewModel2.onCloseRunnable;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so each registered runnable fires at most once.
            viewModel2.onCloseRunnable = null;
        }
        // Cleared last, so the next attach runs the full show sequence again.
        showing = false;
    }
}
