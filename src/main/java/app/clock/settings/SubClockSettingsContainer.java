/*
 * Settings container for a sub-screen clock in the SUB_UI or camera cover category. It builds the
 * preview page, carries custom and background indexes into the plugin state, and on save writes
 * wallpaper, clock type, custom index, background index and palette to the SubHomeSettingData for
 * its category. Each write is followed by a LockContentProvider or content URI notification. The
 * constructor takes the settings helper, two SubHomeSettingData instances and a
 * SubUIWallpaperUtils from the application's injector. All later methods read the shared
 * ClockState in settings and reach the stored data only through getSubScreenSettingData.
 */
package app.clock.settings;

import android.view.ViewGroup;
import android.app.WallpaperManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceProviderUtils;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;

import velmeria.AbstractSettingData;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.di.AppComponentProvider;
import app.coroutine.ChangeWallpaperGroupCoroutine;
import app.coroutine.SubUIWallpaperUtils;
import app.coroutine.ClearWallpaperCoroutine;
import app.device.ClockFaceUtils;
import app.device.DeviceInfo;
import app.palette2.PaletteControllerImpl;
import app.reflect2.WallpaperManagerReflector;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.CoroutineUtils;
import app.util.LogLevel;
import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import fendedex.PluginEntry;
import fendedex.PluginState;
import di2.SettingsComponent;
import util.StringUtils;

public final class SubClockSettingsContainer extends AbsClockSettingsContainer {
    /**
     * Assigned in setupPreview; showPreviewLayout and updatePreviewLayout check it for null and do
     * nothing with the page before then.
     */
    public AODWelvaVikClockPage clockPage;
    
    public final Context  context;
    /**
     * This and subUiSettingData are assigned only when the application context is an
     * AppComponentProvider; otherwise getSubScreenSettingData returns null.
     */
    public SubHomeSettingData cameraCoverSettingData;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Also set only through the injector; every wallpaper coroutine and apply call in saveSettings
     * goes through it.
     */
    public SubUIWallpaperUtils settingsHandler;
    public SubHomeSettingData subUiSettingData;

    public SubClockSettingsContainer(int index, Context context, ClockState clockState,
            Category category) {
        super(context,clockState, category);
        this.context=context;
        // Without an AppComponentProvider application, none of settingsHelper, the two setting
        // data objects or settingsHandler is assigned here.
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            SettingsComponent settingsComponent = (SettingsComponent) ((AppComponentProvider) context.getApplicationContext()).getInjector();
            SettingsHelper helper = settingsComponent.module.getSettingsHelper();
            com.bumptech.glide.e_2.checkComponentResult(helper);
            settingsHelper = helper;
            subUiSettingData = (SubHomeSettingData) settingsComponent.controllerProvider.get();
            cameraCoverSettingData = (SubHomeSettingData) settingsComponent.layoutControllerProvider.get();
            settingsHandler = settingsComponent.createNavigator();
        }
    }

    /**
     * Every category other than SUB_UI, CAMERA_COVER included, gets cameraCoverSettingData.
     */
    private SubHomeSettingData getSubScreenSettingData() {
        if (category == Category.SUB_UI) {
            return subUiSettingData;
        }
        return cameraCoverSettingData;
    }

    @Override
    public final void onPreCreate() {
        // A negative wallpaper key returns at once; since the key is set to -1 after the cancel
        // call, a repeated onPreCreate does nothing.
        if (getWallpaperKey() < 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("key", getWallpaperKey());
        ContentProviderClient client = AbsClockSettingsContainer.getResourceUri(context);
        try {
            // A failing provider call is only logged; the key is still reset below.
            client.call("cancel_pending_custom_pack", null, bundle);
        } catch (Exception e) {
            ClockLog.logWithLevel("SubClockSettingsContainer", e.toString(), LogLevel.IMPORTANT);
        }
        setWallpaperKey(-1);
    }

    @Override
    public final void setupPreview() {
        // Inflated with no parent, so the page gets its layout params only when added to
        // previewLayout below.
        this.clockPage = (AODWelvaVikClockPage) View.inflate(getContext(), R.layout.common_layout_face_widget_clock_page, null);
        PluginEntry pluginEntry = createPaletteItemWidget(getSelectedColorPos());
        this.clockPage.setPageParams(pluginEntry);
        this.previewLayout.addView(this.clockPage);
        // The cast assumes previewContainer sits in a RelativeLayout; the rule centers it
        // vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.previewContainer.setLayoutParams(layoutParams);
    }

    /**
     * Edits the base entry's PluginState: clears first load, sets offsetY to 2 in landscape, turns
     * animation on for clock type 6, marks group 8 as loaded once, then adds extras and the
     * palette item for the current selection.
     */
    @Override
    public final PluginEntry createPaletteItemWidget(int colorPos) {
        PluginEntry createPaletteItemWidget = super.createPaletteItemWidget(colorPos);
        ClockLog.logWithLevel("SubClockSettingsContainer", CommonUtils.concatInt("makeWelvaVikPageParams: lock", colorPos), LogLevel.IMPORTANT);
        PluginState state = createPaletteItemWidget.changes;
        state.clearFirstLoad();
        if (ClockFaceUtils.isLandscape(getContext())) {
            state.offsetY = 2;
        }
        ClockInfo info = state.info;
        if (info.getClockType() == 6) {
            // notifyChange(1024) fires only when the flag goes from false to true, so an already
            // animating state is not notified again.
            if (!state.showAnimation) {
                state.notifyChange(1024);
            }
            state.showAnimation = true;
        }
        if (info.getClockGroup() == 8) {
            state.markLoadedOnce();
        }
        ClockState clockState = this.settings;
        int customIndex = clockState.customIndex;
        int customIndex2 = clockState.customIndex;
        int backgroundIndex = clockState.backgroundIndex;
        String str;
        Bundle bundle = new Bundle();
        // Each listed clock type stores customIndex under its own key; for example type 100003
        // puts it under animal_image_index. Type 100009 instead stores both customIndex and
        // backgroundIndex, and any other type gets an empty bundle.
        switch (info.getClockType()) {
            case 100003:
                str = "animal_image_index";
                break;
            case 100005:
                str ="endangered_animals_image_index";
                break;
            case 100008:
                str = "flower_garden_image_index";
                break;
            case 100001:
                str = "cute_character_image_index";
                break;
            case 100012:
                str = "faces_clock_image_index";
                break;
            case 100004:
                str = "big_number_color_index";
                break;
            case 100002:
                str = "circle_color_index";
                break;
            case 100006:
                str = "active_color_index";
                break;
            case 100009:
                bundle.putInt("gradient_font_color_index", customIndex2);
                bundle.putInt("gradient_font_background_index", backgroundIndex);
                state.extras = bundle;
                setProperPaletteItem(state, getSelectedColorPos());
                createPaletteItemWidget.setState(state);
                return createPaletteItemWidget;
            case 16:
                str = "ar_custom_clock_index";
                break;
            default:
                state.extras = bundle;
                setProperPaletteItem(state, getSelectedColorPos());
                createPaletteItemWidget.setState(state);
                return createPaletteItemWidget;
        }
        // On every path the extras are set before setProperPaletteItem and setState, so the
        // returned entry carries both.
        bundle.putInt(str, customIndex);
        state.extras = bundle;
        setProperPaletteItem(state, getSelectedColorPos());
        createPaletteItemWidget.setState(state);
        return createPaletteItemWidget;
    }

    /**
     * Returns true when the wallpaper branch ran, the clock style changed or the palette changed.
     * A null ClockInfo only logs an error and returns false. Group 7 clocks still go through the
     * wallpaper and AR steps, then save the active theme package and return.
     */
    @Override
    public final boolean saveSettings() {
        StringBuilder sb = new StringBuilder("saveCurrentSetting() : ");
        ClockInfo clockInfo = getClockInfo();
        boolean hasClockInfo;
        if (clockInfo == null) {
            hasClockInfo=false;
        } else {
            // Only logs for group 7; the actual return comes after the wallpaper and AR steps.
            if (clockInfo.getClockGroup() == 7) {
                ClockLog.logWithLevel("SubClockSettingsContainer", "saveCurrentSetting: return - " + clockInfo.getClockGroup(), LogLevel.IMPORTANT);
            }
            hasClockInfo=true;
        }
        if (hasClockInfo) {
            sb.append("gr=");
            sb.append(clockInfo.getClockGroup());
            sb.append(",ty=");
            sb.append(clockInfo.getClockType());
            ClockState clockState = this.settings;
            boolean needToUpdateWallpaper = clockState.needToUpdateWallpaper;
            boolean supportARCustom = clockState.clockInfo.isSupportARCustom();
            Category category = this.category;
            Context context = this.context;
            boolean changed;
            if (needToUpdateWallpaper) {
                WallpaperManager instance = WallpaperManager.getInstance(context);
                int wallpaperType = clockState.wallpaperType;
                ClockLog.logWithLevel("SubClockSettingsContainer", CommonUtils.concatInt("updateWallpaper: wallpaperType = ", wallpaperType), LogLevel.IMPORTANT);
                int wallpaperFlags = ClockPackUtils.getWallpaperFlags(category);
                // Breaking out of this labeled block skips the regular update, the saved show flag
                // and type, and the status log, yet changed is still set to true afterwards.
                updateWallpaper:
                {
                    // With updateFlag set, the theme wallpaper type is set to 0 and saved before
                    // the regular update; without it, AR custom clocks skip the theme check and go
                    // straight to the regular update.
                    if (clockState.updateFlag) {
                        getSubScreenSettingData().subHomeThemeWallpaperType.setValue(0).saveData();
                    } else if (!clockState.clockInfo.isSupportARCustom()) {
                        SettingData themeWallpaperType = getSubScreenSettingData().subHomeThemeWallpaperType;
                        themeWallpaperType.reload();
                        if (((Integer) themeWallpaperType.getValue()).intValue() != 0) {
                            // A theme wallpaper is only cleared, in the background, instead of the regular update.
                            SubUIWallpaperUtils handler = this.settingsHandler;
                            ClearWallpaperCoroutine block = new ClearWallpaperCoroutine(handler, null);
                            CoroutineUtils.launch(handler.coroutineScope, null, block, 3);
                            break updateWallpaper;
                        }
                    }
                    SettingData themeWallpaperType = getSubScreenSettingData().subHomeThemeWallpaperType;
                    themeWallpaperType.reload();
                    // The preview drawable is rendered to the cache only when no theme wallpaper
                    // type is stored.
                    if (((Integer) themeWallpaperType.getValue()).intValue() == 0) {
                        this.settingsHandler.renderDrawableToCache(clockState.previewDrawable);
                    }
                    boolean wallpaperApplied;
                    boolean showWallpaper;
                    // Type 99 clears and hides the wallpaper; 0 applies the picked image file; 1
                    // to 6 go to applyDressroomWallpaper, whose result decides whether anything is
                    // saved; any other type counts as applied with nothing done.
                    if (wallpaperType != 99) {
                        switch (wallpaperType) {
                            case 0:
                                String str = clockState.imageFilePath;
                                // AR custom clocks leave the system wallpaper alone but still save
                                // the image path.
                                if (!supportARCustom) {
                                    SubUIWallpaperUtils.setWallpaperFromPath(instance, str, wallpaperFlags);
                                }
                                getSubScreenSettingData().subHomeMyWallpaperPath.setValue(str).saveToSecurePrefs();
                                wallpaperApplied = true;
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                wallpaperApplied = this.settingsHandler.applyDressroomWallpaper(wallpaperType, wallpaperKey, supportARCustom);
                                break;
                            default:
                                wallpaperApplied = true;
                                break;
                        }
                        showWallpaper = true;
                    } else {
                        // As with type 0, AR custom clocks skip the system clear, yet the cover
                        // wallpaper, black bitmap and key 0 are still set.
                        if (!supportARCustom) {
                            WallpaperManagerReflector.getInstance().clearWallpaper(wallpaperFlags, DeviceInfo.getInstance().getDisplayType(context), instance);
                        }
                        this.settingsHandler.clearCoverWallpaper();
                        getSubScreenSettingData().subHomeWallpaperBitmap.setValue(SubUIWallpaperUtils.createBlackBitmap());
                        getSubScreenSettingData().subHomeWallpaperKey.setValue(0L).saveToSecurePrefs();
                        wallpaperApplied = true;
                        showWallpaper = false;
                    }
                    // The show flag and type are saved and listeners notified only when the
                    // wallpaper was applied; the status log below is sent either way.
                    if (wallpaperApplied) {
                        getSubScreenSettingData().subUiShowWallpaper.setValue(showWallpaper).saveToSecurePrefs();
                        getSubScreenSettingData().subHomeWallpaperType.setValue(wallpaperType).saveToSecurePrefs();
                        LockContentProvider.notifySubWallpaperChange(context);
                    }
                    CalviLixLogger.INSTANCE.updateStatusData("45012", String.valueOf(wallpaperType));
                }
                sb.append(",[wallpaper]");
                // True whenever this branch ran, even if it ended in the background clear or
                // applyDressroomWallpaper returned false.
                changed = true;
            } else {
                // The stored clock type must be read here, before the style block below overwrites
                // it, so the coroutine gets both the old and the new type.
                if (!supportARCustom) {
                    SubUIWallpaperUtils handler = this.settingsHandler;
                    SettingData selectedClockType = getSubScreenSettingData().selectedClockType;
                    selectedClockType.reload();
                    int intValue = (Integer) selectedClockType.getValue();
                    int clockType = clockState.clockInfo.getClockType();
                    ChangeWallpaperGroupCoroutine block = new ChangeWallpaperGroupCoroutine(handler, intValue, clockType, null);
                    CoroutineUtils.launch(handler.coroutineScope, null, block, 3);
                }
                changed = false;
            }
            // On success the AR package wallpaper is marked shown and both the sub wallpaper
            // change and the AR package URI are notified; the return value is not affected.
            if (supportARCustom) {
                String arCustomClockPackageName = clockState.arCustomClockPackageName;
                if (settingsHandler.applyArWallpaperPackage(arCustomClockPackageName)) {
                    getSubScreenSettingData().subUiShowWallpaper.setValue(Boolean.TRUE).saveToSecurePrefs();
                    LockContentProvider.notifySubWallpaperChange(context);
                    context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/subscreen_ar_custom_clock_package"), null);
                }
            }
            // Group 7 records the active theme package and returns, so the style, palette and
            // background steps below never run for it.
            if (clockInfo.getClockGroup() == 7) {
                String activeThemePackage = ClockPackUtils.getActiveThemePackage(context);
                ClockLog.logWithLevel("SubClockSettingsContainer", sb.append(",theme=").append(activeThemePackage).toString(), LogLevel.HIGH_IMPORTANT);
                com.bumptech.glide.c_2.setSubClockThemePackage(getContext(), activeThemePackage);
                return changed;
            }
            // Only logs the stored AR package and, when it differs, the one held in ClockState;
            // nothing is saved here.
            if (clockInfo.isSupportARCustom()) {
                SettingData arCustomClock = getSubScreenSettingData().subScreenArCustomClockPackage;
                arCustomClock.reload();
                String value = (String) arCustomClock.getValue();
                sb.append(",arPackage=");
                sb.append(value);
                if (!TextUtils.equals(clockState.arCustomClockPackageName, value)) {
                    sb.append(",sourceARPackage=");
                    sb.append(clockState.arCustomClockPackageName);
                }
            }
            int selectedColorPos = getSelectedColorPos();
            boolean clockStyleChanged = false;
            // A friends clock never counts as a style change, whatever isClockStyleChanged would
            // report.
            if (!ClockInfoManager.isFriendsClock(clockInfo) && ClockPackUtils.isClockStyleChanged(getContext(), category, clockState.clockInfo, clockState.selectedColorPosition)) {
                clockStyleChanged = true;
            }
            if (clockStyleChanged) {
                // The new type and the custom index are each saved and notified; group 8 clocks
                // also get a vote through ClockFaceProviderUtils.
                SettingData selectedClockType = getSubScreenSettingData().selectedClockType;
                selectedClockType.reload();
                selectedClockType.setValue(clockInfo.getClockType()).saveToSecurePrefs();
                LockContentProvider.notifyLockSubClockTypeChange(getContext());
                SettingData subClockCustomInfo = getSubScreenSettingData().subClockCustomInfo;
                subClockCustomInfo.reload();
                subClockCustomInfo.setValue(clockState.customIndex).saveData();
                CalviLixLogger statusLogger = CalviLixLogger.INSTANCE;
                statusLogger.updateStatusData("45007", clockInfo.getName());
                LockContentProvider.notifyLockSubClockCustomInfoChange(getContext());
                if (clockInfo.getClockGroup() == 8) {
                    ClockFaceProviderUtils.voteUpClockFace(getContext(), clockInfo.getClockType(), 4);
                }
                // The font status is sent only when the clock type has a non-empty font code.
                String fontCode = CalviLixLogger.getFontCode(clockInfo.getClockType());
                if (!TextUtils.isEmpty(fontCode)) {
                    statusLogger.updateStatusData(fontCode, CalviLixLogger.getClockCharacter(clockInfo, clockState.customIndex));
                }
            }
            // Runs on every save that gets this far, with or without a style change, and also
            // sends the palette status.
            boolean applySelectedColor = applySelectedColor(selectedColorPos);
            SettingData selectedBackgroundIndex = getSubScreenSettingData().selectedBackgroundIndex;
            selectedBackgroundIndex.reload();
            int intValue = (Integer) selectedBackgroundIndex.getValue();
            ClockLog.logInfo("SubClockSettingsContainer", StringUtils.newBuilder("updateClockBackground: currentBackgroundIndex = ", intValue, ", mClockState.getBackgroundIndex() = ").append(clockState.backgroundIndex).toString());
            // The background index is saved and its URI notified only when it differs; a
            // background change alone does not make the method return true.
            if (intValue != clockState.backgroundIndex) {
                getSubScreenSettingData().selectedBackgroundIndex.setValue(clockState.backgroundIndex).saveData();
                context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_clock_background_index"), null);
            }
            // Any style or palette change clears a stored sub clock theme package and returns true
            // regardless of changed.
            if (clockStyleChanged ||applySelectedColor) {
                if (com.bumptech.glide.c_2.hasSubClockThemePackage(getContext())) {
                    com.bumptech.glide.c_2.setSubClockThemePackage(getContext(), "");
                }
                ClockLog.logWithLevel("SubClockSettingsContainer", sb.append(",color=").append(selectedColorPos).append(",customColor=0x").append(Integer.toHexString(clockState.paletteItem.getColor())).append(",customIndex=").append(clockState.customIndex).toString(), LogLevel.HIGH_IMPORTANT);
                return true;
            }
            ClockLog.logWithLevel("SubClockSettingsContainer", sb.append(",clockType and color is not changed.").toString(), LogLevel.HIGH_IMPORTANT);
            return changed;
        }
        sb.append("error. clockInfo=");
        sb.append(clockInfo);
        ClockLog.logErrorWithExceptionAt("SubClockSettingsContainer", sb.toString(), null, LogLevel.HIGH_IMPORTANT);
        return false;
    }

    @Override
    public int getStartPadding() {
        return super.getStartPadding();
    }

    @Override
    public final void showPreviewLayout() {
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.contentLayout.post(new androidx.activity.b_2(15, this));
        AODWelvaVikClockPage page = this.clockPage;
        if (page != null) {
            // Minimum heights drop to 0 and the clock view height is set to -2, the WRAP_CONTENT
            // value, so the preview sizes to its content.
            page.setMinimumHeight(0);
            AbsClockView clockView = this.clockPage.getClockView();
            if (clockView != null) {
                clockView.setMinimumHeight(0);
                ClockPackUtils.setHeight(clockView, -2);
            }
        }
    }

    @Override
    public final void onDetach() {
        PreviewToActivityListener mActivityListener = this.previewListener;
        if (mActivityListener != null) {
            ((com.bumptech.glide.manager.l_2) mActivityListener).setApplyButtonEnabled(true);
        }
    }

    /**
     * Reloads the stored data, then compares the stored palette index with the selection. If they
     * differ, the new index is set, plus the custom color when the selection equals the SUB_UI
     * category index and a palette item exists, then all is saved and true returned. If they are
     * equal, only that custom color case saves and returns true; otherwise false. For example,
     * stored 1 and selected 2 saves index 2 and returns true. Every path sends the palette name
     * status.
     */
    @Override
    public final boolean applySelectedColor(int selectedColor) {
        getSubScreenSettingData().loadData();
        AbstractSettingData subScreenSettingData;
        boolean changed;
        if (((Integer) getSubScreenSettingData().selectedPaletteIndex.getValue()).intValue() != selectedColor) {
            // Both values are only set here and are written together by the saveToSecurePrefs call
            // below.
            getSubScreenSettingData().selectedPaletteIndex.setValue(selectedColor);
            if (selectedColor == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.SUB_UI)) {
                if (getSelectedPaletteItem() != null) {
                    getSubScreenSettingData().selectedCustomColor.setValue(getSelectedPaletteItem().getColor());
                }
            }
            subScreenSettingData = getSubScreenSettingData();
            subScreenSettingData.saveToSecurePrefs();
            LockContentProvider.notifyLockSubPaletteInfoChange(getContext());
            changed = true;
        } else {
            if (selectedColor == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.SUB_UI)) {
                if (getSelectedPaletteItem() != null) {
                    subScreenSettingData = getSubScreenSettingData().selectedCustomColor.setValue(getSelectedPaletteItem().getColor());
                    subScreenSettingData.saveToSecurePrefs();
                    LockContentProvider.notifyLockSubPaletteInfoChange(getContext());
                    changed = true;
                    CalviLixLogger.INSTANCE.updateStatusData("45010", CalviLixLogger.getPaletteName(selectedColor, this.context, this.settings.paletteCode));
                    return changed;
                }
            }
            changed = false;
        }
        CalviLixLogger.INSTANCE.updateStatusData("45010", CalviLixLogger.getPaletteName(selectedColor, this.context, this.settings.paletteCode));
        return changed;
    }

    @Override
    public final void updatePreviewLayout(int pos, PaletteItem paletteItem) {
        // Does nothing until setupPreview has created the page.
        if (this.clockPage != null) {
            ClockState state =settings;
            ClockLog.logWithLevel("SubClockSettingsContainer", "updatePreviewLayout: paletteCode = " + state.paletteCode.name(), LogLevel.IMPORTANT);
            AbsClockView clockView;
            Boolean flag;
            // The fixed white wallpaper flag is true only for PALETTE_SUB_WHITE, and is forced
            // false when updateFlag is off and a theme wallpaper type is stored.
            if (!state.updateFlag) {
                SettingData themeWallpaperType = getSubScreenSettingData().subHomeThemeWallpaperType;
                themeWallpaperType.reload();
                if (((Integer) themeWallpaperType.getValue()).intValue() != 0) {
                    clockView = clockPage.getClockView();
                    flag = Boolean.FALSE;
                }else {
                    clockView = clockPage.getClockView();
                    flag = state.paletteCode == PaletteCode.PALETTE_SUB_WHITE;
                }
            }else {
                clockView = clockPage.getClockView();
                flag = state.paletteCode == PaletteCode.PALETTE_SUB_WHITE;
            }
            
            clockView.setFixedWhiteWallpaper(flag);
            // The palette is applied with animation after the white flag, so the update sees the
            // current flag.
            clockPage.getClockView().updatePaletteOnAnimation(paletteItem, true);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        Context context = this.context;
        Category category =this.category;
        // Scale is the preview width over the sub screen preview width dimension; for example, 300
        // px against 600 gives 0.5. Camera cover takes the larger of the width and height ratios
        // against its clock root size, so the scaled content reaches both edges.
        Point previewSize = ClockPackUtils.getPreviewSize(context, category);
        float scale = previewSize.x / context.getResources().getDimension(R.dimen.setting_subscreen_clock_pack_preview_screen_width);
        if (category == Category.CAMERA_COVER) {
            scale = Math.max(previewSize.x / context.getResources().getDimension(R.dimen.common_clear_camera_cover_clock_root_width), previewSize.y / context.getResources().getDimension(R.dimen.common_clear_camera_cover_clock_root_height));
        }
        // Layout params and scaling are applied once, on the first attach that has a content
        // layout; later attaches only compute the scale and call super.
        if (firstAttach) {
            if (this.contentLayout != null) {
                firstAttach = false;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.contentLayout.setLayoutParams(layoutParams);
                AodCommonUtils.scaleView(scale, this.contentLayout, false);
            }
        }
        super.onAttachedToWindow();
    }
}
