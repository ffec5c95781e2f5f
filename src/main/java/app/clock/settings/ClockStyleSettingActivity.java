/*
 * Drives a clock style editing screen for the AOD, lock screen, sub screen and camera cover
 * categories: it sizes a preview card, builds a preview container through the subclass factory,
 * and hosts a sliding panel, a settings changer layout and, for AOD, a sticker tray. onCreate
 * fixes the order: display values and orientation, data from the shared ClockState (which must
 * already be set), views and card size, intent overrides, the preview, then the sliding panel and
 * changer layout. ClockState is the shared state: this activity listens to it, and the preview
 * container, changer layout and restore path all read and write its clockInfo, palette and index
 * fields. Intents that arrive later or as activity results change that state and set a flag that
 * onResume consumes to rebuild the preview. Apply saves through the container, and back either
 * restores a saved customization snapshot or cancels and finishes.
 */
package app.clock.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.app.aod.setting.ClockStyleSlidingPanel;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;

import app.avatar.AvatarData;
import app.avatar.AvatarDataManager;
import app.callbacks.BaseActivity;
import app.clock.widget.AodManagerWrapper;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.device.ClockFaceUtils;
import app.aod2.AodFeatureSupport;
import app.panel.PanelState;
import app.service.ServiceBinder;
import app.sticker.StickerModel;
import app.sticker.StickerPagerAdapter;
import app.sticker.StickerTrayFragment;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.WallpaperColorUtils;
import aod.common.AodCommonSettingsUtils;
import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import sem.SemUserHandle;
import sem.SemView;

public abstract class ClockStyleSettingActivity extends BaseActivity implements ClockSettingsListener, ColorPaletteListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Copy of clockState.clockInfo, refreshed in initData and onPreviewReady;
     * updateClockStateByIntent changes only clockState.clockInfo, and most code here reads that
     * field directly.
     */
    public ClockInfo clockInfo;
    /**
     * Shared clock model; it must be non-null before onCreate reaches initData, which dereferences
     * it and registers this activity as a listener that onDestroy removes again.
     */
    public ClockState clockState;
    /**
     * Created only for AOD in initViews around the sticker model; onDestroy reads its target back
     * as that StickerModel to unbind the sticker service.
     */
    public com.bumptech.glide.manager.l_2 stickerCenterHolder;
    public CardView cardView;
    public LinearLayout cardTopMarginView;
    public FrameLayout removeButtonContainer;
    public RelativeLayout previewLayout;
    public View bottomEmptyContainer;
    public View applyButton;
    public View cancelButton;
    public Button customizeButton;
    public FrameLayout clockPreviewContainer;
    public LinearLayout slidingView;
    public StickerTrayFragment stickerTrayFragment;
    public FrameLayout stickerTrayContainer;
    /**
     * Snapshot of colour position, palette item, background index and custom index that
     * restoreOrCancelClockStyle writes back into clockState when an open customization is
     * abandoned.
     */
    public int paletteColor;
    public PaletteItem paletteItem;
    public int backgroundIndex;
    public int customColorIndex;
    public ClockStyleSettingsChangerLayout settingsChangerLayout;
    public ClockStyleSlidingPanel slidingPanel;
    /**
     * Panel metrics cached by updateCardViewSize: the sliding panel is only looked up in
     * setupSlidingPanel, which runs after the first size pass, so it takes these cached values.
     */
    public int slidingPanelHeight;
    public int slidingPanelTopMargin;
    public int cardViewTopMargin;
    public int cardViewHeight;
    public int cardViewWidth;
    public float screenScale;
    /**
     * Handed to the changer layout's initialize in onCreate; onResume sets it false in some
     * roaming cases for the sub screen and camera cover categories.
     */
    public boolean settingsVisible = true;
    /**
     * Defaults to AOD; updateClockStateByIntent can replace it from the faceCategory extra of a
     * clockface apply intent.
     */
    public Category category = Category.AOD;
    /**
     * Replaced on every updateClockStylePreview call and null until the first one, which is why
     * several handlers check it before use.
     */
    public AbsClockSettingsContainer clockSettingsContainer;
    /**
     * While true the changer layout is hidden, because showLayout receives its negation, and back
     * restores the snapshot instead of finishing.
     */
    public boolean hasCustomization = false;
    /**
     * True only while onNewIntent runs updateClockStateByIntent, so a set-as-AOD intent schedules
     * a deferred preview refresh only when it arrives after creation.
     */
    public boolean fromNewIntent = false;
    public SettingsHelper settingsHelper;
    /**
     * Set to this at the start of onCreate; anything that reads it earlier gets null.
     */
    public ClockStyleSettingActivity activityContext;
    public String customImagePath = "";

    /**
     * Set when an intent changes the clock; onResume rebuilds the preview, shows the changer
     * layout and clears it.
     */
    public boolean pendingPreviewRefresh = false;

    /**
     * Last known panel state; it is forwarded to each new preview container and picks the slide
     * offset in onConfigurationChanged.
     */
    public PanelState panelState = PanelState.EXPANDED;

    /**
     * Two receivers of the same class told apart by their second argument; onResume registers both
     * and onPause unregisters both.
     */
    public final PackageEventReceiver packageEventReceiver = new PackageEventReceiver(this, 0);
    public final PackageEventReceiver remoteViewsReceiver = new PackageEventReceiver(this, 1);
    /**
     * Given to every preview container that updateClockStylePreview creates.
     */
    public final com.bumptech.glide.manager.l_2 previewToActivityListener = new com.bumptech.glide.manager.l_2(11, this);

    /** Builds a gallery pick intent for images and videos. */
    public static Intent createGalleryPickIntent() {
        Intent pickIntent = new Intent();
        pickIntent.setAction("android.intent.action.GET_CONTENT");
        pickIntent.setFlags(536903680);
        pickIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        pickIntent.setPackage("com.sec.android.gallery3d");
        pickIntent.setType("*/*");
        pickIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
        // Multi-pick of up to 15 items is requested only for user id 0; other users get neither
        // extra.
        if (SemUserHandle.semGetMyUserId() == 0) {
            pickIntent.putExtra("pick-max-item", 15);
            pickIntent.putExtra("multi-pick", true);
        }
        return pickIntent;
    }

    /**
     * Acts on customizeButton, not applyButton: it enables the button at full opacity, or disables
     * it and dims it to 0.4 alpha.
     */
    public void setApplyButtonEnabled(boolean enabled) {
        float f2;
        this.customizeButton.setEnabled(enabled);
        View view = this.customizeButton;
        if (enabled) {
            f2 = 1.0f;
        } else {
            f2 = 0.4f;
        }
        view.setAlpha(f2);
    }

    /**
     * Shows the changer layout only while no customization is open; a missing layout is skipped.
     */
    public final void updateSettingsChangerLayout() {
        ClockLog.logInfo("ClockPackSettingActivity", "updateClockStyleSettingsChangerLayout");
        if (this.settingsChangerLayout != null) {
            this.settingsChangerLayout.showLayout(!this.hasCustomization);
        }
    }

    /**
     * Copies clockInfo from the shared state, registers for its callbacks and computes the first
     * palette code from the preview drawable and whether the clock has palette options; needs
     * clockState and activityContext to be set.
     */
    public void initData() {
        this.clockInfo = this.clockState.clockInfo;
        ClockLog.logWithLevel("ClockPackSettingActivity", "initData ClockInfo = " + this.clockInfo.getClockType(), LogLevel.IMPORTANT);
        this.clockState.addListener(this);

        ClockState state = this.clockState;
        state.paletteCode = ClockPackUtils.getPaletteCode(this.activityContext,
                this.category, state.clockInfo, this.clockState.previewDrawable, this.clockState.hasPaletteOptions());
    }

    /**
     * Inflates the main layout, binds the views and sizes the card; the apply, cancel and
     * customize buttons share one listener class, told apart by 0, 1 and 2.
     */
    public void initViews() {
        setContentView(R.layout.clockstyle_settings_main_layout);
        LinearLayout rootLayout = findViewById(R.id.clockstyle_root);
        this.cardView = findViewById(R.id.clockstyle_card_view);
        this.cardTopMarginView = findViewById(R.id.clockstyle_card_top_margin_view);
        this.removeButtonContainer = findViewById(R.id.sub_home_editor_remove_button);
        this.customizeButton = findViewById(R.id.customize_button);

        // Runs before the sliding panel is bound, so on this pass it can only cache the panel
        // metrics in fields.
        updateCardViewSize();

        BottomNavigationView bottomNavView = findViewById(R.id.clockstyle_bottom_navigation);
        bottomNavView.setBackgroundColor(AodCommonUtils.getRoundedCornerColor(this.activityContext));

        this.bottomEmptyContainer =
                (View)findViewById(R.id.clockstyle_bottom_navigation_empty_container);
        this.slidingView = findViewById(R.id.sliding_view);
        this.applyButton = findViewById(R.id.clockstyle_apply_button);
        this.cancelButton = findViewById(R.id.clockstyle_cancel_button);
        this.applyButton.setOnClickListener(new SettingsClickListener(this, 0));
        this.cancelButton.setOnClickListener(new SettingsClickListener(this, 1));
        Category category = this.category;
        // The customize button is shown and wired only for sub screen and camera cover; for other
        // categories it keeps its visibility from the layout.
        if (category == Category.SUB_UI || category == Category.CAMERA_COVER) {
            this.customizeButton.setVisibility(View.VISIBLE);
            setApplyButtonEnabled(true);
            this.customizeButton.setOnClickListener(new SettingsClickListener(this, 2));
        }
        this.previewLayout = findViewById(R.id.clockstyle_preview);
        this.clockPreviewContainer =
                (FrameLayout)findViewById(R.id.settings_clock_pack_clock_preview);
        // Sticker tray pieces exist only for AOD; showStickerTray and onDestroy check them for
        // null before use.
        if (this.category == Category.AOD) {
            this.stickerTrayContainer =
                    (FrameLayout)findViewById(R.id.sticker_tray_container);
            StickerModel stickerModel = new StickerModel(this.activityContext);

            this.stickerTrayFragment =
                    new StickerTrayFragment(this.activityContext, stickerModel);
            this.stickerCenterHolder =
                    new com.bumptech.glide.manager.l_2(14, stickerModel);
        }
        if (this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER) {
            this.slidingView.setBackground(null);
        }
    }

    /**
     * Recomputes the palette code from whether the wallpaper counts as white for this category and
     * clock, refreshes the palette item, rebuilds the preview and logs a category-specific event;
     * camera cover logs nothing.
     */
    @Override
    public final void onPreviewReady() {
        ClockState clockState = this.clockState;
        ClockInfo clockInfo = clockState.clockInfo;
        this.clockInfo = clockInfo;
        clockState.paletteCode = ClockPackUtils.getPaletteCodeByCategory(
                this.category, WallpaperColorUtils.isWhiteWallpaperFor(this.activityContext, clockState.previewDrawable, this.category, clockInfo),
                false, this.clockState.hasPaletteOptions());
        this.clockState.refreshPaletteItem();
        ClockLog.logInfo("ClockPackSettingActivity", "onClockStyleChanged: paletteCode=" + this.clockState.paletteCode);

        updateClockStylePreview(false);
        if (this.category == Category.LOCK_SCREEN) {
            CalviLixLogger.logEventDetail(getBaseContext(), "7853", "4467",
                    CalviLixLogger.getClockStyleDetail(this.activityContext, this.clockInfo, "4467"));
        } else if (this.category == Category.AOD) {
            CalviLixLogger.logEventDetail(getBaseContext(), "102", "1011",
                    CalviLixLogger.getClockStyleDetail(this.activityContext, this.clockInfo, "1011"));
        } else if (this.category == Category.SUB_UI) {
            CalviLixLogger.logEventDetail(
                    getBaseContext(), "505", "45008", this.clockInfo.getName());
        }
    }

    /**
     * Pushes the current colour position and palette item into the live preview; before the first
     * preview exists the call is ignored.
     */
    @Override
    public final void onClockColorChanged() {
        if (this.clockSettingsContainer != null) {
            this.clockSettingsContainer.updatePreviewLayout(this.clockState.selectedColorPosition, this.clockState.paletteItem);
        }
    }

    /**
     * Binds the sliding panel, registers a state listener, disables touch for sub screen and
     * camera cover, and applies the metrics cached by updateCardViewSize; a missing panel is only
     * logged.
     */
    public final void setupSlidingPanel() {
        this.slidingPanel = findViewById(R.id.sliding_panel_layout);
        ClockStyleSlidingPanel clockStyleSlidingPanel = this.slidingPanel;
        if (clockStyleSlidingPanel != null) {
            PanelStateListener slidingPanelListener = new PanelStateListener(this);
            synchronized (clockStyleSlidingPanel.panelStateListeners) {
                clockStyleSlidingPanel.panelStateListeners.add(slidingPanelListener);
            }
            if (this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER) {
                this.slidingPanel.setTouchEnabled(false);
            }
            this.slidingPanel.setFadeOnClickListener(null);
            this.slidingPanel.setOverlayed(false);
            this.slidingPanel.setCoveredFadeColor(Color.TRANSPARENT);
            this.slidingPanel.setCategory(this.category);
            this.slidingPanel.setLayoutMetrics(this.slidingPanelHeight,
                    this.slidingPanelTopMargin, this.cardViewTopMargin, this.cardViewHeight, this.screenScale);
        } else {
            ClockLog.logError("ClockPackSettingActivity", "ClockPackSetting mClockStyleSlidingPanel is null");
        }
    }

    /**
     * Derives card size and top margin from the screen and content heights, sizes the sub screen
     * and camera cover tab areas, draws the card border, and stores the results in clockState and
     * the panel metric fields.
     */
    public final void updateCardViewSize() {
        DisplayMetrics displayMetrics = this.activityContext.getResources().getDisplayMetrics();
        int screenHeight = ClockPackUtils.getLogicalSize().getHeight();
        int bottomButtonHeight = (int) activityContext.getResources()
                .getDimension(R.dimen.settings_clockstyle_bottom_button_view_height);
        // Starts at 65% of the logical screen height, so 2400 gives 1560.
        int heightRatio = Math.round(0.65f * screenHeight);
        int contentHeight = ClockPackUtils.getContentHeight(this.activityContext);
        float clockScale = ClockPackUtils.getClockScale(this.activityContext);
        int minVerticalMargin = (int) activityContext.getResources()
                .getDimension(R.dimen.settings_clockstyle_cardview_vertical_margin_min_height);
        int availableHeight = contentHeight - bottomButtonHeight;
        // If the scaled card would leave less than the minimum margin, the height shrinks until
        // that margin fits: with content 2200, buttons 200, scale 1.0 and minimum 500, 2000 - 1560
        // = 440 is below 500, so the height becomes (2000 - 500) / 1.0 = 1500.
        if (availableHeight - (heightRatio * clockScale) < minVerticalMargin) {
            int correctedHeight = (int) ((availableHeight - minVerticalMargin) / clockScale);
            ClockLog.logWithLevel("ClockPackSettingActivity",
                    StringUtils.newBuilder("updateCardView correct height form ", heightRatio, " to : ", correctedHeight, " , minVerticalMargin : ")
                    .append(minVerticalMargin).toString(), LogLevel.IMPORTANT);
            heightRatio = correctedHeight;
        }
        // A third of the leftover space goes above the card; with the numbers above, round(0.33 *
        // (2000 - 1500)) = 165. Sub screen and camera cover replace this value below.
        int defaultTopMargin = Math.round(0.33f * (availableHeight - heightRatio));
        // 65% of the display width, so 1080 gives 702; sub screen and camera cover override it
        // with the preview size.
        this.cardViewWidth = Math.round(displayMetrics.widthPixels * 0.65f);
        int cardHeight = heightRatio;

        Point previewSize = ClockPackUtils.getPreviewSize(this.activityContext, this.category);
        // Sub screen takes the card size from the preview size and gives the top margin half of
        // the height left after the fixed tab area.
        if (this.category == Category.SUB_UI) {
            this.cardViewWidth = previewSize.x;
            cardHeight = previewSize.y;
            ScrollView scrollView = findViewById(R.id.subscreen_tab_contents_scrollview);
            int subScreenTextSize = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.clockstyle_sub_screen_settings_subscreen_text_view_size);
            int topMarginValue = (int) activityContext.getResources()
                    .getDimension(R.dimen.settings_clockstyle_imagetab_choosefrom_text_height_sub);
            int backgroundLayoutTopMargin = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.settings_clockstyle_background_layout_top_margin);
            // The tab scroll view takes 42% of the screen height, so 2400 gives 1008.
            int scrollViewHeight = Math.round(screenHeight * 0.42f);
            // With available 2000, background margin 40, card 500, scroll 1008 and title height
            // 60, the remainder is 392 and the top margin is round(392 / 2) = 196.
            defaultTopMargin = Math.round((availableHeight - backgroundLayoutTopMargin - cardHeight - scrollViewHeight - topMarginValue) / 2.0f);
            ClockPackUtils.setHeight(scrollView, scrollViewHeight);
            ViewGroup customTabContentsContainer = findViewById(R.id.subscreen_custom_tab_contents_container);
            int customTabContentsContainerHeight = scrollViewHeight + topMarginValue;
            // Clocks that support neither animation nor image colour customisation drop the text
            // row height from the container.
            if (!this.clockState.getClockInfo().isSupportAnimationCustom() && !this.clockState.getClockInfo().isSupportImageColorCustom()) {
                customTabContentsContainerHeight -= subScreenTextSize;
            }
            SemView.semSetRoundedCorners(customTabContentsContainer, 12);
            Resources resources = getResources();
            Resources.Theme theme = this.activityContext.getTheme();
            int color = resources.getColor(R.color.sesl_round_and_bgcolor, theme);
            SemView.semSetRoundedCornerColor(customTabContentsContainer, 15, color);
            SemView.semSetRoundedCorners(scrollView, 15);
            resources = getResources();
            theme = this.activityContext.getTheme();
            color = resources.getColor(R.color.sesl_round_and_bgcolor, theme);
            SemView.semSetRoundedCornerColor(scrollView, 15, color);
            ClockPackUtils.setHeight(customTabContentsContainer, customTabContentsContainerHeight);
            // The remove button is placed from the right by the card's side gap, e.g. (1080 - 702)
            // / 2 = 189, and its top margin is the card margin less a fixed offset.
            FrameLayout.LayoutParams removeButtonParams = (FrameLayout.LayoutParams) this.removeButtonContainer.getLayoutParams();
            removeButtonParams.gravity = 5;
            removeButtonParams.rightMargin = (displayMetrics.widthPixels - cardViewWidth) / 2;
            removeButtonParams.topMargin = defaultTopMargin - Math.round(getResources()
                    .getDimension(R.dimen.setting_subscreen_clock_preview_minus_top_margin));
            this.removeButtonContainer.setLayoutParams(removeButtonParams);
            Button button = this.customizeButton;
            if (button != null) {
                ClockPackUtils.setRightMargin(button, (displayMetrics.widthPixels - cardViewWidth) / 2);
                // The integer division runs first: 1080 / 4 * 3 = 810.
                this.customizeButton.setMaxWidth(displayMetrics.widthPixels / 4 * 3);
            }
        }
        // Camera cover uses a fixed top margin and gives the scroll view whatever content height
        // is left after four such margins, the title, the background margin, the card, the buttons
        // and one palette row.
        if (this.category == Category.CAMERA_COVER) {
            this.cardViewWidth = previewSize.x;
            cardHeight = previewSize.y;
            ScrollView cameraCoverScrollView = findViewById(R.id.subscreen_tab_contents_scrollview);
            ViewGroup cameraCoverCustomTabContentsContainer = findViewById(R.id.subscreen_custom_tab_contents_container);
            int cameraCoverTopMargin = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.settings_clockstyle_imagetab_choosefrom_text_height_sub);
            int cameraCoverBackgroundTopMargin = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.settings_clockstyle_background_layout_top_margin);
            defaultTopMargin = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.clockstyle_sub_screen_settings_subscreen_tab_contents_top_margin_customize_button_camera_cover);
            int colorPalette = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.clock_pack_palette_gridview_item_size);
            int cameraCoverTextSize = (int) this.activityContext.getResources()
                    .getDimension(R.dimen.clockstyle_sub_screen_settings_subscreen_text_view_size);
            int cameraCoverScrollViewHeight = contentHeight - defaultTopMargin * 4 - cameraCoverTopMargin - cameraCoverBackgroundTopMargin - cardHeight - bottomButtonHeight - colorPalette;
            ClockPackUtils.setHeight(cameraCoverScrollView, cameraCoverScrollViewHeight);
            int cameraCoverContainerHeight = cameraCoverScrollViewHeight + cameraCoverTopMargin;
            if (!this.clockState.getClockInfo().isSupportAnimationCustom() && !this.clockState.getClockInfo().isSupportImageColorCustom()) {
                cameraCoverContainerHeight -= cameraCoverTextSize;
            }
            SemView.semSetRoundedCorners(cameraCoverCustomTabContentsContainer, 12);
            Resources resources = getResources();
            Resources.Theme theme = this.activityContext.getTheme();
            int color = resources.getColor(R.color.sesl_round_and_bgcolor, theme);
            SemView.semSetRoundedCornerColor(cameraCoverCustomTabContentsContainer, 15, color);
            SemView.semSetRoundedCorners(cameraCoverScrollView, 15);
            resources = getResources();
            theme = this.activityContext.getTheme();
            color = resources.getColor(R.color.sesl_round_and_bgcolor, theme);
            SemView.semSetRoundedCornerColor(cameraCoverScrollView, 15, color);
            ClockPackUtils.setHeight(cameraCoverCustomTabContentsContainer, cameraCoverContainerHeight);
            FrameLayout.LayoutParams cameraCoverRemoveButtonParams = (FrameLayout.LayoutParams) this.removeButtonContainer.getLayoutParams();
            cameraCoverRemoveButtonParams.gravity = 5;
            cameraCoverRemoveButtonParams.rightMargin = (displayMetrics.widthPixels - cardViewWidth) / 2;
            cameraCoverRemoveButtonParams.topMargin = defaultTopMargin - Math.round(getResources()
                    .getDimension(R.dimen.setting_subscreen_clock_preview_minus_top_margin));
            this.removeButtonContainer.setLayoutParams(cameraCoverRemoveButtonParams);
            Button button = this.customizeButton;
            if (button != null) {
                ClockPackUtils.setViewGravity(button, 17);
                ClockPackUtils.setTopMargin(this.customizeButton, defaultTopMargin);
                this.customizeButton.setMaxWidth(displayMetrics.widthPixels / 4 * 3);
            }
        }

        // Draws a stroked rounded rectangle with the card's own corner radius as the card's
        // foreground, so the border is painted over the card content.
        CardView cardView = this.cardView;
        float radius = this.cardView.getRadius();
        ShapeDrawable cardViewBorder = new ShapeDrawable();
        float[] outerRadii = new float[8];
        Arrays.fill(outerRadii, radius);
        cardViewBorder.setShape(new RoundRectShape(outerRadii, null, null));
        Paint paint = cardViewBorder.getPaint();
        Resources resources = getResources();
        paint.setColor(resources.getColor(R.color.settings_clock_pack_preview_cardview_border_stroke_color, null));
        cardViewBorder.getPaint().setStrokeWidth(getResources().getDimension(R.dimen.settings_clock_pack_preview_cardview_border_stroke_width));
        cardViewBorder.getPaint().setStyle(Paint.Style.STROKE);
        cardView.setForeground(cardViewBorder);

        ClockPackUtils.setWidth(this.cardView, this.cardViewWidth);
        ClockPackUtils.setHeight(this.cardView, cardHeight);
        ClockPackUtils.setHeight(this.cardTopMarginView, defaultTopMargin);
        // Records the final card height in clockState and caches the panel metrics; the panel is
        // updated directly only when it is already bound, as on configuration changes.
        this.clockState.setScaledHeight(cardHeight);
        this.slidingPanelHeight = contentHeight;
        this.slidingPanelTopMargin = bottomButtonHeight;
        this.cardViewTopMargin = defaultTopMargin;
        this.cardViewHeight = cardHeight;
        this.screenScale = clockScale;
        ClockStyleSlidingPanel clockStyleSlidingPanel = this.slidingPanel;
        if (clockStyleSlidingPanel != null) {
            clockStyleSlidingPanel.setLayoutMetrics(contentHeight, bottomButtonHeight, defaultTopMargin, cardHeight, clockScale);
        }
    }

    /**
     * Rebuilds the preview: clears the container, asks the subclass for a new settings container,
     * attaches it, applies palette, preview and panel state, then points the sticker tray and its
     * pager adapter at the new preview listener.
     */
    public final void updateClockStylePreview(boolean updateClockInfo) {
        boolean isSubDisplayStyleType5;
        // The factory flag is true when the caller forces it or when the clock group is 7, 3, 4 or
        // 8.
        if (updateClockInfo || this.clockState.clockInfo.getClockGroup() == 7
                || this.clockState.clockInfo.getClockGroup() == 3 || this.clockState.clockInfo.getClockGroup() == 4 || this.clockState.clockInfo.getClockGroup() == 8) {
            isSubDisplayStyleType5 = true;
        } else {
            isSubDisplayStyleType5 = false;
        }
        if (this.clockState == null || this.clockState.clockInfo == null) {
            ClockLog.logWithLevel("ClockPackSettingActivity", "updateClockStylePreview mClockState.getClockInfo() is null", LogLevel.IMPORTANT);
            return;
        }
        // Without a preview container the screen has nothing to show, so the activity finishes.
        if (this.clockPreviewContainer == null) {
            ClockLog.logErrorWithExceptionAt("ClockPackSettingActivity", "mClockStylePreviewContainer is null ", null, LogLevel.IMPORTANT);
            finish();
            return;
        }
        this.clockPreviewContainer.removeAllViews();
        this.clockSettingsContainer = createClockSettingsContainer(isSubDisplayStyleType5);
        this.clockSettingsContainer.setPreviewToActivityListener(this.previewToActivityListener);
        View view = this.clockSettingsContainer;
        if (view != null) {
            view.setContentDescription(this.clockState.clockInfo.getName());
            this.clockSettingsContainer.setPreviewToActivityListener(this.previewToActivityListener);
            this.clockPreviewContainer.addView(this.clockSettingsContainer);
            this.clockSettingsContainer.setClipChildren(false);
            this.clockSettingsContainer.setClipToPadding(false);
            AbsClockSettingsContainer clockStylePreview = this.clockSettingsContainer;
            ClockState clockState = this.clockState;
            // The palette is applied before the listener update and showPreviewLayout, so the new container
            // starts with the current colour selection.
            clockStylePreview.updatePreviewLayout(clockState.selectedColorPosition, clockState.paletteItem);
            this.clockSettingsContainer.onDetach();
            this.clockSettingsContainer.showPreviewLayout();
            this.clockSettingsContainer.onSettingsEvent(this.panelState);
            // The sticker tray and its adapter keep the old preview listener until these
            // assignments replace it.
            StickerTrayFragment stickerTrayFragment = this.stickerTrayFragment;
            if (stickerTrayFragment != null) {
                BridaVelSettingsListener previewListener = this.clockSettingsContainer.getPreviewListener();
                ClockLog.logInfo("StickerTrayFragment", "setPreviewListener : " + previewListener);
                stickerTrayFragment.previewListener = previewListener;
                StickerPagerAdapter pagerAdapter = stickerTrayFragment.tabAdapter;
                if (pagerAdapter != null) {
                    ClockLog.logInfo("StickerPagerAdapter", "setPreviewListener : " + previewListener);
                    pagerAdapter.bridaVelSettingsListener = previewListener;
                }
            }
        }
    }

    /**
     * Locks portrait and clears the fullscreen flag on sub display type 5, on small screens or
     * when lock screen rotation is off; otherwise lets the system choose the orientation.
     */
    public final void updateOrientation() {
        boolean isSmallScreenDevice = ClockPackUtils.isSmallScreenDevice(this.activityContext);
        boolean isLockscreenRotationEnabled = AodFeatureSupport.isLockscreenRotationEnabled(this.activityContext);

        ClockLog.logDebugAt("ClockPackSettingActivity", "setOrientation: small = " + isSmallScreenDevice + ", land = " + isLockscreenRotationEnabled, LogLevel.IMPORTANT);
        if (ClockPackUtils.isSubDisplayType5() || isSmallScreenDevice || !isLockscreenRotationEnabled) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Set-as-AOD with a non-empty filePath switches to the clock for type 50000 in AOD and stores
     * the path; clockface apply reads type and category extras, maps category 1, 2 and 4 to AOD,
     * lock screen and sub screen, loads that clock and schedules a refresh.
     */
    public final void updateClockStateByIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String categoryFromClockface;
            String action = intent.getAction();
            if (action.equals("com.samsung.android.app.aodservice.intent.ACTION_SET_AS_AOD")) {
                categoryFromClockface = intent.getStringExtra("filePath");
                ClockLog.logWithLevel("ClockPackSettingActivity", StringUtils.concat("ACTION_SET_AS_AOD_TO_CLOCKPACK = ", categoryFromClockface), LogLevel.IMPORTANT);
                if (!TextUtils.isEmpty(categoryFromClockface)) {
                    ClockInfo clockInfo = ClockInfoManager.getInstance(this).getClockInfoOrDefault(50000, Category.AOD);
                    this.clockState.clockInfo = clockInfo;
                    this.clockState.imageFilePath = categoryFromClockface;
                    // During onCreate the preview is built right after this call, so only a new
                    // intent needs the deferred refresh.
                    if (this.fromNewIntent) {
                        this.pendingPreviewRefresh = true;
                    }
                }
            } else if (action.equals("com.samsung.android.app.clockface.intent.ACTION_CLOCKFACE_APPLY")) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    ClockLog.logWithLevel("ClockPackSettingActivity", "ACTION_APPLY_CLOCKFACE_TO_CLOCKPACK bundle is null",
                            LogLevel.IMPORTANT);
                    return;
                }

                int clockType = bundle.getInt("faceClockType", -1);
                int category = bundle.getInt("faceCategory", -1);
                // A missing type or category extra, read as -1, leaves the state unchanged.
                if (clockType == -1 || category == -1) {
                    ClockLog.logWithLevel("ClockPackSettingActivity", "call from goodlock main menu", LogLevel.IMPORTANT);
                    return;
                }
                // Any other category value keeps the current category, and the clock is still
                // looked up with it.
                if (category == 1) {
                    this.category = Category.AOD;
                } else if (category == 2) {
                    this.category = Category.LOCK_SCREEN;
                } else if (category == 4) {
                    this.category = Category.SUB_UI;
                }
                this.clockState.clockInfo = ClockInfoManager.getInstance(this).getClockInfoOrDefault(clockType, this.category);
                ClockLog.logWithLevel("ClockPackSettingActivity", CommonUtils.concatIntStringInt("ACTION_APPLY_CLOCKFACE_TO_CLOCKPACK : clockType ", clockType, ", category = ", category), LogLevel.IMPORTANT);

                this.pendingPreviewRefresh = true;
                // Division and multiplication keep the ten-thousands bucket: 41234 gives 40000, so
                // types 40000 to 49999 are saved at once; from onCreate the container is still
                // null, so saveClockStyle only logs.
                int clockGroupId = clockType / 10000;
                int clockEditorConditionId = clockGroupId * 10000;
                boolean isBridaVel = clockEditorConditionId == 40000;
                if (isBridaVel && clockEditorConditionId == 40000) {
                    saveClockStyle();
                }
            }
            return;
        }
        ClockLog.logErrorWithExceptionAt("ClockPackSettingActivity", "updateClockStateByIntent: intent is null", null, LogLevel.IMPORTANT);
    }

    /**
     * Subclass factory for the preview container; it receives the flag computed in
     * updateClockStylePreview.
     */
    public abstract AbsClockSettingsContainer createClockSettingsContainer(boolean isDexOrFolder);

    /**
     * Called in every onResume before any pending preview rebuild.
     */
    public abstract void refreshContent();

    /**
     * Does nothing if the tray container is missing or already visible; otherwise swaps the
     * fragment in and gives it the preview listener, this activity as tab listener and the sticker
     * type. A preview container must already exist.
     */
    public final void showStickerTray(int stickerType) {
        ClockLog.logInfo("ClockPackSettingActivity", "onShowStickerTray");
        View view = this.stickerTrayContainer;
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        View view1 = this.stickerTrayContainer;
        if (view1 != null && view1.getVisibility() != View.VISIBLE) {
            ClockLog.logWithLevel("ClockPackSettingActivity", "showStickerTray", LogLevel.IMPORTANT);
            this.stickerTrayContainer.setVisibility(View.VISIBLE);
        }
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.sticker_tray_container, this.stickerTrayFragment, null);
        ft.commit();
        StickerTrayFragment fragment = this.stickerTrayFragment;
        BridaVelSettingsListener previewListener = this.clockSettingsContainer.getPreviewListener();
        ClockLog.logWithLevel("StickerTrayFragment", "show mAttached:" + fragment.attached, LogLevel.IMPORTANT);
        fragment.previewListener = previewListener;
        fragment.tabListener = this;
        fragment.stickerType = stickerType;
        // Only an already attached fragment reselects its saved pager position; a new one is not
        // attached when commit returns, since commit is asynchronous.
        fragment.refreshStickers();
        if (fragment.attached) {
            fragment.setSelectedTab(fragment.viewPagerPosition);
        }
    }

    /**
     * A missing target activity becomes a long toast and a log entry instead of a crash.
     */
    public final void startActivityForResultSafely(Intent activityIntent, int requestCode) {
        try {
            startActivityForResult(activityIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            ClockLog.logErrorWithExceptionAt("ClockPackSettingActivity", "startActivityForResult ActivityNotFoundException " + e, null, LogLevel.IMPORTANT);
            android.widget.Toast.makeText(this.activityContext,
                    R.string.settings_pin_to_aod_toast_package_uninstalled, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Marks the intent as new only for the duration of updateClockStateByIntent; any refresh it
     * schedules runs in the onResume that follows.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ClockLog.logInfo("ClockPackSettingActivity", "onNewIntent " + intent);
        this.fromNewIntent = true;
        updateClockStateByIntent(intent);
        this.fromNewIntent = false;
    }

    /**
     * Any exception during setup, including one from a null clockState, is logged and ends the
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.activityContext = this;
            // The clock views of the preview and the thumbnails take their helpers from the clock component, which
            // the clock provider builds in the system UI; this screen builds it for its own process the same way.
            app.component.ComponentHolder.instance.getComponent(getApplicationContext());
            app.rx.ClockComponentHolder.INSTANCE.build(getApplicationContext());
            ClockPackUtils.initDisplayValues(this);
            updateOrientation();

            Intent intent = getIntent();
            if (intent != null && intent.getAction() != null) {
                ClockLog.logWithLevel("ClockPackSettingActivity", "onCreate received Action = " + intent.getAction(), LogLevel.IMPORTANT);
            }
            ClockLog.logWithLevel("ClockPackSettingActivity", "onCreate SelectedCategory = " + this.category, LogLevel.IMPORTANT);

            // Order matters: initData sets the palette code, initViews sizes the card, the intent
            // may then replace clockInfo and category, and only then is the preview built and the
            // panel bound with the cached metrics.
            initData();
            initViews();
            updateClockStateByIntent(intent);
            updateClockStylePreview(false);
            setupSlidingPanel();

            // The changer layout gets the category and state as they stand after intent handling,
            // and is hidden while a customization is open.
            this.settingsChangerLayout = findViewById(R.id.clockstyle_dialog);
            if (this.settingsChangerLayout != null) {
                this.settingsChangerLayout.initialize(this, this.category, this.clockState, this.settingsVisible);
                this.settingsChangerLayout.showLayout(!this.hasCustomization);
            } else {
                ClockLog.logError("ClockPackSettingActivity", "ClockPackSetting mClockStyleSettingsChangerLayout is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ClockLog.logWithLevel("ClockPackSettingActivity", "onCreate Exception = " + e, LogLevel.IMPORTANT);
            finish();
        }
    }

    /**
     * On back, a collapsed panel is expanded with an animation, and an expanded panel with the
     * sticker tray showing hides the tray; both cases consume the key, and every other case goes
     * to the default dispatch.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent key) {
        if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            ClockLog.logInfo("ClockPackSettingActivity", "dispatchKeyEvent KEYCODE_BACK");
            if (this.slidingPanel != null) {
                if (this.slidingPanel.getPanelState() == PanelState.COLLAPSED) {
                    this.slidingPanel.setPanelState(PanelState.EXPANDED);
                    this.slidingPanel.applySlideAnimation(1.0f, 0, true);
                    return true;
                } else if (this.slidingPanel.getPanelState() == PanelState.EXPANDED) {
                    View view = this.stickerTrayContainer;
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        View view1 = this.stickerTrayContainer;
                        if (view1 != null && view1.getVisibility() == View.VISIBLE) {
                            ClockLog.logWithLevel("ClockPackSettingActivity", "hideStickerTray", LogLevel.IMPORTANT);
                            this.stickerTrayContainer.setVisibility(View.INVISIBLE);
                        }
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(key);
    }

    /**
     * Pins the orientation when the preview hides: in configuration orientation 2, display
     * rotation 1 locks landscape and 3 reverse landscape, other rotations leave the request as it
     * is; any other orientation locks portrait.
     */
    @Override
    public final void onPreviewHide() {
        if (getResources().getConfiguration().orientation == 2) {
            int displayRotation = ClockFaceUtils.getDisplayRotation(this);
            if (displayRotation == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                return;
            } else if (displayRotation == 3) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                return;
            } else {
                return;
            }
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ClockLog.logInfo("ClockPackSettingActivity", "onAttachedToWindow");
    }

    /**
     * Clockface apply results update the state first; then, outside sub screen and camera cover, a
     * RESULT_OK (-1) result for request 1001, 1002 or 1005 refreshes the changer preview unless
     * the clock group is 3, and the container always gets the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ClockLog.logWithLevel("ClockPackSettingActivity", StringUtils.newBuilder("onActivityResult requestCode = ", requestCode, " resultCode = ", resultCode, " data = ").append(data).toString(), LogLevel.IMPORTANT);

        if (data != null && TextUtils.equals(data.getAction(), "com.samsung.android.app.clockface.intent.ACTION_CLOCKFACE_APPLY")) {
            updateClockStateByIntent(data);
        }

        if (this.clockSettingsContainer != null
                && this.category != Category.SUB_UI && this.category != Category.CAMERA_COVER) {
            if (this.clockState.clockInfo.getClockGroup() == 3) {
                ClockLog.logError("ClockPackSettingActivity", "updateClockPreview : skip because current preview is image clock.");
            } else if (resultCode == -1 && (requestCode == 1001 || requestCode == 1002 || requestCode == 1005)) {
                if (this.settingsChangerLayout != null) {
                    this.settingsChangerLayout.updateClockPreview();
                }
            }
            this.clockSettingsContainer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves through the current container, reports apply completion to its preview listener and,
     * when saving asks for it, runs the AOD manager task.
     */
    public void saveClockStyle() {
        AbsClockSettingsContainer container = this.clockSettingsContainer;
        if (container == null) {
            ClockLog.logInfo("ClockPackSettingActivity", "saveClockStyle : ClockSettingsContainer is null");
            return;
        }

        boolean needsAodRefresh = container.saveSettings();

        Category category = container.category;
        PreviewToActivityListener applyListener;
        // AOD posts a status log with the clock name and completes at once except for clock group
        // 3; lock screen, sub screen and camera cover always complete at once, and any other
        // category never calls onApplyCompleted.
        if (category == Category.AOD) {
            ClockState containerState = container.settings;
            if (containerState != null) {
                ArrayList<String> statusKeys = new ArrayList<>();
                statusKeys.add("DACC");
                ArrayList<String> statusValues = new ArrayList<>();
                statusValues.add(containerState.clockInfo.getName());
                CalviLixLogger.postLog(-1L, this, "insertStatusLog", null, null, ClockPackUtils.toStatusMap(statusKeys, statusValues));
                // Image clocks report completion later
                if (containerState.clockInfo.getClockGroup() != 3) {
                    ClockLog.logWithLevel("AbsClockSettingsContainer",
                            "applyButtonClicked Category.AOD && NOT GROUP_IMAGE_CLOCK => onApplyCompleted",
                            LogLevel.IMPORTANT);
                    applyListener = container.previewListener;
                    if (applyListener != null) {
                        ((com.bumptech.glide.manager.l_2) applyListener).onApplyCompleted(category);
                    }
                }
            }
        } else if (category == Category.LOCK_SCREEN || category == Category.SUB_UI || category == Category.CAMERA_COVER) {
            ClockLog.logWithLevel("AbsClockSettingsContainer", "applyButtonClicked Category." + category.name() + " => onApplyCompleted",
                    LogLevel.IMPORTANT);
            applyListener = container.previewListener;
            if (applyListener != null) {
                ((com.bumptech.glide.manager.l_2) applyListener).onApplyCompleted(category);
            }
        }
        if (needsAodRefresh) {
            AodManagerWrapper aodManagerWrapper = AodManagerWrapper.getInstance(
                    container.getContext().getApplicationContext());
            if (aodManagerWrapper != null) {
                AodCommonSettingsUtils.executeTask(aodManagerWrapper);
            }
        }
    }

    /**
     * Recomputes what depends on the screen shape: display values, orientation, changer
     * visibility, a forced preview rebuild and the card size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ClockLog.logWithLevel("ClockPackSettingActivity", "onConfigurationChanged", LogLevel.IMPORTANT);
        ClockPackUtils.initDisplayValues(this.activityContext);
        updateOrientation();
        updateSettingsChangerLayout();
        updateClockStylePreview(true);
        updateCardViewSize();

        if (this.slidingPanel != null
                && this.category != Category.SUB_UI
                && this.category != Category.CAMERA_COVER) {
            // Offset 0 only for a collapsed panel and 1.0 for every other state, applied with the
            // new card width.
            float newPanelOffset = 1.0f;
            if (this.panelState == PanelState.COLLAPSED) {
                newPanelOffset = 0;
            }
            this.slidingPanel.applySlideAnimation(newPanelOffset, this.cardViewWidth, false);
        }
    }

    /**
     * Checks whether the screen may run, refreshes content and any pending preview, forces the
     * panel expanded and registers the two receivers that onPause removes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Desktop mode shows a toast naming the custom clock style setting and finishes the
        // activity.
        if (ClockPackUtils.isDesktopModeEnabled(this)) {
            Resources res = this.activityContext.getResources();
            String customClockstyle = res.getString(R.string.settings_custom_clock_style);
            String caption = res.getString(R.string.opr_cannot_user_ps_in_samsung_dex, customClockstyle);
            Toast.makeText(new ContextThemeWrapper(this.activityContext, android.R.style.Theme_DeviceDefault_Light), caption, Toast.LENGTH_LONG).show();
            ClockLog.logWithLevel("ClockPackSettingActivity", "checkClockPackSettingEnabled: desktop mode enabled.", LogLevel.IMPORTANT);
            finish();
        } else if (AodCommonSettingsUtils.isAodBlocked(this)
                && AodCommonSettingsUtils.isLockSettingUnavailable(this)) {
            if (this.category == Category.SUB_UI || this.category == Category.CAMERA_COVER) {
                if (ClockPackUtils.isRoamingState(this)) {
                    this.settingsVisible = false;
                }
            } else {
                ClockLog.logWithLevel("ClockPackSettingActivity", "Lock & AOD disabled. finish Clock Setting", LogLevel.IMPORTANT);
                if (getIntent() != null && TextUtils.equals(getIntent().getAction(), "com.samsung.android.app.aodservice.intent.ACTION_SET_AS_AOD")
                        && ClockPackUtils.isRoamingState(this.activityContext)) {
                    String unavailable_setting = this.activityContext.getResources()
                            .getString(R.string.can_not_set_as_aod_by_roaming);
                    Toast.makeText(new ContextThemeWrapper(this.activityContext, android.R.style.Theme_DeviceDefault_Light), unavailable_setting, Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        } else if (this.category == Category.SUB_UI && ClockPackUtils.isRoamingState(this)) {
            this.settingsVisible = false;
        }

        refreshContent();
        if (pendingPreviewRefresh) {
            updateClockStylePreview(false);
            if (this.settingsChangerLayout != null) {
                this.settingsChangerLayout.showLayout(true);
            }
            pendingPreviewRefresh = false;
        }

        // A panel left in any other state is marked for layout and expanded, so each resume starts
        // expanded.
        if (this.slidingPanel != null && this.slidingPanel.getPanelState() != PanelState.EXPANDED) {
            this.slidingPanel.needsLayout = true;
            this.slidingPanel.setPanelState(PanelState.EXPANDED);
        }

        ClockLog.logWithLevel("ClockPackSettingActivity", "registerPackageEventReceiver", LogLevel.IMPORTANT);
        // Changes and removals are watched only for the two listed package names.
        IntentFilter packageEventFilter = new IntentFilter();
        packageEventFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageEventFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageEventFilter.addDataScheme("package");
        packageEventFilter.addDataSchemeSpecificPart("com.samsung.android.app.clockface", 0);
        packageEventFilter.addDataSchemeSpecificPart("com.bitstrips.imoji", 0);
        registerReceiver(this.packageEventReceiver, packageEventFilter);

        IntentFilter remoteViewsFilter = new IntentFilter();
        remoteViewsFilter.addAction("com.samsung.android.app.aodservice.common.REMOTEVIEWS_UPDATE");
        // Registered as exported, so remote view update broadcasts sent by other apps are
        // delivered.
        registerReceiver(this.remoteViewsReceiver, remoteViewsFilter, Context.RECEIVER_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each unregister is guarded on its own, so a failure for one still lets the other run.
        ClockLog.logWithLevel("ClockPackSettingActivity", "unregisterPackageEventReceiver", LogLevel.IMPORTANT);
        try {
            unregisterReceiver(this.packageEventReceiver);
        } catch (Exception e) {
            ClockLog.logWithLevel("ClockPackSettingActivity", CommonUtils.concatException("onDetachedFromWindow unregisterReceiver exception ", e), LogLevel.IMPORTANT);
        }

        ClockLog.logWithLevel("ClockPackSettingActivity", "unregisterRemoteViewReceiver", LogLevel.IMPORTANT);
        try {
            unregisterReceiver(this.remoteViewsReceiver);
        } catch (Exception e) {
            ClockLog.logWithLevel("ClockPackSettingActivity", CommonUtils.concatException("unregisterRemoteViewReceiver exception ", e), LogLevel.IMPORTANT);
        }
    }

    /**
     * Detaches this activity and the changer layout from their ClockState listener lists, then
     * unbinds the sticker service if it is bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.clockState != null) {
            this.clockState.listeners.remove(this);
        }
        ClockStyleSettingsChangerLayout layout = this.settingsChangerLayout;
        if (layout != null) {
            ClockState layoutClockState = layout.mClockState;
            if (layoutClockState != null) {
                layoutClockState.listeners.remove(layout);
            }
        }
        if (this.stickerCenterHolder != null) {
            StickerModel stickerModel = (StickerModel)this.stickerCenterHolder.target;
            ServiceBinder serviceBinder = stickerModel.serviceBinder;
            if (serviceBinder != null) {
                // Unbinding a connection that is not registered throws IllegalArgumentException,
                // which is logged; the binder is cleared either way, so a later pass does not
                // unbind again.
                try {
                    ((Context) serviceBinder.context).unbindService((ServiceConnection) serviceBinder.connection);
                } catch (IllegalArgumentException e) {
                    ClockLog.logError("StickerCenterService", "IllegalArgumentException: Service not registered");
                }
                stickerModel.serviceBinder = null;
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ClockLog.logWithLevel("ClockPackSettingActivity", CommonUtils.concatInt("onTrimMemory ", level), LogLevel.IMPORTANT);
        // At level 60 and above, Glide's memory is trimmed through the changer layout's context;
        // lower levels only log.
        if (level >= 60 && settingsChangerLayout != null) {
            Context context = this.settingsChangerLayout.mContext;
            if (context == null) {
                ClockLog.logErrorWithExceptionAt("ClockStyleSettingsChangerLayout", "onTrimMemory Context is null", null, LogLevel.IMPORTANT);
            } else {
                com.bumptech.glide.Glide.get(context).trimMemory(level);
            }
        }
    }

    /**
     * With a customization open, restores the snapshot into clockState, rebuilds the changer tabs
     * and preview, hides the custom views, shows the customize button and clears the flag;
     * otherwise lets the container run onPreCreate and finishes.
     */
    public final void restoreOrCancelClockStyle() {
        if (this.hasCustomization) {
            ClockLog.logWithLevel("ClockPackSettingActivity",
                    "restoreCustomization(): color = " + this.paletteColor + ", custom = " + this.customColorIndex
                    + ", backgroundIndex = " + this.backgroundIndex + ",paletteItem=" + this.paletteItem, LogLevel.IMPORTANT);
            // The saved custom index goes through adjustCustomIndex together with the category
            // rather than being assigned directly.
            this.clockState.adjustCustomIndex(this.customColorIndex, this.category);
            this.clockState.backgroundIndex = this.backgroundIndex;
            this.clockState.selectedColorPosition = this.paletteColor;
            this.clockState.paletteItem = this.paletteItem;

            // AR custom clocks also need the avatar package name; an index without avatar data
            // sets it to an empty string.
            if (this.clockState.clockInfo.isSupportARCustom()) {
                AvatarData avatarData = AvatarDataManager.getInstance(this.activityContext).getAvatarDataAt(this.customColorIndex);
                this.clockState.arCustomClockPackageName = avatarData == null ? "" : avatarData.packageName;
            }

            updateSettingsChangerLayoutByClockState();
            updateClockStylePreview(true);
            this.settingsChangerLayout.hideCustomViews();
            this.customizeButton.setVisibility(View.VISIBLE);
            setHasCustomization(false);
        } else {
            if (this.clockSettingsContainer == null) {
                ClockLog.logInfo("ClockPackSettingActivity", "cancelClockStyle : ClockSettingsContainer is null");
            } else {
                this.clockSettingsContainer.onPreCreate();
            }

            finish();
        }
    }

    /**
     * With a customization open, the first back only leaves it and a second back finishes.
     */
    @Override
    public void onBackPressed() {
        restoreOrCancelClockStyle();
    }

    /**
     * Only stores the flag; nothing here refreshes the changer layout.
     */
    public void setHasCustomization(boolean hasCustomization) {
        this.hasCustomization = hasCustomization;
    }

    /**
     * For sub screen and camera cover, replaces the palette view with a freshly created one and
     * shows the sub screen tab again; other categories are left untouched.
     */
    public final void updateSettingsChangerLayoutByClockState() {
        ClockLog.logInfo("ClockPackSettingActivity", "updateClockStyleSettingsChangerLayoutByClockState");
        ClockStyleSettingsChangerLayout layout = this.settingsChangerLayout;
        if (layout != null) {
            Category layoutCategory = layout.mCategory;
            if (layoutCategory == Category.SUB_UI || layoutCategory == Category.CAMERA_COVER) {
                ViewGroup contentContainer = layout.mColorControllerView;
                if (contentContainer != null) {
                    contentContainer.removeAllViews();
                    layout.mColorControllerView.addView(layout.createPaletteView());
                }
                layout.showSubScreenTab();
            }
        }
    }
}
