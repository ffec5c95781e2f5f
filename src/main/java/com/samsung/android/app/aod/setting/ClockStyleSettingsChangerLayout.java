/*
 * Runs the clock style settings panel for the AOD, LOCK_SCREEN, SUB_UI and CAMERA_COVER
 * categories, sitting between the shared ClockState and the child views inflated under this
 * layout. initialize must come first: it binds child views by category, caches wallpaper and
 * palette flags, and registers this layout as a ClockState listener. showLayout then builds the
 * palette and menu views. A palette tap goes through onPaletteSelected either to onColorSelected
 * or, for the category's custom slot, to showColorPickerDialog, and the change then reaches the
 * ClockState listeners and mMenuView. applyCustomizeSetting writes the edited values to storage,
 * and each category keeps a most-recently-used list of up to six colors in its settings.
 */
package com.samsung.android.app.aod.setting;

import util.StringUtils;

import app.clock.settings.ClockPackMarker;
import app.clock.settings.ClockSettingsListener;
import app.clock.settings.ClockSettingsTag;
import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleColorListener;
import app.clock.settings.ClockStylePage;
import app.clock.settings.ClockStyleSettingActivity;
import app.clock.settings.ClockPreviewAdapter;
import app.clock.settings.ColorCustomSettingController;
import app.clock.settings.ColorPaletteListener;
import app.clock.settings.NoOpHolder;
import app.clock.settings.PalettePickerController;
import app.clock.settings.SelectorViewBuilder;
import app.clock.settings.SettingsContainerCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.picker3.widget.SeslColorPicker;

import listener.ClickListener;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.WallpaperColorUtils;

import com.bumptech.glide.manager.l_2;
import com.google.android.material.tabs.TabLayout;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import colorpicker.ColorPickerDialog;

import app.aod.AodApplication;

import app.di.AppComponentProvider;

import di2.SettingsComponent;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;

import app.common.util.CommonUtils;

import app.device.ClockFaceUtils;

import app.clock.widget.ClockInfoManager;

import velmeria.AodClockSettingData;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;

import app.palette2.PaletteControllerImpl;

import app.talrivio.TalriVioStorage;

import app.reflection.ClockController;

import app.avatar.CustomClockPickerView;

import windowinsets.EventDispatcher;

import com.google.android.material.tabs.TabLayout.Tab;
import app.tabs.TabSelectionHandler;

import app.panel.PanelState;

import app.category.CategoryUtils;

import java.util.ArrayList;
import java.util.Iterator;
import sem.SemView;
import sem.SemTabLayout;

/**
 * Works both as a LinearLayout inflated from XML and as a ClockState listener. The two-argument
 * constructor only forwards to the view, so no field below is ready until initialize has run with
 * the host context.
 */
public class ClockStyleSettingsChangerLayout extends LinearLayout implements View.OnClickListener, ClockSettingsTag, ClockPackMarker, ClockSettingsListener {
    /**
     * Opaque white. It is the fallback when no valid recent color is stored, and the picker's
     * recent swatch when a sub screen's custom slot is not the selected one.
     */
    public static final int DEFAULT_COLOR = Color.parseColor("#FFFFFFFF");

    /**
     * Created lazily by showToast on the thread that first calls it, so toasts are posted to that
     * thread's looper.
     */
    public Handler mHandler;
    /**
     * Set from the host context in initialize; dispatchKeyEvent also casts it to
     * ClockStyleSettingActivity to reach its sliding panel.
     */
    public ColorPaletteListener mCallback;
    /**
     * Assigned only for SUB_UI and CAMERA_COVER, where setupCustomTab relabels and selects its
     * first tab.
     */
    public TabLayout mTabLayout;

    public Context mContext;
    public LinearLayout mSubscreenTabLayout;
    public LinearLayout mSubscreenCustomTabLayout;
    public LinearLayout mSubscreenWallpapersLayout;
    public RelativeLayout mColorControllerView;
    public RelativeLayout mClockControllerView;
    public RelativeLayout mImageTabColorController;
    public RelativeLayout mCustomClockController;
    public LinearLayout mMainLayout;
    public LinearLayout mClockTabLayout;
    public LinearLayout mImageTabLayout;
    public PalettePickerController mImageTabPaletteView;
    public PalettePickerController mClockPaletteView;
    public SubHomeSettingData mSubUiSettingData;
    public SubHomeSettingData mCameraCoverSettingData;
    public Category mCategory;
    public ClockState mClockState;
    public ClockInfo mClockInfo;
    /**
     * Last palette slot acted on. onPaletteSelected compares against it so that re-tapping an
     * ordinary slot does nothing, and new menu views are built with it.
     */
    public int mPalettePosition = 0;
    public ColorPickerDialog mColorPickerDialog;
    public Toast mToast;
    /**
     * Saved picker color, with -1 meaning none. showColorPickerDialog uses it once as the recent
     * swatch when it reopens a showing dialog with useLast, then resets it to -1.
     */
    public int mLockPickerColor = -1;
    public int mLastSelectedColor = -1;

    /**
     * Cached wallpaper brightness and color theme support. onPreviewStart rebuilds the palette
     * views only when a fresh reading differs from these.
     */
    public boolean mWhiteWallpaperState = false;
    public boolean mAdaptiveColorSupported = false;
    /**
     * True once the current clock is group 3 or the preview clock has been swapped in;
     * updateClockPreview returns early while it is set.
     */
    public boolean mImagePreviewing;
    /**
     * Last result of shouldShowPalette; updatePaletteAdapters compares against it to detect a
     * change before touching the adapters.
     */
    public boolean mPaletteVisible;
    /**
     * Palette animation runs only when this and mPaletteVisible are both true.
     */
    public boolean mEnableAnimation = true;
    public ScrollView mScrollView;
    public SettingsContainerCallback mMenuView;
    /**
     * Handed to the custom controllers built in setupCustomTab; the color picker gets the separate
     * instance in mColorChangeListener.
     */
    public final ClockStyleColorListener mCustomListener = new ClockStyleColorListener(this);
    public SelectorViewBuilder mCustomController;
    public ViewGroup mCustomTextColorLayout;
    public RelativeLayout mCustomTabLayout;
    /**
     * Filled once by initialize for categories other than the sub screens. A second initialize
     * finds the list non-empty and leaves it as is.
     */
    public final ArrayList mImageTabInfos = new ArrayList();

    /**
     * Callback passed to every ColorPickerDialog that showColorPickerDialog creates.
     */
    public final l_2 mColorPickerCallback = new l_2(12, this);
    public final ClockStyleColorListener mColorChangeListener = new ClockStyleColorListener(this);

    public ClockStyleSettingsChangerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Integer.toHexString drops leading zeros and writes lowercase digits, so the result has 1 to
     * 8 digits. 0xFF112233 gives "#ff112233", but 0x0000FF00 gives "#ff00", which setRecentColor
     * rejects because it is neither 6 nor 8 digits.
     */
    public static String toHexColor(int i2) {
        return "#" + Integer.toHexString(i2);
    }

    /**
     * SUB_UI reads the sub UI data, and every other category, not only CAMERA_COVER, falls through
     * to the camera cover data.
     */
    private SubHomeSettingData getSubScreenSettingData() {
        return this.mCategory == Category.SUB_UI ? this.mSubUiSettingData : this.mCameraCoverSettingData;
    }

    /**
     * Persists the customisation held in mClockState. For categories backed by TalriVio storage it
     * writes four per-clock-type attributes and saves the store. It may then copy those values
     * into the cover's secure settings. With z true it also returns the panel to the sub screen
     * tab and tells the menu view that the clock changed. The summary log line is written for
     * every category.
     */
    public final void applyCustomizeSetting(boolean z) {
        StringBuilder sb = new StringBuilder("applyCustomizeSetting:");
        ClockState clockState = this.mClockState;
        Category category = clockState.category;
        if (CategoryUtils.usesTalriVioStorage(category)) {
            ClockInfo clockInfo = clockState.clockInfo;
            int clockType = clockInfo.getClockType();
            StringBuilder sb2 = new StringBuilder(CommonUtils.concatInt("setTalriVio : clockType=", clockType));
            // The custom color is written only when the selected slot is the category's custom
            // slot, as PaletteControllerImpl reports it; for any other slot only palette_index
            // records the choice. Each value is added to the log only when setAttribute returns
            // true.
            if (clockState.selectedColorPosition == PaletteControllerImpl.getInstance(clockState.context).getCategoryIndex(category)) {
                int color = clockState.paletteItem.getColor();
                if (ClockState.settingsStore.setAttribute("palette_custom_color", clockType, String.valueOf(color))) {
                    sb2.append(",customColor=");
                    sb2.append(color);
                }
            }
            if (ClockState.settingsStore.setAttribute("palette_index", clockType, String.valueOf(clockState.selectedColorPosition))) {
                sb2.append(",mSelectedColorPosition=");
                sb2.append(clockState.selectedColorPosition);
            }
            if (ClockState.settingsStore.setAttribute("custom_index", clockType, String.valueOf(clockState.customIndex))) {
                sb2.append(",mCustomIndex=");
                sb2.append(clockState.customIndex);
            }
            if (ClockState.settingsStore.setAttribute("background_index", clockType, String.valueOf(clockState.backgroundIndex))) {
                sb2.append(",mBackgroundIndex=");
                sb2.append(clockState.backgroundIndex);
            }
            ClockLog.log("ClockState", sb2.toString(), LogLevel.IMPORTANT);
        }
        ClockState clockState2 = this.mClockState;
        // The store is saved once, after all four attributes are set, rather than after each
        // write.
        if (CategoryUtils.usesTalriVioStorage(clockState2.category)) {
            ClockState.settingsStore.save();
        }
        sb.append("clockType=");
        sb.append(this.mClockState.clockInfo.getClockType());
        sb.append("customIndex=");
        sb.append(this.mClockState.customIndex);
        sb.append(",paletteIndex=");
        sb.append(this.mClockState.selectedColorPosition);
        sb.append(",backgroundIndex=");
        sb.append(this.mClockState.backgroundIndex);
        // AR custom clocks also store the chosen package, in the sub screen setting data that
        // mCategory selects.
        if (FeatureFlags.SUPPORT_EXTERNAL_EXTENSION && this.mClockState.clockInfo.isSupportARCustom()) {
            getSubScreenSettingData().subScreenArCustomClockPackage.setValue(this.mClockState.arCustomClockPackageName).saveToSecurePrefs();
            sb.append(",ARPackage=");
            sb.append(this.mClockState.arCustomClockPackageName);
        }
        if (FeatureFlags.SUPPORT_CAMERA_COVER_APPLY_GLOBAL || FeatureFlags.SUPPORT_REFRESH_RATE_CHANGE) {
            int clockType2 = this.mClockState.clockInfo.getClockType();
            ClockState clockState3 = this.mClockState;
            // Values are copied to global settings only when the clock being edited has the same
            // type as the one getRefreshedClockInfo reports for the category. Editing a clock that
            // is not the applied one leaves global settings unchanged.
            if (clockType2 == clockState3.getRefreshedClockInfo(this.mContext, clockState3.category).getClockType()) {
                sb.append(",commitToGlobal()");
                ClockState clockState4 = this.mClockState;
                if (CategoryUtils.usesTalriVioStorage(clockState4.category)) {
                    TalriVioStorage talriVioStorage = ClockState.settingsStore;
                    ClockInfo clockInfo2 = clockState4.clockInfo;
                    int clockType3 = clockInfo2.getClockType();
                    Context storageContext = talriVioStorage.context;
                    // The target setting data follows the storage's own category, not mCategory.
                    SubHomeSettingData coverSettingData = talriVioStorage.category == Category.CAMERA_COVER ? new SubHomeSettingData(storageContext, 7) : new SubHomeSettingData(storageContext, 6);
                    String attribute = talriVioStorage.getAttribute("palette_index", clockType3, "0");
                    String attribute2 = talriVioStorage.getAttribute("palette_custom_color", clockType3, "0");
                    // Missing attributes default to "0". The exception is custom_index, which
                    // defaults to 1 for clock type 100009 and to -1 for every other type.
                    // Integer.parseInt throws NumberFormatException if stored text is not numeric.
                    String attribute3 = talriVioStorage.getAttribute("custom_index", clockType3, Integer.toString(clockType3 == 100009 ? 1 : -1));
                    String attribute4 = talriVioStorage.getAttribute("background_index", clockType3, "0");
                    ClockLog.log("TalriVioStorage", "commitToGlobal()  clockType = " + clockType3 + ", paletteStr = " + attribute + ", customColorStr=" + attribute2 + ", customIndex=" + attribute3 + ", backgroundIndex=" + attribute4, LogLevel.IMPORTANT);
                    // Palette index and custom color are written first and announced with one
                    // notification. Custom index and background index follow with their own
                    // notification, and the background index also gets a notifyChange on its
                    // content URI.
                    coverSettingData.selectedPaletteIndex.setValue(attribute != null ? Integer.valueOf(Integer.parseInt(attribute)) : null).saveToSecurePrefs();
                    coverSettingData.selectedCustomColor.setValue(attribute2 != null ? Integer.valueOf(Integer.parseInt(attribute2)) : null).saveToSecurePrefs();
                    LockContentProvider.notifyLockSubPaletteInfoChange(storageContext);
                    coverSettingData.subClockCustomInfo.setValue(attribute3 != null ? Integer.valueOf(Integer.parseInt(attribute3)) : null).saveToSecurePrefs();
                    coverSettingData.selectedBackgroundIndex.setValue(attribute4 != null ? Integer.valueOf(Integer.parseInt(attribute4)) : null).saveToSecurePrefs();
                    LockContentProvider.notifyLockSubClockCustomInfoChange(storageContext);
                    storageContext.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_background_index"), null);
                }
                CalviLixLogger calviLixLogger = CalviLixLogger.INSTANCE;
                Context context = this.mContext;
                ClockState clockState5 = this.mClockState;
                // This status logging uses the custom index and palette code, and runs whenever
                // the clock types match, even for categories without TalriVio storage.
                calviLixLogger.updateStatusData("45010", CalviLixLogger.getPaletteName(clockState5.customIndex, context, clockState5.paletteCode));
            }
        }
        ClockLog.log("ClockStyleSettingsChangerLayout", sb.toString(), LogLevel.IMPORTANT);
        // With z false only the storage work above happens; the views and mMenuView are left
        // untouched.
        if (z) {
            hideCustomViews();
            showSubScreenTab();
            // mMenuView exists here once the call above has run, because showSubScreenTab calls
            // setupMenuView, which creates it when it is null, whenever mClockControllerView is
            // set.
            this.mMenuView.onClockChanged(this.mContext, this.mClockState.clockInfo);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only an Escape key release is taken. The press and every other key go through normal
        // dispatch. The release is consumed even when there is no sliding panel to collapse.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ESCAPE) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // Requires the host context given to initialize to be a ClockStyleSettingActivity; any
        // other ColorPaletteListener makes this cast throw ClassCastException.
        ClockStyleSettingActivity clockStyleSettingActivity = (ClockStyleSettingActivity) this.mCallback;
        if (clockStyleSettingActivity.slidingPanel != null) {
            ClockLog.logInfo("ClockPackSettingActivity", "hideSlidingPanel");
            clockStyleSettingActivity.slidingPanel.setPanelState(PanelState.COLLAPSED);
        }
        return true;
    }

    public int getLatestRecentColor() {
        int[] recentColors = getRecentColors();
        // getRecentColors returns null rather than an empty array, so a non-null result always has
        // an element 0, which is the most recently used color.
        int i2 = recentColors != null ? recentColors[0] : DEFAULT_COLOR;
        ClockLog.log("ClockStyleSettingsChangerLayout", "getLatestRecentColor()=" + toHexColor(i2), LogLevel.IMPORTANT);
        return i2;
    }

    /**
     * Reads the semicolon-joined list that setRecentColor writes for the current category and
     * parses at most its first six entries.
     */
    public int[] getRecentColors() {
        ArrayList arrayList = new ArrayList();
        SettingData settingData = this.mCategory == Category.AOD ? new AodClockSettingData(this.mContext).recentlyUsedColors : this.mCategory == Category.LOCK_SCREEN ? new LockScreenSettingData(this.mContext).recentlyUsedColors : getSubScreenSettingData().recentlyUsedColors;
        // String.split drops trailing empty strings, so "#ff112233;#ff445566;;;;" yields two
        // tokens. Empty tokens in the middle and the literal text "null" are skipped below.
        String[] split = ((String) settingData.getValue()).split(";");
        int length = split.length;
        ClockLog.log("ClockStyleSettingsChangerLayout", CommonUtils.concatInt("length =", length), LogLevel.IMPORTANT);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int i2 = 0; i2 < length && i2 < 6; i2++) {
            if (TextUtils.isEmpty(split[i2]) || "null".equals(split[i2])) {
                sb2.append("splitColors[" + i2 + "] = null\n");
            } else {
                sb2.append("splitColors[i]=" + split[i2] + "\n");
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                    // Such an entry is logged and skipped, so one bad entry does not lose the
                    // others.
                    arrayList.add(Integer.valueOf(Color.parseColor(split[i2])));
                    sb.append(split[i2]);
                    sb.append(";");
                } catch (IllegalArgumentException unused) {
                    sb2.append("illegal color " + split[i2] + "\n");
                }
            }
        }
        String sb3 = sb2.toString();
        LogLevel logLevel = LogLevel.IMPORTANT;
        ClockLog.log("ClockStyleSettingsChangerLayout", sb3, logLevel);
        ClockLog.log("ClockStyleSettingsChangerLayout", "getRecentColors()=" + sb.toString(), logLevel);
        // Returns null, not an empty array, when nothing parsed; callers test for null.
        if (arrayList.isEmpty()) {
            return null;
        }
        int[] iArr = new int[arrayList.size()];
        Iterator it = arrayList.iterator();
        int i3 = 0;
        while (it.hasNext()) {
            iArr[i3] = ((Integer) it.next()).intValue();
            i3++;
        }
        return iArr;
    }

    /**
     * Undoes setupCustomTab. It shows the sub screen tab again, hides and empties the custom
     * controller container, clears the custom controller and removes the dialog background.
     * mCustomTextColorLayout is assigned only for SUB_UI and CAMERA_COVER, so this method is meant
     * for those categories only.
     */
    public final void hideCustomViews() {
        View view = this.mSubscreenTabLayout;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        View view2 = this.mSubscreenCustomTabLayout;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        View view3 = this.mCustomClockController;
        if (view3 != null) {
            view3.setVisibility(View.GONE);
            // The views that setupCustomTab added are removed, so the next setupCustomTab does not
            // stack a second controller view on top.
            this.mCustomClockController.removeAllViews();
        }
        View view4 = this.mColorControllerView;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        View view5 = this.mCustomTabLayout;
        if (view5 != null) {
            view5.setVisibility(View.GONE);
        }
        SelectorViewBuilder selectorViewBuilder = this.mCustomController;
        if (selectorViewBuilder != null) {
            selectorViewBuilder.onClear();
        }
        this.mCustomTextColorLayout.setVisibility(View.GONE);
        // Color 0 is fully transparent; it replaces the dialog background color that
        // setupCustomTab applied.
        this.mMainLayout.setBackgroundColor(0);
    }

    /**
     * Must run after inflation, because it looks up child views. It must also run before
     * showLayout and every other method that reads the views or mClockState.
     */
    public final void initialize(Context context, Category category, ClockState clockState, boolean z) {
        // inject is called only when the application context is an AppComponentProvider; otherwise
        // this step is skipped.
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            ((SettingsComponent) ((AodApplication) ((AppComponentProvider) context.getApplicationContext())).obtainInjector()).inject(this);
        }
        // Category and clock state are set before isWhiteWallpaper and shouldShowPalette run
        // below, because both read them.
        this.mContext = context;
        this.mCategory = category;
        this.mClockState = clockState;
        this.mEnableAnimation = z;
        // The context must implement ColorPaletteListener; otherwise this cast throws
        // ClassCastException.
        this.mCallback = (ColorPaletteListener) context;
        this.mWhiteWallpaperState = isWhiteWallpaper();
        this.mAdaptiveColorSupported = ClockPackUtils.isColorThemeSupported(this.mContext);
        this.mPalettePosition = this.mClockState.getSelectedColorPosition();
        this.mPaletteVisible = shouldShowPalette();
        this.mClockState.addListener(this);
        this.mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // The sub screens use their own controller containers and a rounded main layout. Every
        // other category uses the main containers and builds the image tab list.
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            this.mClockControllerView = (RelativeLayout) findViewById(R.id.settings_subscreen_clockstyle_menu_clock_controller);
            this.mColorControllerView = (RelativeLayout) findViewById(R.id.settings_subscreen_clockstyle_text_color_controller);
            SemView.semSetRoundedCorners(this.mMainLayout, 15);
            SemView.semSetRoundedCornerColor(this.mMainLayout, 15, getResources().getColor(R.color.sesl_round_and_bgcolor));
        } else {
            this.mClockControllerView = (RelativeLayout) findViewById(R.id.settings_clockstyle_menu_clock_controller);
            this.mColorControllerView = (RelativeLayout) findViewById(R.id.settings_clockstyle_menu_color_controller);
            ArrayList arrayList2 = this.mImageTabInfos;
            if (!arrayList2.isEmpty()) {
                ClockLog.logDebug("ClockStyleSettingsChangerLayout", "initImageTabInfo: already initialized.");
            } else {
                // Three holders are always added, one more for the primary user and one more when
                // a theme is available for the category, so the list holds three to five.
                arrayList2.add(new NoOpHolder());
                if (AodCommonUtils.isPrimaryUser()) {
                    arrayList2.add(new NoOpHolder());
                }
                arrayList2.add(new NoOpHolder());
                arrayList2.add(new NoOpHolder());
                if (ClockPackUtils.isThemeAvailable(this.mContext, this.mCategory)) {
                    arrayList2.add(new NoOpHolder());
                }
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    ((NoOpHolder) it.next()).getClass();
                }
            }
        }
        this.mImageTabColorController = (RelativeLayout) findViewById(R.id.settings_clockstyle_imagetab_menu_color_controller);
        this.mCustomClockController = (RelativeLayout) findViewById(R.id.settings_subscreen_clockstyle_menu_custom_clock_controller);
        this.mClockTabLayout = (LinearLayout) findViewById(R.id.clock_tab_layout);
        this.mImageTabLayout = (LinearLayout) findViewById(R.id.image_tab_layout);
        this.mSubscreenTabLayout = (LinearLayout) findViewById(R.id.subscreen_tab_layout);
        this.mSubscreenCustomTabLayout = (LinearLayout) findViewById(R.id.subscreen_custom_tab_layout);
        this.mScrollView = (ScrollView) findViewById(R.id.clock_setting_contents);
        this.mSubscreenWallpapersLayout = (LinearLayout) findViewById(R.id.subscreen_wallpapers_layout);
        SemView.semSetRoundedCorners(this.mSubscreenWallpapersLayout, 15);
        SemView.semSetRoundedCornerColor(this.mSubscreenWallpapersLayout, 15, getResources().getColor(R.color.sesl_round_and_bgcolor));
        this.mSubscreenWallpapersLayout.setOnClickListener(new ClickListener(10, this));
        this.mToast = Toast.makeText(this.mContext, "", Toast.LENGTH_SHORT);
        // On this device type the clock controller parent gets equal top and bottom margins from
        // the dual display dimension. Only SUB_UI picks the sub screen parent id; every other
        // category, CAMERA_COVER included, looks up the main parent.
        if (ClockPackUtils.isDeviceTypeZero()) {
            int dimension = (int) this.mContext.getResources().getDimension(R.dimen.settings_clockstyle_menu_clock_controller_parent_top_bottom_padding_dual_display);
            View findViewById = (RelativeLayout) findViewById(this.mCategory == Category.SUB_UI ? R.id.settings_subscreen_clockstyle_menu_clock_controller_parent : R.id.settings_clockstyle_menu_clock_controller_parent);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = dimension;
            layoutParams.bottomMargin = dimension;
            findViewById.setLayoutParams(layoutParams);
        }
        // Tabs exist only on the sub screens. The first tab is selected before the selection
        // handler is attached, so that initial selection never reaches the handler.
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            this.mCustomTabLayout = (RelativeLayout) findViewById(R.id.custom_tab_layout);
            this.mCustomTextColorLayout = (ViewGroup) findViewById(R.id.custom_text_color_layout);
            TabLayout tabLayout = (TabLayout) this.mCustomTabLayout.findViewById(R.id.subscreen_clockstyle_tabmenu);
            this.mTabLayout = tabLayout;
            SemTabLayout.seslSetSubTabStyle(tabLayout);
            this.mTabLayout.selectTab(this.mTabLayout.getTabAt(0), true);
            this.mTabLayout.addOnTabSelectedListener(new TabSelectionHandler(1, this));
        }
        // When FWVM is off, mClockInfo holds the AOD clock of type 50000, which updateClockPreview
        // later swaps in.
        if (!FeatureFlags.SUPPORT_FWVM) {
            ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(this.mContext);
            Category aodCategory = Category.AOD;
            this.mClockInfo = clockInfoManager.getClockInfo(50000, aodCategory);
            ClockInfoManager.getInstance(this.mContext).getClockInfo(50000, aodCategory);
            ClockInfoManager.getInstance(this.mContext).getDefaultClockInfo(aodCategory);
        }
    }

    /**
     * Only SUB_UI compares the preview drawable against the wallpaper; every other category,
     * CAMERA_COVER included, uses isLockScreenTextLight.
     */
    public final boolean isWhiteWallpaper() {
        return this.mCategory == Category.SUB_UI ? WallpaperColorUtils.isWhiteWallpaperFor(this.mContext, this.mClockState.previewDrawable, this.mCategory, this.mClockState.clockInfo) : ClockFaceUtils.isLockScreenTextLight(this.mContext);
    }

    /**
     * Builds a new PalettePickerController on each call and keeps it in mClockPaletteView, so
     * updatePaletteAdapters always reaches the latest palette. The selected slot comes from
     * mClockState, and animation needs both mEnableAnimation and mPaletteVisible.
     */
    public final View createPaletteView() {
        PaletteCode paletteCode = this.mClockState.paletteCode;
        this.mClockPaletteView = new PalettePickerController(this.mContext);
        return this.mClockPaletteView.createPaletteView(this.mContext, this.mCategory, paletteCode, this.mClockState.selectedColorPosition, this, this.mEnableAnimation && this.mPaletteVisible);
    }

    /**
     * Moves a color to the front of the category's recent list and keeps at most six entries. It
     * returns false without writing when the hex form is neither 6 nor 8 digits.
     */
    public final boolean setRecentColor(int i2) {
        String[] strArr = new String[6];
        AodClockSettingData aodClockSettingData = new AodClockSettingData(this.mContext);
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(this.mContext);
        SettingData aodColors = aodClockSettingData.recentlyUsedColors;
        SettingData lockColors = lockScreenSettingData.recentlyUsedColors;
        String[] split = ((String) (this.mCategory == Category.AOD ? aodColors.getValue() : this.mCategory == Category.LOCK_SCREEN ? lockColors.getValue() : getSubScreenSettingData().recentlyUsedColors.getValue())).split(";");
        int i3 = 1;
        String hexColor = toHexColor(i2);
        if (!hexColor.matches("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$")) {
            ClockLog.logError("ClockStyleSettingsChangerLayout", "setRecentColor : wrong color ".concat(hexColor));
            return false;
        }
        // Slot 0 holds the new color, and older entries fill slots 1 to 5 in their stored order.
        // Empty, "null" and identical entries are skipped, so a reused color moves to the front
        // instead of appearing twice. The comparison is on the exact string, and toHexColor writes
        // lowercase.
        strArr[0] = hexColor;
        if (split != null) {
            int min = Math.min(split.length, 6);
            for (int i4 = 0; i4 < min && i3 < 6; i4++) {
                if (!TextUtils.isEmpty(split[i4]) && !"null".equals(split[i4]) && !hexColor.equals(split[i4])) {
                    strArr[i3] = split[i4];
                    i3++;
                }
            }
        }
        // All six slots are joined, with empty text for unused ones. For example, stored
        // "#ff112233;#ff445566" and a new 0xFF445566 give "#ff445566;#ff112233;;;;".
        StringBuilder sb = new StringBuilder();
        for (int i5 = 0; i5 < 6; i5++) {
            if (i5 != 0) {
                sb.append(";");
            }
            if (!TextUtils.isEmpty(strArr[i5])) {
                sb.append(strArr[i5]);
            }
        }
        String sb2 = sb.toString();
        ClockLog.log("ClockStyleSettingsChangerLayout", StringUtils.concat("setRecentColor()=", sb2), LogLevel.IMPORTANT);
        (this.mCategory == Category.AOD ? aodColors.setValue(sb2) : this.mCategory == Category.LOCK_SCREEN ? lockColors.setValue(sb2) : getSubScreenSettingData().recentlyUsedColors.setValue(sb2)).saveToSecurePrefs();
        return true;
    }

    /**
     * Switches a sub screen panel into its customise mode. A clock is custom-capable when it
     * supports animation, image color or AR customisation. In that case the tab strip is shown and
     * the plain text color area hidden; otherwise it is the reverse. z is passed inverted to the
     * AR picker.
     */
    public final void setupCustomTab(boolean z) {
        this.mMainLayout.setBackgroundColor(this.mContext.getColor(R.color.settings_clockstyle_dialog_background_color));
        ClockInfo clockInfo = this.mClockState.clockInfo;
        boolean z2 = clockInfo.isSupportAnimationCustom() || clockInfo.isSupportImageColorCustom() || clockInfo.isSupportARCustom();
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.mCustomTabLayout.setVisibility(z2 ? 0 : 8);
        this.mTabLayout.setVisibility(z2 ? 0 : 8);
        this.mCustomTextColorLayout.setVisibility(z2 ? 8 : 0);
        this.mColorControllerView.setVisibility(z2 ? 8 : 0);
        this.mCustomClockController = (RelativeLayout) findViewById(R.id.settings_subscreen_clockstyle_menu_custom_clock_controller);
        if (z2) {
            Tab k2 = this.mTabLayout.getTabAt(0);
            // Clock type 100008 gets the background label. Otherwise animation and AR clocks get
            // the character label, and image-color clocks get the color label.
            int i2 = clockInfo.getClockType() == 100008 ? R.string.settings_subscreen_custom_setting_background
                    : !clockInfo.isSupportAnimationCustom() && !clockInfo.isSupportARCustom()
                    ? clockInfo.isSupportImageColorCustom() ? R.string.settings_clockstyle_subscreen_custom_tab_color : 0
                    : R.string.settings_clockstyle_subscreen_custom_tab_character;
            View parent = k2.parent;
            if (parent == null) {
                // Throws when the first tab has no parent view.
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            k2.setText(parent.getResources().getText(i2));
            this.mTabLayout.selectTab(k2, true);
        }
        View clockTabLayout = this.mClockTabLayout;
        if (clockTabLayout != null) {
            clockTabLayout.setVisibility(View.INVISIBLE);
        }
        this.mSubscreenCustomTabLayout.setVisibility(View.VISIBLE);
        this.mSubscreenTabLayout.setVisibility(View.GONE);
        ViewGroup viewGroup = this.mColorControllerView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            // The palette is rebuilt on every call, also when a custom controller takes its place
            // below.
            this.mColorControllerView.addView(createPaletteView());
        }
        ClockInfo clockInfo2 = this.mClockState.clockInfo;
        SelectorViewBuilder customController;
        // The order decides the controller when a clock supports several kinds: animation wins
        // over image color, which wins over AR.
        if (clockInfo2.isSupportAnimationCustom()) {
            customController = new ClockPreviewAdapter(this.mContext, this.mClockState, this.mCategory, this.mCustomListener);
        } else if (clockInfo2.isSupportImageColorCustom()) {
            customController = new ColorCustomSettingController(this.mContext, this.mClockState, this.mCategory, this.mCustomListener);
        } else if (clockInfo2.isSupportARCustom()) {
            CustomClockPickerView customClockPickerView = new CustomClockPickerView(this.mContext, this.mClockState, this.mCategory, this.mCustomListener, !z);
            // Only the AR picker gets a selector owner callback into this layout.
            customClockPickerView.selectorOwner = new EventDispatcher(4, this);
            customController = customClockPickerView;
        } else {
            customController = null;
        }
        this.mCustomController = customController;
        View view;
        // Without a custom controller, the plain color controller is the view made visible.
        // Otherwise the controller's view is added to mCustomClockController, whose visibility
        // handleBackPressed later checks.
        if (customController == null) {
            view = this.mColorControllerView;
        } else {
            LinearLayout createView = customController.createView();
            this.mCustomClockController.addView(createView);
            view = this.mCustomClockController;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether palette labels and animation apply. LOCK_SCREEN with isMinimalBatteryUse
     * gives false, and a sub screen with isEmergencyOrWifiOnly gives false. Otherwise group 7
     * gives false and group 2 gives true even with high text contrast on. Any other group gives
     * true only while isHighTextContrastEnabled is false.
     */
    public final boolean shouldShowPalette() {
        if (this.mCategory == Category.LOCK_SCREEN && ClockPackUtils.isMinimalBatteryUse(this.mContext)) {
            return false;
        }
        if ((this.mCategory != Category.SUB_UI && this.mCategory != Category.CAMERA_COVER) || !ClockPackUtils.isEmergencyOrWifiOnly(this.mContext)) {
            int clockGroup = this.mClockState.clockInfo.getClockGroup();
            if (clockGroup == 7) {
                return false;
            }
            if (clockGroup == 2 || !ClockPackUtils.isHighTextContrastEnabled(this.mContext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the panel for the current clock. If initialize never set mClockState or mCategory,
     * it only logs an error and returns.
     */
    public final void showLayout(boolean z) {
        ClockLog.log("ClockStyleSettingsChangerLayout", "showClockStyleSettingsChangerLayout category = " + this.mCategory + " palette position = " + this.mPalettePosition, LogLevel.IMPORTANT);
        ClockState clockState = this.mClockState;
        if (clockState == null || this.mCategory == null) {
            ClockLog.logError("ClockStyleSettingsChangerLayout", "showClockStyleSettingsChangerLayout init failed mClockState = " + clockState + " mCategory = " + this.mCategory);
            return;
        }
        // Group 3 clocks start in image preview mode, which makes a later updateClockPreview
        // return at once.
        this.mImagePreviewing = clockState.clockInfo.getClockGroup() == 3;
        // Sub screens refresh the palette state and picker sizes, and show their tab only when z
        // is true; they never get the palette content built below.
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            updatePaletteAdapters();
            updateColorPickerLayout();
            if (z) {
                showSubScreenTab();
                return;
            }
            return;
        }
        updatePaletteAdapters();
        updateColorPickerLayout();
        // Only AOD builds a second palette in the image tab. It is kept in mImageTabPaletteView so
        // that updatePaletteAdapters updates both palettes.
        if (this.mCategory == Category.AOD && this.mImageTabColorController != null) {
            this.mImageTabColorController.removeAllViews();
            ViewGroup viewGroup = this.mImageTabColorController;
            Context context = this.mContext;
            this.mImageTabPaletteView = new PalettePickerController(context);
            viewGroup.addView(this.mImageTabPaletteView.createPaletteView(context, this.mCategory, this.mClockState.paletteCode, this.mClockState.selectedColorPosition, this, this.mEnableAnimation && this.mPaletteVisible));
        }
        showPaletteContent();
    }

    /**
     * Makes the main layout visible, replaces the color controller's palette and builds the menu
     * view if needed. setupMenuView(false) keeps an existing menu view unless that view reports
     * canSkipSave.
     */
    public final void showPaletteContent() {
        LinearLayout linearLayout = this.mMainLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
        }
        ViewGroup viewGroup = this.mColorControllerView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            this.mColorControllerView.addView(createPaletteView());
        }
        if (this.mClockControllerView != null) {
            setupMenuView(false);
        }
    }

    /**
     * Hides the main clock and image tabs with INVISIBLE, which keeps their space. It shows the
     * sub screen tab in place of the custom tab, builds the menu view if needed and refreshes the
     * wallpaper button.
     */
    public final void showSubScreenTab() {
        View view = this.mClockTabLayout;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        View view2 = this.mImageTabLayout;
        if (view2 != null) {
            view2.setVisibility(View.INVISIBLE);
        }
        View view3 = this.mSubscreenTabLayout;
        if (view3 != null) {
            view3.setVisibility(View.VISIBLE);
        }
        View view4 = this.mSubscreenCustomTabLayout;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        if (this.mClockControllerView != null) {
            setupMenuView(false);
        }
        updateWallpaperButton();
    }

    /**
     * Runs at most once: mImagePreviewing is set even when mClockInfo is null, so later calls
     * return early either way. Otherwise it swaps the AOD preview clock into mClockState, notifies
     * listeners and refreshes the palette state.
     */
    public final void updateClockPreview() {
        if (this.mImagePreviewing) {
            ClockLog.log("ClockStyleSettingsChangerLayout", "updateClockPreview skip because isBridaVelPreview is same : true", LogLevel.IMPORTANT);
            return;
        }
        this.mImagePreviewing = true;
        ClockInfo clockInfo = this.mClockInfo;
        if (clockInfo != null) {
            ClockState clockState = this.mClockState;
            clockState.clockInfo = clockInfo;
            clockState.notifyListeners();
            updatePaletteAdapters();
        }
    }

    /**
     * Starts the clock face selection screen by explicit class name with request code 1000, so the
     * result arrives in the host activity's onActivityResult. Any exception, such as a missing
     * target activity or a context that is not an Activity, is logged instead of thrown.
     */
    public final void openClockFaceSettings() {
        try {
            Intent intent = new Intent();
            intent.putExtra("faceCategory", ClockFaceUtils.getCategoryFlag(this.mCategory));
            intent.setClassName("com.samsung.android.app.clockface", "com.samsung.android.app.clockface.setting.ClockFaceSelectSetting");
            intent.setAction("ACTION_CALL_FROM_CLOCKPACK");
            Activity activity = (Activity) this.mContext;
            if (activity != null) {
                activity.startActivityForResult(intent, 1000);
            } else {
                ClockLog.log("ClockStyleSettingsChangerLayout", "onClockFaceShortcutSelect activity is null", LogLevel.IMPORTANT);
            }
        } catch (Exception e2) {
            ClockLog.log("ClockStyleSettingsChangerLayout", CommonUtils.concatException("start clockface setting exception = ", e2), LogLevel.IMPORTANT);
        }
    }

    /**
     * z tells whether the chosen clock can be used. With z false, 50001 and 50014 pick between the
     * calendar disabled and calendar uninstalled strings by isCalendarInstalled, and 50002 shows
     * the clock app string. With z true, 50003 and 50014 show help text. Other types show nothing.
     */
    public final void onClockSelected(ClockInfo clockInfo, boolean z) {
        int i2;
        ClockInfo clockInfo2 = this.mClockState.clockInfo;
        ClockLog.log("ClockStyleSettingsChangerLayout", "onClockSelected : prevClockInfo " + clockInfo2.getName() + ", changedClockInfo : " + clockInfo.getName(), LogLevel.IMPORTANT);
        switch (clockInfo.getClockType()) {
            case 50001:
                if (z) {
                    i2 = 0;
                } else {
                    i2 = AodCommonUtils.isCalendarInstalled(this.mContext) ? R.string.settings_clock_pack_calendar_app_disabled_toast : R.string.settings_clock_pack_calendar_app_uninstalled_toast;
                }
                break;
            case 50002:
                i2 = z ? 0 : R.string.settings_clock_pack_clock_app_uninstalled_toast;
                break;
            case 50003:
                i2 = z ? R.string.settings_clock_pack_edge_clock_help : 0;
                break;
            case 50014:
                if (z) {
                    i2 = R.string.settings_clock_pack_today_event_clock_help;
                    break;
                } else if (!AodCommonUtils.isCalendarInstalled(this.mContext)) {
                    i2 = R.string.settings_clock_pack_calendar_app_uninstalled_toast;
                    break;
                } else {
                    i2 = R.string.settings_clock_pack_calendar_app_disabled_toast;
                    break;
                }
            default:
                i2 = 0;
                break;
        }
        String message = i2 == 0 ? "" : this.mContext.getResources().getString(i2);
        // When z is false, only the message is shown and mClockState is left unchanged.
        if (!z) {
            showToast(message);
            return;
        }
        // The comparison is by identity, so reselecting the same ClockInfo object skips the reload
        // and any help toast.
        if (clockInfo == clockInfo2) {
            ClockLog.log("ClockStyleSettingsChangerLayout", "onClockSelected : skip. duplicated " + clockInfo.getName(), LogLevel.IMPORTANT);
            return;
        }
        ClockState clockState = this.mClockState;
        clockState.clockInfo = clockInfo;
        // The new clock's attributes are loaded before listeners are notified. Palette visibility,
        // wallpaper state and mPalettePosition are then refreshed from the updated state.
        clockState.loadClockAttributes();
        this.mClockState.notifyListeners();
        updatePaletteAdapters();
        this.mWhiteWallpaperState = isWhiteWallpaper();
        this.mPalettePosition = this.mClockState.selectedColorPosition;
        showToast(message);
    }

    @Override
    public final void onClick(View view) {
    }

    /**
     * Stores the slot and item in mClockState and calls each listener's onClockColorChanged
     * directly instead of notifyListeners. Sub screens stop there; other categories also pass the
     * slot to mMenuView when it exists.
     */
    public final void onColorSelected(int i2, PaletteItem paletteItem) {
        ClockState clockState = this.mClockState;
        clockState.selectedColorPosition = i2;
        clockState.paletteItem = paletteItem;
        for (int i3 = 0; i3 < clockState.listeners.size(); i3++) {
            clockState.listeners.get(i3).onClockColorChanged();
        }
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            return;
        }
        SettingsContainerCallback settingsContainerCallback = this.mMenuView;
        if (settingsContainerCallback != null) {
            settingsContainerCallback.onColorSelected(this.mContext, i2);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Passing true rebuilds the menu view even when the current one cannot skip saving.
        setupMenuView(true);
    }

    /**
     * The category's custom slot always opens the picker, even when it is already selected; it
     * records the position but does not call onColorSelected. Other slots act only when they
     * differ from mPalettePosition, so tapping slot 2 twice calls onColorSelected once. The
     * useLast flag is true for LOCK_SCREEN and SUB_UI.
     */
    public final void onPaletteSelected(int i2, PaletteItem paletteItem) {
        Category category = this.mCategory;
        boolean z = category == Category.LOCK_SCREEN || category == Category.SUB_UI;
        if (i2 == PaletteControllerImpl.getInstance(this.mContext).getCategoryIndex(this.mCategory)) {
            this.mPalettePosition = i2;
            showColorPickerDialog(z);
        } else if (this.mPalettePosition != i2) {
            this.mPalettePosition = i2;
            onColorSelected(i2, paletteItem);
        }
    }

    @Override
    public final void onPreviewStart() {
        // Handles a wallpaper change. LOCK_SCREEN and the sub screens forward it to mMenuView
        // first. Palette views are then rebuilt, and color listeners notified, only if wallpaper
        // brightness or color theme support has changed.
        ClockLog.log("ClockStyleSettingsChangerLayout", "onWallPaperChanged: " + this.mMenuView + ", " + this.mCategory, LogLevel.IMPORTANT);
        Category category = this.mCategory;
        if ((category == Category.LOCK_SCREEN || category == Category.SUB_UI || category == Category.CAMERA_COVER) && this.mMenuView != null) {
            this.mMenuView.onWallpaperChanged(this.mContext);
        }
        boolean isWhiteWallpaper = isWhiteWallpaper();
        boolean isColorThemeSupported = ClockPackUtils.isColorThemeSupported(this.mContext);
        ClockLog.log("ClockStyleSettingsChangerLayout", "onWallPaperChanged: oldWhiteWallpaperState = " + this.mWhiteWallpaperState + ", newWhiteWallpaperState = " + isWhiteWallpaper + ", isAdaptiveColorSupported = " + isColorThemeSupported, LogLevel.IMPORTANT);
        if (this.mWhiteWallpaperState != isWhiteWallpaper || this.mAdaptiveColorSupported != isColorThemeSupported) {
            this.mWhiteWallpaperState = isWhiteWallpaper;
            this.mAdaptiveColorSupported = isColorThemeSupported;
            if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
                showSubScreenTab();
            } else {
                showPaletteContent();
            }
            ClockState clockState = this.mClockState;
            for (int i2 = 0; i2 < clockState.listeners.size(); i2++) {
                clockState.listeners.get(i2).onClockColorChanged();
            }
        }
    }

    /**
     * Opens a new color picker. The initial color is the latest recent color, or for sub screens
     * the current palette item's color. The recent swatch starts as that latest recent color, and
     * for sub screens it becomes the current color when the custom slot is selected and
     * DEFAULT_COLOR otherwise.
     */
    public final void showColorPickerDialog(boolean z) {
        StringBuilder sb = new StringBuilder("showColorPickerDialog:useLast=");
        sb.append(z);
        int latestRecentColor = getLatestRecentColor();
        int pickerRecentColor = getLatestRecentColor();
        sb.append(",latestColor=");
        sb.append(Integer.toHexString(latestRecentColor));
        Dialog dialog = this.mColorPickerDialog;
        // A dialog that is still showing, as when updateColorPickerLayout reopens it, is dismissed
        // and replaced. With useLast, a saved mLockPickerColor becomes the swatch once and is
        // cleared, but for sub screens the block below overrides it.
        if (dialog != null && dialog.isShowing()) {
            this.mColorPickerDialog.dismissDialog();
            this.mColorPickerDialog = null;
            if (z) {
                int lockPickerColor = this.mLockPickerColor;
                if (lockPickerColor != -1) {
                    this.mLockPickerColor = -1;
                    sb.append(",latestLockPickerColor=0x");
                    sb.append(Integer.toHexString(lockPickerColor));
                    pickerRecentColor = lockPickerColor;
                }
            }
        }
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            latestRecentColor = this.mClockState.paletteItem.getColor();
            sb.append(",latestColor=0x");
            sb.append(Integer.toHexString(latestRecentColor));
            if (PaletteControllerImpl.getInstance(this.mContext).getCategoryIndex(this.mCategory) == this.mClockState.selectedColorPosition) {
                sb.append(",newColor=0x");
                sb.append(Integer.toHexString(latestRecentColor));
                pickerRecentColor = latestRecentColor;
            } else {
                sb.append(",newColor=INIT");
                pickerRecentColor = DEFAULT_COLOR;
            }
        }
        ClockLog.log("ClockStyleSettingsChangerLayout", sb.toString(), LogLevel.IMPORTANT);
        // The recent color list comes from getRecentColors and is null when none is stored.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this.mContext, this.mColorPickerCallback, latestRecentColor, getRecentColors());
        this.mColorPickerDialog = colorPickerDialog;
        colorPickerDialog.colorPicker.setOnColorChangedListener(this.mColorChangeListener);
        this.mColorPickerDialog.create();
        SeslColorPicker seslColorPicker = this.mColorPickerDialog.colorPicker;
        // The swatch value is put into the picker's recent color info after create() has run.
        seslColorPicker.getRecentColorInfo().c = Integer.valueOf(pickerRecentColor);
        seslColorPicker.h();
        this.mColorPickerDialog.colorPicker.setOpacityBarEnabled(true);
        this.mColorPickerDialog.show();
        CalviLixLogger.logScreen(this.mContext, "103");
    }

    /**
     * Rebuilds mMenuView when forced, when none exists, or when the current one reports
     * canSkipSave. Sub screens get a ClockController and other categories a ClockStylePage.
     * mClockControllerView must already be bound.
     */
    public final void setupMenuView(boolean z) {
        if (z || this.mMenuView == null || this.mMenuView.canSkipSave()) {
            switch (this.mCategory) {
                case SUB_UI:
                case CAMERA_COVER:
                    this.mMenuView = new ClockController(this.mContext, this, this.mClockState, this.mCategory, this.mPalettePosition);
                    break;
                default:
                    this.mMenuView = new ClockStylePage(this.mContext, this, this.mClockState, this.mCategory, this.mPalettePosition, this.mEnableAnimation);
                    break;
            }
            this.mClockControllerView.removeAllViews();
            this.mClockControllerView.addView(this.mMenuView.getClockDelegate());
        }
    }

    /**
     * Null or empty text shows nothing. The previous toast is cancelled at once, and the new one
     * is made and shown from a zero-delay post, so it appears after the handler thread's current
     * message has finished.
     */
    public final void showToast(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }
        if (this.mHandler == null) {
            this.mHandler = new Handler();
        }
        Toast toast = this.mToast;
        if (toast != null) {
            toast.cancel();
        }
        this.mHandler.postDelayed(() -> {
            this.mToast = Toast.makeText(this.mContext, str, Toast.LENGTH_SHORT);
            this.mToast.show();
        }, 0L);
    }

    /**
     * Recomputes palette visibility. While the palette is hidden with high text contrast on and
     * the group is not 2, each call shows a toast naming the clock kind. For example, group 5
     * names the world clock category, and any unmapped group names the digital clock category.
     */
    public final void updatePaletteAdapters() {
        boolean shouldShowPalette = shouldShowPalette();
        if (!shouldShowPalette) {
            int clockGroup = this.mClockState.clockInfo.getClockGroup();
            // Palette is hidden by high text contrast; tell the user which clock type is affected.
            if (clockGroup != 2 && ClockPackUtils.isHighTextContrastEnabled(this.mContext)) {
                Resources resources = this.mContext.getResources();
                Object[] args = new Object[1];
                Context context = this.mContext;
                int clockTypeName;
                switch (clockGroup) {
                    case 2:
                        clockTypeName = R.string.category_analog_clock;
                        break;
                    case 3:
                        clockTypeName = R.string.settings_clock_pack_type_description_image;
                        break;
                    case 4:
                        clockTypeName = R.string.category_calendar;
                        break;
                    case 5:
                        clockTypeName = R.string.category_world_clock;
                        break;
                    case 6:
                        clockTypeName = R.string.settings_aodservice_content_edge_clock;
                        break;
                    case 7:
                        clockTypeName = R.string.category_theme;
                        break;
                    case 9:
                        clockTypeName = R.string.settings_clock_pack_type_description_todays_schedule;
                        break;
                    default:
                        clockTypeName = R.string.category_digital_clock;
                        break;
                }
                args[0] = context.getResources().getString(clockTypeName);
                showToast(resources.getString(R.string.settings_custom_high_contrast_toast, args));
            }
        }
        // Adapters are invalidated only when visibility changes, and each controller only when its
        // own showLabels differs, so repeated calls cause no redraw.
        if (this.mPaletteVisible != shouldShowPalette) {
            this.mPaletteVisible = shouldShowPalette;
            PalettePickerController palettePickerController = this.mClockPaletteView;
            if (palettePickerController != null) {
                BaseAdapter baseAdapter = palettePickerController.adapter;
                if (baseAdapter != null && palettePickerController.showLabels != shouldShowPalette) {
                    baseAdapter.notifyDataSetInvalidated();
                    palettePickerController.showLabels = shouldShowPalette;
                }
            }
            PalettePickerController palettePickerController2 = this.mImageTabPaletteView;
            if (palettePickerController2 != null) {
                boolean z2 = this.mPaletteVisible;
                BaseAdapter baseAdapter2 = palettePickerController2.adapter;
                if (baseAdapter2 != null && palettePickerController2.showLabels != z2) {
                    baseAdapter2.notifyDataSetInvalidated();
                    palettePickerController2.showLabels = z2;
                }
            }
        }
    }

    /**
     * For categories other than the sub screens, both palette container heights are set, with the
     * landscape dimension used in landscape. A picker dialog that is showing is reopened
     * afterwards.
     */
    public final void updateColorPickerLayout() {
        int dimension;
        Resources resources;
        if (this.mCategory == Category.SUB_UI || this.mCategory == Category.CAMERA_COVER) {
            resources = this.mContext.getResources();
            dimension = R.dimen.settings_clockstyle_menu_color_controller_parent_height_sub;
        } else {
            Resources resources2 = this.mContext.getResources();
            dimension = ClockFaceUtils.isLandscape(this.mContext) ? R.dimen.settings_clockstyle_menu_color_controller_parent_height_landscape : R.dimen.settings_clockstyle_menu_color_controller_parent_height;
            resources = resources2;
        }
        int dimension2 = (int) resources.getDimension(dimension);
        if (this.mCategory != Category.SUB_UI && this.mCategory != Category.CAMERA_COVER) {
            ClockPackUtils.setHeight(findViewById(R.id.settings_clockstyle_menu_color_controller_parent), dimension2);
            ClockPackUtils.setHeight(findViewById(R.id.settings_clockstyle_imagetab_menu_color_controller_parent), dimension2);
        }
        Dialog dialog = this.mColorPickerDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        showColorPickerDialog(this.mCategory == Category.LOCK_SCREEN || this.mCategory == Category.SUB_UI);
    }

    /**
     * In emergency or Wi-Fi-only state, as isEmergencyOrWifiOnly reports it, the button is hidden.
     * Otherwise it is enabled only when the clock has no wallpaper of its own, isRoamingState is
     * false and the clock is not AR custom; the title color follows that state.
     */
    public final void updateWallpaperButton() {
        if (ClockPackUtils.isEmergencyOrWifiOnly(this.mContext)) {
            this.mSubscreenWallpapersLayout.setVisibility(View.GONE);
            return;
        }
        ClockInfo clockInfo = this.mClockState.clockInfo;
        boolean z = !clockInfo.hasWallpaper() && !ClockPackUtils.isRoamingState(this.mContext) && !clockInfo.isSupportARCustom();
        this.mSubscreenWallpapersLayout.setEnabled(z);
        TextView textView = (TextView) this.mSubscreenWallpapersLayout.findViewById(R.id.clockstyle_background_image_title);
        if (textView != null) {
            textView.setTextColor(getResources().getColor(z ? R.color.settings_clockstyle_imagetab_text_color : R.color.settings_clockstyle_imagetab_text_color_disabled, null));
        }
    }

    /** Back first closes the customise views when they are open; true when it did. */
    public final boolean handleBackPressed() {
        // mCustomClockController becomes visible only through setupCustomTab when a custom
        // controller exists; otherwise back is left to the caller.
        if (this.mCustomClockController == null || this.mCustomClockController.getVisibility() != View.VISIBLE) {
            return false;
        }
        hideCustomViews();
        return true;
    }
}
