/*
 * Shows the music widget page: media items from the view model's playlist LiveData are paged in a
 * ViewPager2 with a TabLayout indicator, or a no-music panel is shown when the list is empty.
 * onAttachedToWindow subscribes the adapter and this page to the playlist, and other observers to
 * further view-model data; onDetachedFromWindow removes the same instances. onChanged copies each
 * new list into mediaDataList, rebuilds the tabs and may move the pager back to its default page.
 * Flags such as isExpandMode, pendingExpandAnimation, isDozing and pageState are shared state:
 * syncAdapterState copies them to the adapter, and updatePageLayout turns them into the holder
 * height, set directly or animated. bindViews must run before setupPagerAndTabs, and recreateViews
 * repeats that pair after inflating the layout again when the primary locale changes.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.LocaleList;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import aod.common.AodCommonUtils;
import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle;
import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorSchemeController;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikEventType;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.ViewLifecycleOwner;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardView;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.PageState;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.solution.tsp.TouchAction;
import cover.faceview.ViewBinder;
import listeners.ClickListener;
import locator.ComponentRegistry;
import app.sticker.ObserverCollector;
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener;
import com.google.android.material.tabs.TabLayout.Tab;
import app.tabs.TabSelectionHandler;
import theme.ThemeUtils;
import androidx.viewpager2.widget.MarginPageTransformer;
import viewpager.PageChangeCallback;
import viewpager.PageChangeListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class WelvaVikMusicPage extends WelvaVikPage implements Observer {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Container whose height updatePageLayout sets and whose scale onContentsViewAttached changes;
     * getHolder returns it.
     */
    public FrameLayout holderLayout;
    public WelvaVikMusicViewModel viewModel;
    public PluginDisplayLifeCycle displayLifeCycle2;
    public PluginKeyguardStatusView.Callback keyguardCallback;
    public KeyguardSidePadding sidePadding2;
    public DisplayValues displayValues2;
    public PluginFaceWidgetColorSchemeController colorSchemeController;
    public Locale locale;
    /**
     * Set by bindViews and cleared by recreateViews. Outside fullscreen, pager positions 1 to
     * mediaDataList.size() are treated as the media items, since populateTabs uses position minus
     * one as the tab index and onChanged resets any position outside that range.
     */
    public ViewPager2 viewPager;
    /**
     * Set by onChanged when the first item is not playing outside fullscreen; setOrientation reads
     * it and clears it before handing the value to its layout listener.
     */
    public boolean shouldMoveFirstPage;
    public LinearLayout noMusicContainer;
    public TextView noContentTextView;
    public AppCompatButton noMusicButton;
    public TabLayout indicatorTabLayout;
    /**
     * Set or cleared by onTransparencyDataChanged; getIndicatorDrawableId picks the light
     * indicator while it is true.
     */
    public boolean isTransparent;
    public boolean isUpdatePending;
    public ClickListener noMusicButtonClickListener;
    public MarginPageTransformer marginPageTransformer;
    public PageChangeListener pageChangeCallback;
    public TabSelectionHandler tabSelectedListener;
    /**
     * Set by setExpandMode so the next updatePageLayout animates the height instead of setting it.
     * It is cleared at the end of updatePageLayout's non-fullscreen branch, and syncAdapterState
     * also copies it to the adapter.
     */
    public boolean pendingExpandAnimation;
    /**
     * While true, onChanged skips only its out-of-range position reset. onChanged clears it once
     * the first item is active or the list is empty.
     */
    public boolean pendingFirstPageMove;
    /**
     * Stored by setDozing. On foldables it helps decide single-page mode, because an open folder
     * forces multi-page mode only while the device is not dozing.
     */
    public boolean isDozing;
    /**
     * Copy of the last playlist delivered to onChanged; its size sets the tab count and the pager
     * range treated as valid.
     */
    public ArrayList mediaDataList = new ArrayList();
    /**
     * Runs the delayed task that setOrientation posts.
     */
    public final Handler delayedHandler = new Handler();
    public final Handler uiHandler = new Handler();
    /**
     * State left by the last updatePageState call, NONE until then. onContentsViewAttached
     * compares it with pageState to choose between animating and setting the AOD scale.
     * setExpandMode and superUpdatePageState go around it.
     */
    public PageState previousPageState = PageState.NONE;
    /**
     * Registered on the view model's panelState in onAttachedToWindow and removed through the same
     * reference in onDetachedFromWindow, like the other observer fields below.
     */
    public final PageLiveDataObserver transparencyObserver = new PageLiveDataObserver(this, 0);
    /**
     * Observes shownLiveData of the controller's music-page-shown manager, but only while the
     * controller has a view model.
     */
    public final ObserverCollector colorSchemeObserver = new ObserverCollector(1, this);
    public final PageLiveDataObserver expandPrefObserver = new PageLiveDataObserver(this, 1);
    /**
     * Handed to the dashboard view while this page is not fullscreen; recreateViews withdraws it
     * before rebuilding the layout and hands it over again afterwards.
     */
    public final PageTaskRunnable closeDashBoardRunnable = new PageTaskRunnable(this, 1);
    public final PageLiveDataObserver modeObserver = new PageLiveDataObserver(this, 2);
    /**
     * True selects the taller page height. It also makes getIndicatorDrawableId pick the light
     * indicator, and syncAdapterState copies it to the adapter.
     */
    public boolean isExpandMode;
    /**
     * Created once in the constructor and kept across recreateViews, so the adapter object
     * outlives every rebuild of the views.
     */
    public final WelvaVikMusicPageAdapter adapter;

    /**
     * Fullscreen instances add a _Full suffix, so their log lines can be told apart from those of
     * the non-fullscreen page.
     */
    @Override
    public String getTag() {
        return "WelvaVikMusicPage" + (this.isFullscreen() ? "_Full" : "");
    }

    /**
     * isExpandMode starts true and takes the stored preference only if keyguardCallback already
     * holds a value at this point. The adapter receives whatever the listed fields hold at this
     * moment.
     */
    public WelvaVikMusicPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ComponentRegistry.INSTANCE.register(new ViewBinder(7, this));
        this.isExpandMode = true;
        final PluginKeyguardStatusView.Callback callback = this.keyguardCallback;
        if (callback != null) {
            this.isExpandMode = callback.getMediaPlayerLastExpandedFromPrefs();
        }
        this.adapter = new WelvaVikMusicPageAdapter(this.context, this, this.pageState,
                this.isSinglePageMode(), this.analytics, this.viewModel,
                this.displayLifeCycle2, this.keyguardCallback, this.sidePadding2,
                this.displayValues2, this.settingsHelper,
                this.colorSchemeController, this.welvaVikController);
    }

    /**
     * Forwards a click with no view to the view model, then logs an analytics event whose screen
     * id comes from getScreenId, so the id follows the current pageState.
     */
    public static void logPageEvent(final WelvaVikMusicPage page) {
        page.viewModel.onClick(page, null);
        page.analytics.logEvent(page.getScreenId(), "1074");
    }

    /**
     * Fullscreen pages ignore the preference, and an equal value is only logged. A new value
     * re-runs the base updatePageState with the current state, which leaves previousPageState
     * untouched, so updatePageLayout applies the new height.
     */
    public static void onExpandPrefChanged(final WelvaVikMusicPage page, final Boolean b) {
        if (!page.isFullscreen()) {
            if (b.booleanValue() == page.isExpandMode) {
                Log.d(page.getTag(), "mExpandPrefObserver, same state");
            } else {
                page.isExpandMode = b;
                page.superUpdatePageState(page.pageState, true);
            }
        }
    }

    /**
     * Fullscreen pages only restyle the no-music views. Other pages read useLightModeColor: 1
     * clears isTransparent, 2 sets it, and any other value keeps it. The tabs are then re-skinned,
     * so on a small non-fullscreen page, value 2 switches the tabs from the dark to the light
     * selector. Finally the data is stored on the adapter and every item is rebound.
     */
    public static void onTransparencyDataChanged(final WelvaVikMusicPage page, final PageTransparencyData musicPageTransparencyData) {
        Log.d(page.getTag(), "mMusicPageTransparencyDataObserver = " + musicPageTransparencyData);
        // getClass() throws NullPointerException for null data before any of its fields are read.
        musicPageTransparencyData.getClass();
        if (page.isFullscreen()) {
            page.updateNoMusicStyle();
        } else {
            final int useLightModeColor = musicPageTransparencyData.useLightModeColor;
            if (useLightModeColor != 1) {
                if (useLightModeColor == 2) {
                    page.isTransparent = true;
                }
            } else {
                page.isTransparent = false;
            }
        }
        if (page.indicatorTabLayout != null && page.indicatorTabLayout.getTabCount() > 0) {
            for (int i = 0; i < page.indicatorTabLayout.getTabCount(); ++i) {
                final Tab tab = page.indicatorTabLayout.getTabAt(i);
                Objects.requireNonNull(tab);
                tab.view.setBackground(page.context.getDrawable(page.getIndicatorDrawableId()));
            }
        }
        final WelvaVikMusicPageAdapter adapter = page.adapter;
        if (adapter != null) {
            adapter.mPageTransparencyData = musicPageTransparencyData;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static accessor for the private expand-height computation; the next method does the same for
     * the small height.
     */
    public static int getExpandPageHeight(final WelvaVikMusicPage page) {
        return page.getExpandMusicPageHeightWithBottomPadding();
    }

    public static int getSmallPageHeight(final WelvaVikMusicPage page) {
        return page.getSmallMusicPageHeightWithBottomPadding();
    }

    /**
     * The expand height is the base page height plus the shared bottom padding; the small height
     * differs only in its base dimension.
     */
    private int getExpandMusicPageHeightWithBottomPadding() {
        return this.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_height) + this.getMusicPageBottomPadding();
    }

    /**
     * Fullscreen takes priority. Outside it, either expand mode or transparency picks the light
     * selector, and only a small, opaque page uses the dark one.
     */
    private int getIndicatorDrawableId() {
        int n;
        if (this.isFullscreen()) {
            n = R.drawable.welvavik_music_page_indicator_selector_aod_dashboard;
        } else if (this.isExpandMode || this.isTransparent) {
            n = R.drawable.welvavik_music_page_indicator_selector_light;
        } else {
            n = R.drawable.welvavik_music_page_indicator_selector_dark;
        }
        return n;
    }

    /**
     * Built lazily once, so every setupPagerAndTabs call reuses the same transformer and margin.
     */
    private MarginPageTransformer getMarginPageTransformer() {
        if (this.marginPageTransformer == null) {
            this.marginPageTransformer = new MarginPageTransformer(this.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_transformer_margin));
        }
        return this.marginPageTransformer;
    }

    private int getMusicPageBottomPadding() {
        final boolean isTablet = FeatureFlags.IS_TABLET;
        int dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(isTablet ? R.dimen.welvavik_music_page_container_nio_bottom_padding_tablet : R.dimen.welvavik_music_page_container_nio_bottom_padding);
        // The detail padding replaces the nio padding when settingsHelper.isNioEnabled() is false. The tablet
        // flag picks the variant in both cases.
        if (!this.settingsHelper.isNioEnabled()) {
            dimensionPixelOffset = this.context.getResources().getDimensionPixelOffset(isTablet ? R.dimen.welvavik_music_page_container_detail_bottom_padding_tablet : R.dimen.welvavik_music_page_container_detail_bottom_padding);
        }
        return dimensionPixelOffset;
    }

    /**
     * Cached, so bindViews attaches the same listener instance each time recreateViews runs it
     * again.
     */
    private View.OnClickListener getNoMusicButtonClickListener() {
        if (this.noMusicButtonClickListener == null) {
            this.noMusicButtonClickListener = new ClickListener(19, this);
        }
        return this.noMusicButtonClickListener;
    }

    /**
     * Cached because recreateViews must unregister the very instance that setupPagerAndTabs
     * registered; a new object would not match the registered callback.
     */
    private PageChangeCallback getPageChangeCallback() {
        if (this.pageChangeCallback == null) {
            this.pageChangeCallback = new PageChangeListener(this);
        }
        return this.pageChangeCallback;
    }

    /**
     * Maps pageState to the analytics screen id: the two dashboard states each get their own id,
     * and every other state shares the last one.
     */
    private String getScreenId() {
        final PageState pageState = this.pageState;
        String s;
        if (pageState == PageState.DASHBOARD_AOD) {
            s = "304";
        } else if (pageState == PageState.DASHBOARD) {
            s = "107";
        } else {
            s = "106";
        }
        return s;
    }

    private int getSmallMusicPageHeightWithBottomPadding() {
        return this.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_height_small) + this.getMusicPageBottomPadding();
    }

    /**
     * Cached for the same reason as the page change callback: removeOnTabSelectedListener in
     * recreateViews needs the instance that was added.
     */
    private OnTabSelectedListener getTabSelectedListener() {
        if (this.tabSelectedListener == null) {
            this.tabSelectedListener = new TabSelectionHandler(2, this);
        }
        return this.tabSelectedListener;
    }

    /**
     * Saves the state being left before the base call, so code that runs afterwards, such as
     * onContentsViewAttached, can tell which state the page came from. Because the method is
     * synchronized, two calls cannot interleave between the save and the update.
     */
    @Override
    public final synchronized void updatePageState(final PageState newPageState, final boolean b) {
        this.previousPageState = this.pageState;
        super.updatePageState(newPageState, b);
    }

    /**
     * The flag is set before the state update so that updatePageLayout animates the change.
     * Calling the base updatePageState directly keeps previousPageState as it was. The new mode is
     * saved to preferences when a callback exists.
     */
    public final void setExpandMode(final boolean isExpandMode) {
        this.pendingExpandAnimation = true;
        this.isExpandMode = isExpandMode;
        super.updatePageState(this.pageState, true);
        if (this.keyguardCallback != null) {
            this.keyguardCallback.putMediaPlayerLastExpandedToPrefs(isExpandMode);
        }
    }

    /**
     * Fullscreen starts at position 0; otherwise position 1 is the first media item. b is passed
     * on as the smooth-scroll flag, and an IllegalStateException from the pager is only printed.
     */
    public final void selectDefaultPage(final boolean b) {
        if (this.viewPager == null) {
            return;
        }
        try {
            this.viewPager.setCurrentItem(this.isFullscreen() ? 0 : 1, b);
        } catch (IllegalStateException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Works on the views found by bindViews, so it must run after it; a missing pager or indicator
     * is skipped.
     */
    public final void setupPagerAndTabs() {
        if (this.viewPager != null) {
            this.viewPager.setAdapter(this.adapter);
            this.viewPager.setPageTransformer(this.getMarginPageTransformer());
            final PageChangeCallback callback = this.getPageChangeCallback();
            this.viewPager.registerOnPageChangeCallback(callback);
        }
        if (this.indicatorTabLayout != null) {
            this.indicatorTabLayout.addOnTabSelectedListener(this.getTabSelectedListener());
        }
    }

    /**
     * Looks up the child views after inflation. The no-music container gets a rounded outline with
     * the dashboard item radius, and the primary locale is saved for onConfigurationChanged to
     * compare against.
     */
    public final void bindViews() {
        this.holderLayout = findViewById(R.id.welvavik_music_page_holder);
        this.viewPager = findViewById(R.id.welvavik_music_page_view_pager);
        this.indicatorTabLayout = findViewById(R.id.welvavik_music_indicator);
        this.noContentTextView = findViewById(R.id.welvavik_music_page_no_content_text_view);
        AodCommonUtils.setRoundedOutline(this.noMusicContainer = findViewById(R.id.welvavik_music_page_no_music_container), (int) this.context.getResources().getDimension(R.dimen.dashboard_item_radius));
        if ((this.noMusicButton = findViewById(R.id.welvavik_music_page_no_content_btn)) != null) {
            this.noMusicButton.setOnClickListener(this.getNoMusicButtonClickListener());
        }
        this.locale = com.bumptech.glide.e_2.getPrimaryLocale(this.getContext());
    }

    /**
     * Needs at least two items and an indicator, so a single item gets no tabs. Callers remove old
     * tabs first, so only the first new tab is added as selected. The selected tab then follows
     * the pager: with three items and currentItem 2 outside fullscreen, tab 1 is selected.
     */
    public final void populateTabs() {
        if (this.mediaDataList == null || this.mediaDataList.isEmpty() || this.mediaDataList.size() <= 1 || this.indicatorTabLayout == null) {
            return;
        }
        for (int i = 0; i < this.mediaDataList.size(); ++i) {
            final Tab tab = this.indicatorTabLayout.newTab();
            tab.view.setBackground(this.context.getDrawable(this.getIndicatorDrawableId()));
            this.indicatorTabLayout.addTab(tab, this.indicatorTabLayout.getTabCount() == 0);
        }
        this.indicatorTabLayout.selectTab(this.indicatorTabLayout.getTabAt((this.isFullscreen() ? this.viewPager.getCurrentItem() : (this.viewPager.getCurrentItem() - 1))), true);
    }

    /**
     * b chooses between nio and detail margins. Callers pass settingsHelper.isNioEnabled(), the flag
     * getMusicPageBottomPadding tests, so the indicator margin matches the page's bottom padding.
     */
    public final void updateIndicatorMargin(final boolean b) {
        // Single-page mode hides the indicator and leaves its margin as it was.
        if (this.isSinglePageMode()) {
            this.indicatorTabLayout.setVisibility(View.GONE);
        } else {
            this.indicatorTabLayout.setVisibility(View.VISIBLE);
            // In fullscreen the indicator sits at the bottom with no margin.
            if (this.isFullscreen()) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.indicatorTabLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                this.indicatorTabLayout.setLayoutParams(layoutParams);
            } else {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.indicatorTabLayout.getLayoutParams();
                int n;
                if (b) {
                    n = (FeatureFlags.IS_TABLET ? R.dimen.welvavik_music_page_container_nio_bottom_padding_tablet : R.dimen.welvavik_music_page_container_nio_bottom_padding);
                } else {
                    n = (FeatureFlags.IS_TABLET ? R.dimen.welvavik_music_page_container_detail_bottom_padding_tablet : R.dimen.welvavik_music_page_container_detail_bottom_padding);
                }
                layoutParams.bottomMargin = this.context.getResources().getDimensionPixelOffset(n);
                this.indicatorTabLayout.setLayoutParams(layoutParams);
            }
            this.indicatorTabLayout.requestLayout();
        }
    }

    /**
     * Sets the holder height in three cases. Fullscreen uses the dash content height. Single-page
     * mode uses the single height and turns off swiping. The normal case turns swiping on and
     * either animates to the small or expand height or sets it directly. Views that are not bound
     * are skipped.
     */
    public final void updatePageLayout() {
        final boolean fullscreen = this.isFullscreen();
        if (fullscreen) {
            if (this.viewPager != null) {
                this.viewPager.setUserInputEnabled(true);
            }
            if (this.holderLayout != null) {
                this.holderLayout.getLayoutParams().height = this.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_dash_content_height);
                this.holderLayout.requestLayout();
            }
        } else {
            if (this.isSinglePageMode()) {
                if (this.viewPager != null) {
                    this.viewPager.setUserInputEnabled(false);
                }
                if (this.holderLayout != null) {
                    final ViewGroup.LayoutParams layoutParams = this.holderLayout.getLayoutParams();
                    layoutParams.height = this.context.getResources().getDimensionPixelOffset(R.dimen.welvavik_music_page_height_single);
                    this.holderLayout.requestLayout();
                }
            } else {
                if (this.viewPager != null) {
                    this.viewPager.setUserInputEnabled(true);
                }
                // The height animates over 300 ms from the old mode's height to the new one. With
                // isExpandMode now true, it runs from small plus padding to expand plus padding. A
                // 0-to-1 float animator of the same length runs alongside with its own listeners.
                if (this.pendingExpandAnimation) {
                    if (this.holderLayout != null) {
                        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
                        ofFloat.addUpdateListener(new PageAnimatorUpdateListener(this, 0));
                        ofFloat.setDuration(300L).addListener(new PageAnimatorListener(this, 1));
                        ofFloat.start();
                        final ValueAnimator ofInt = ValueAnimator.ofInt((this.isExpandMode ? this.getSmallMusicPageHeightWithBottomPadding() : this.getExpandMusicPageHeightWithBottomPadding()), (this.isExpandMode ? this.getExpandMusicPageHeightWithBottomPadding() : this.getSmallMusicPageHeightWithBottomPadding()));
                        ofInt.addUpdateListener(new PageAnimatorUpdateListener(this, 1));
                        ofInt.setDuration(300L).start();
                    }
                } else {
                    if (this.holderLayout != null) {
                        final ViewGroup.LayoutParams layoutParams = this.holderLayout.getLayoutParams();
                        int height;
                        if (this.isExpandMode) {
                            if (this.isDozing) {
                                this.viewModel.getClass();
                            }
                            height = this.getExpandMusicPageHeightWithBottomPadding();
                        } else {
                            height = this.getSmallMusicPageHeightWithBottomPadding();
                        }
                        layoutParams.height = height;
                        this.holderLayout.requestLayout();
                    }
                }
            }
            // Cleared even when the holder is missing, so the animation request does not carry
            // over to a later layout pass; the fullscreen branch never clears it.
            this.pendingExpandAnimation = false;
        }
    }

    /**
     * Restyles the no-music panel only in fullscreen. Text uses the AOD dashboard color on
     * DASHBOARD_AOD, otherwise the light color in night mode and the dark color in day mode. The
     * button background gets an OVERLAY color filter chosen by the same three cases.
     */
    public final void updateNoMusicStyle() {
        if (this.isFullscreen()) {
            final int onAodDashboard = (this.pageState == PageState.DASHBOARD_AOD) ? 1 : 0;
            final Context context = this.context;
            final boolean nightMode = ThemeUtils.isNightMode(context.getResources().getConfiguration().uiMode);
            int n = R.color.welvavik_content_text_color_light;
            if (onAodDashboard != 0) {
                n = R.color.welvavik_aod_dash_content_text_color;
            } else if (!nightMode) {
                n = R.color.welvavik_content_text_color_dark;
            }
            if (this.noMusicContainer != null) {
                this.noMusicContainer.setBackground(context.getDrawable((onAodDashboard != 0) ? R.drawable.dashboard_aod_item_background : R.drawable.dashboard_item_background));
            }
            if (this.noContentTextView != null) {
                this.noContentTextView.setTextColor(context.getColor(n));
            }
            if (this.noMusicButton != null) {
                this.noMusicButton.setTextColor(context.getColor(n));
                int color;
                if (onAodDashboard != 0) {
                    color = R.color.welvavik_aod_music_panel_play_music_button_color;
                } else if (nightMode) {
                    color = R.color.welvavik_music_panel_play_music_button_color_light;
                } else {
                    color = R.color.welvavik_music_panel_play_music_button_color_dark;
                }
                this.noMusicButton.getBackground().setColorFilter(context.getColor(color), PorterDuff.Mode.OVERLAY);
            }
        }
    }

    /**
     * Copies pageState, the fullscreen and single-page results, pendingExpandAnimation and
     * isExpandMode onto the adapter's fields without notifying it. Nothing is copied while no
     * pager is bound.
     */
    public final void syncAdapterState() {
        if (this.viewPager != null) {
            final PageState pageState = this.pageState;
            final boolean fullscreen = this.isFullscreen();
            final boolean singlePageMode = this.isSinglePageMode();
            final boolean pendingExpandAnimation = this.pendingExpandAnimation;
            final boolean isExpandMode = this.isExpandMode;
            final WelvaVikMusicPageAdapter adapter = this.adapter;
            adapter.mPageType = pageState;
            adapter.mIsFullMode = fullscreen;
            adapter.mIsDashboard = singlePageMode;
            adapter.mNeedsRebind = pendingExpandAnimation;
            adapter.mIsAodShowing = isExpandMode;
        }
    }

    /**
     * Tablets, and open foldables that are not dozing, are never single-page. Any other device is
     * single-page only in landscape outside fullscreen: a phone in landscape on the small page is
     * single-page, while the same phone in portrait is not.
     */
    public final boolean isSinglePageMode() {
        final boolean isTablet = FeatureFlags.IS_TABLET;
        boolean singlePage;
        if (isTablet) {
            singlePage = false;
        } else if (FeatureFlags.IS_FOLDABLE && this.displayLifeCycle2.isFolderOpened() && !this.isDozing) {
            singlePage = false;
        } else {
            singlePage = (this.isLandscape() && !this.isFullscreen());
        }
        return singlePage;
    }

    /**
     * Adds one line per media item after the base dump and prints null entries as null.
     */
    @Override
    public final void dump(final FileDescriptor fileDescriptor, final PrintWriter printWriter, final String[] array) {
        super.dump(fileDescriptor, printWriter, array);
        if (this.mediaDataList != null && !this.mediaDataList.isEmpty()) {
            for (final MusicMediaData musicMediaData : (ArrayList<MusicMediaData>) this.mediaDataList) {
                String describe;
                if (musicMediaData != null) {
                    describe = musicMediaData.describe();
                } else {
                    describe = "null";
                }
                printWriter.println("        media data = " + describe);
            }
        }
    }

    /**
     * Returns the pager already bound by bindViews rather than building a view; the state argument
     * is not read.
     */
    @Override
    public final View createContentsView(final PageState pageState) {
        return this.viewPager;
    }

    /**
     * setOrientation also calls this with a null view. It syncs the adapter and the indicator
     * margin, adjusts the holder's scale unless an expand animation is pending, and finally
     * updates the layout.
     */
    @Override
    public final void onContentsViewAttached(final View view) {
        Log.d(this.getTag(), "initViews, mPageState = " + this.pageState + " isFullMode = " + this.isFullscreen() + " mIsExpandMode = " + this.isExpandMode);
        this.syncAdapterState();
        this.updateIndicatorMargin(this.settingsHelper.isNioEnabled());
        if (!this.pendingExpandAnimation) {
            final boolean skipAodScale = FeatureFlags.SKIP_AOD_SCALE;
            // The AOD scale factor is 0.839 unless SKIP_AOD_SCALE is set, in which case every
            // scale below becomes 1.
            float n = 1.0f;
            if (!skipAodScale) {
                n = 0.839f;
            }
            final FrameLayout holderLayout = this.holderLayout;
            if (this.pageState.isAodOrLockAmbient()) {
                // Entering an AOD or lock-ambient state from another state shrinks the holder from
                // 1 to the factor over 300 ms, pivoted at its top center. Staying in such a state,
                // or skipping the scale, sets the factor at once.
                if (!this.previousPageState.isAodOrLockAmbient() && !skipAodScale) {
                    holderLayout.setPivotY(0.0f);
                    holderLayout.setPivotX(holderLayout.getWidth() * 0.5f);
                    final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holderLayout, "scaleY", 1.0f, n);
                    scaleYAnimator.setDuration(300L);
                    final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holderLayout, "scaleX", 1.0f, n);
                    scaleXAnimator.setDuration(300L);
                    scaleXAnimator.addListener(new ScaleResetAnimatorListener(holderLayout, n));
                    scaleXAnimator.start();
                    scaleYAnimator.start();
                } else {
                    holderLayout.setScaleY(n);
                    holderLayout.setScaleX(n);
                }
            }
            // Returning to SMALL or EXPAND from AOD grows the holder from the factor back to 1.
            // Other states outside AOD are reset to 1 directly, while SMALL or EXPAND reached from
            // a non-AOD state keep their current scale.
            if (this.pageState == PageState.SMALL || this.pageState == PageState.EXPAND) {
                if (this.previousPageState.isAodOrLockAmbient()) {
                    holderLayout.setPivotY(0.0f);
                    holderLayout.setPivotX(holderLayout.getWidth() * 0.5f);
                    final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holderLayout, "scaleY", n, 1.0f);
                    scaleYAnimator.setDuration(300L);
                    final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holderLayout, "scaleX", n, 1.0f);
                    scaleXAnimator.setDuration(300L);
                    scaleXAnimator.addListener(new ScaleResetAnimatorListener(holderLayout, 1.0f));
                    scaleXAnimator.start();
                    scaleYAnimator.start();
                }
            } else if (!this.pageState.isAodOrLockAmbient()) {
                holderLayout.setScaleY(1.0f);
                holderLayout.setScaleX(1.0f);
            }
        }
        this.updatePageLayout();
    }

    @Override
    public ViewGroup getHolder() {
        return this.holderLayout;
    }

    @Override
    public String getPackageName() {
        return "servicebox_music";
    }

    /**
     * Builds a new Rect on each call, filled with the page's visible bounds in global coordinates.
     */
    public Rect getTouchableRect() {
        final Rect rect = new Rect();
        this.getGlobalVisibleRect(rect);
        return rect;
    }

    public TouchAction getTspEventAction() {
        return TouchAction.ACTION_PERFORM_CLICK;
    }

    @Override
    public final boolean isTransitionNeeded() {
        return false;
    }

    /**
     * Detaches the adapter, transformer and cached listeners and withdraws the dashboard close
     * runnable, so the old views are left with none of them attached. It then rebuilds the page in
     * the same order as first inflation, rebuilds the tabs from the current mediaDataList and asks
     * the view model to refresh.
     */
    public final void recreateViews() {
        if (this.viewPager != null) {
            this.viewPager.setAdapter(null);
            this.viewPager.setPageTransformer(null);
            final PageChangeCallback callback = this.getPageChangeCallback();
            this.viewPager.unregisterOnPageChangeCallback(callback);
            this.viewPager = null;
        }
        if (this.indicatorTabLayout != null) {
            this.indicatorTabLayout.removeOnTabSelectedListener(this.getTabSelectedListener());
            this.indicatorTabLayout = null;
        }
        if (!this.isFullscreen()) {
            final WelvaVikDashBoardManager dashBoardManager = this.welvaVikController.dashBoardManager;
            if (dashBoardManager != null) {
                final WelvaVikDashBoardView dashBoardView = dashBoardManager.dashBoardView;
                if (dashBoardView != null) {
                    dashBoardView.setCloseDashBoardRunnable(null);
                }
            }
        }
        // Inflation replaces every child, so bindViews and setupPagerAndTabs must run again before
        // any view field is used.
        this.removeAllViews();
        LayoutInflater.from(this.context).inflate(R.layout.welvavik_music_page_content, (ViewGroup) this);
        this.bindViews();
        this.setupPagerAndTabs();
        this.viewPager.setAdapter(this.adapter);
        this.syncAdapterState();
        if (this.indicatorTabLayout != null) {
            this.indicatorTabLayout.removeAllTabs();
            this.populateTabs();
        }
        this.updateIndicatorMargin(this.settingsHelper.isNioEnabled());
        this.updatePageLayout();
        if (!this.isFullscreen()) {
            final WelvaVikDashBoardManager dashBoardManager = this.welvaVikController.dashBoardManager;
            if (dashBoardManager != null) {
                final WelvaVikDashBoardView dashBoardView = dashBoardManager.dashBoardView;
                if (dashBoardView != null) {
                    dashBoardView.setCloseDashBoardRunnable(this.closeDashBoardRunnable);
                }
            }
        } else {
            // Fullscreen gets no dashboard runnable and returns the pager to page 0 instead.
            this.selectDefaultPage(false);
        }
        this.viewModel.refresh();
    }

    /**
     * Adapter items are rebound before the base theme handling runs.
     */
    @Override
    public final void onThemeChanged() {
        final WelvaVikMusicPageAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onThemeChanged();
    }

    /**
     * Each subscription gets its own lifecycle owner tied to this view. Both the adapter and the
     * page observe playlistData, and the observer instances listed here are the ones
     * onDetachedFromWindow removes. Outside fullscreen the dashboard receives the close runnable.
     * In fullscreen the layout direction is taken from the configuration and the pager returns to
     * page 0.
     */
    @Override
    public final void onAttachedToWindow() {
        Log.d(this.getTag(), "onAttachedToWindow = " + this);
        super.onAttachedToWindow();
        this.viewModel.playlistData.observe(new ViewLifecycleOwner(this), this.adapter);
        this.viewModel.playlistData.observe(new ViewLifecycleOwner(this), this);
        this.viewModel.panelState.observe(new ViewLifecycleOwner(this), this.transparencyObserver);
        this.viewModel.colorLiveData.observe(new ViewLifecycleOwner(this), this.expandPrefObserver);
        this.viewModel.visibilityLiveData.observe(new ViewLifecycleOwner(this), this.modeObserver);
        final WelvaVikController welvaVikController = this.welvaVikController;
        final ViewLifecycleOwner viewLifecycleOwner = new ViewLifecycleOwner(this);
        final WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
        if (welvaVikViewModel != null) {
            welvaVikViewModel.mMusicPageShownManager.shownLiveData.observe(viewLifecycleOwner, this.colorSchemeObserver);
        }
        if (!this.isFullscreen()) {
            final WelvaVikDashBoardManager dashBoardManager = this.welvaVikController.dashBoardManager;
            if (dashBoardManager != null) {
                final WelvaVikDashBoardView dashBoardView = dashBoardManager.dashBoardView;
                if (dashBoardView != null) {
                    dashBoardView.setCloseDashBoardRunnable(this.closeDashBoardRunnable);
                }
            }
        } else {
            this.setLayoutDirection(this.getResources().getConfiguration().getLayoutDirection());
            this.selectDefaultPage(false);
        }
    }

    /**
     * When the locale list changes, the view model stores the new list and reloads the app label
     * of each item whose label is not fixed, clearing the label cache before each load. It then
     * posts the same list so the adapter and onChanged run again. The post is skipped when the
     * list is empty or missing.
     */
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final WelvaVikMusicViewModel viewModel = this.viewModel;
        viewModel.getClass();
        FaceLog.debug("WelvaVikMusicViewModel", "onConfigurationChanged");
        final MutableLiveData playlistData = viewModel.playlistData;
        final List list = (List) playlistData.getValue();
        if (!configuration.getLocales().equals(viewModel.locales)) {
            final LocaleList locales = configuration.getLocales();
            viewModel.locales = locales;
            if (locales != null && locales.size() > 0 && list != null && !list.isEmpty()) {
                for (final MusicMediaData musicMediaData : (List<MusicMediaData>) list) {
                    if (!musicMediaData.hasFixedAppLabel()) {
                        viewModel.appIconProvider.getClass();
                        Log.d("PluginWelvaVikMediaDataFactory", "clear AppLabel cache");
                        MusicAppLabelLoader.labelCache.clear();
                        musicMediaData.mediaData.setApp(viewModel.appIconProvider.loadAppLabel(musicMediaData.getPackageName()));
                    }
                }
                playlistData.postValue(list);
            }
        }
        // Only the first locale is compared. Changes further down the list do not rebuild the
        // views.
        if (!this.locale.equals(configuration.getLocales().get(0))) {
            Log.i(this.getTag(), "LocaleList is changed");
            this.locale = configuration.getLocales().get(0);
            // The layout is inflated again, so its strings follow the new locale.
            this.recreateViews();
        }
    }

    /**
     * Removes the same instances that onAttachedToWindow registered; the controller's observer is
     * removed only if the controller's view model still exists.
     */
    @Override
    public final void onDetachedFromWindow() {
        Log.d(this.getTag(), "onDetachedFromWindow = " + this);
        super.onDetachedFromWindow();
        this.viewModel.playlistData.removeObserver(this.adapter);
        this.viewModel.playlistData.removeObserver(this);
        this.viewModel.panelState.removeObserver(this.transparencyObserver);
        this.viewModel.colorLiveData.removeObserver(this.expandPrefObserver);
        this.viewModel.visibilityLiveData.removeObserver(this.modeObserver);
        final WelvaVikViewModel welvaVikViewModel = this.welvaVikController.viewModel;
        if (welvaVikViewModel != null) {
            welvaVikViewModel.mMusicPageShownManager.shownLiveData.removeObserver(this.colorSchemeObserver);
        }
    }

    /**
     * Binds and wires the views once the inflated children exist; non-fullscreen pages are also
     * made clickable.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.bindViews();
        this.setupPagerAndTabs();
        if (!this.isFullscreen()) {
            this.setClickable(true);
        }
    }

    /**
     * Tells the adapter and rebinds it, then updates the layout, because on foldables dozing can
     * change single-page mode. Adapter flags are synced again only on waking.
     */
    @Override
    public void setDozing(final boolean isDozing) {
        this.isDozing = isDozing;
        final WelvaVikMusicPageAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.mIsPanelVisible = isDozing;
            adapter.notifyDataSetChanged();
        }
        this.updatePageLayout();
        if (!this.isDozing) {
            this.syncAdapterState();
        }
    }

    /**
     * Runs only when the orientation actually changes. shouldMoveFirstPage is read and cleared
     * first, so the layout listener gets the value from before this change. The page then repeats
     * its attach setup, rebinds the adapter and refreshes the view model. Outside fullscreen, the
     * pager's first child, its internal RecyclerView, gets a global layout listener, and a
     * follow-up task runs 400 ms later.
     */
    @Override
    public void setOrientation(final int orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            Log.d(this.getTag(), "setOrientation() mOrientation = " + this.orientation);
            final boolean shouldMoveFirstPage = this.shouldMoveFirstPage;
            this.shouldMoveFirstPage = false;
            this.onContentsViewAttached(null);
            final WelvaVikMusicPageAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            this.viewModel.refresh();
            if (!this.isFullscreen()) {
                final ViewPager2 viewPager = this.viewPager;
                if (viewPager != null) {
                    final RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                    if (recyclerView != null) {
                        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this, recyclerView, shouldMoveFirstPage));
                    }
                }
            }
            this.delayedHandler.postDelayed(new PageTaskRunnable(this, 0), 400L);
        }
    }

    /**
     * Handles a new playlist. The old first item is kept before the list is replaced, so its app
     * name can be compared with the new first item.
     */
    @Override
    public final void onChanged(Object object) {
        List<MusicMediaData> list = (List) object;
        String prevAppName = null;
        MusicMediaData previousMediaData;
        if (this.mediaDataList != null && !this.mediaDataList.isEmpty()) {
            previousMediaData = (MusicMediaData) this.mediaDataList.get(0);
        } else {
            previousMediaData = null;
        }
        if (this.mediaDataList == null) {
            this.mediaDataList = new ArrayList();
        }
        // The incoming list is copied rather than kept, and the tabs are cleared so populateTabs
        // can add them again.
        this.mediaDataList.clear();
        this.mediaDataList.addAll(list);
        if (this.indicatorTabLayout != null) {
            this.indicatorTabLayout.removeAllTabs();
        }
        if (this.mediaDataList != null && !this.mediaDataList.isEmpty()) {
            Log.d(this.getTag(), "onChanged, mediaData, mediaData size = " + this.mediaDataList.size());
            this.holderLayout.setVisibility(View.VISIBLE);
            this.noMusicContainer.setVisibility(View.GONE);
            this.populateTabs();

            MusicMediaData firstMediaData = (MusicMediaData) this.mediaDataList.get(0);
            if (firstMediaData != null && firstMediaData.isActive() && this.pendingFirstPageMove) {
                this.pendingFirstPageMove = false;
            }
            MusicMediaData currentMediaData = (MusicMediaData) this.mediaDataList.get(0);

            if (previousMediaData != null) {
                prevAppName = previousMediaData.getAppName();
            }
            int moveFirstPage;
            if (currentMediaData != null) {
                boolean isPlaying = currentMediaData.isPlaying();
                // A paused first item outside fullscreen is remembered for setOrientation.
                this.shouldMoveFirstPage = (!isPlaying && !this.isFullscreen());
                Log.d(this.getTag(), "shouldMoveFirstPageIfPlaying, curIsPlaying = " + isPlaying + " prevAppName = " + prevAppName + "currentMediaData.getAppName() = " + currentMediaData.getAppName());
                // The pager goes to the default page when the first item is playing and belongs to
                // a different app than the previous first item, or when there was no previous
                // item.
                if (isPlaying && (prevAppName == null || !prevAppName.equals(currentMediaData.getAppName()))) {
                    moveFirstPage = 1;
                } else {
                    moveFirstPage = 0;
                }
            } else {
                moveFirstPage = 0;
            }

            int currentItem = this.viewPager.getCurrentItem();
            // Outside fullscreen, a position outside 1 to size is also reset unless a first-page
            // move is pending. With two items, currentItem 3 meets 3 >= 2 + 1, so the pager moves
            // back to 1.
            if (moveFirstPage != 0 || (!this.isFullscreen() && !this.pendingFirstPageMove && (currentItem == 0 || currentItem >= this.mediaDataList.size() + 1))) {
                Log.d(this.getTag(), "onChanged, move first page, curPosition = " + currentItem);
                this.selectDefaultPage(false);
            }
        } else {
            // An empty list hides the pager holder; only fullscreen shows and restyles the
            // no-music panel.
            if (this.pendingFirstPageMove) {
                this.pendingFirstPageMove = false;
            }
            this.holderLayout.setVisibility(View.GONE);
            if (this.isFullscreen()) {
                this.noMusicContainer.setVisibility(View.VISIBLE);
                this.updateNoMusicStyle();
            }
        }
    }

    @Override
    public final void notifyBackgroundChanged(final WelvaVikEventType welvaVikEventType, final Object... args) {
        // Time ticks are ignored; every other background event refreshes the view model.
        if (WelvaVikEventType.ON_TIME_TICK.equals(welvaVikEventType)) {
            return;
        }
        this.viewModel.refresh();
    }

    // Calls the base implementation without recording the previous page state.
    private void superUpdatePageState(final PageState pageState, final boolean b) {
        super.updatePageState(pageState, b);
    }
}
