/*
 * Drives the settings screen for the world clock on the sub screen. It builds a
 * WorldClockContainer preview and forwards lifecycle and panel events to it. On save it writes the
 * chosen wallpaper, clock type, palette and cities into a SubHomeSettingData store, then notifies
 * LockContentProvider observers. setupPreview or updatePreviewLayout must create the preview
 * before the resume, pause and panel callbacks, which use it without a null check. saveSettings
 * reports whether anything changed by combining the wallpaper, clock-type and color results.
 */
package app.clock.settings;

import android.app.WallpaperManager;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.clock.widget.ClockInfoManager;
import app.coroutine.ChangeWallpaperGroupCoroutine;
import app.coroutine.ClearWallpaperCoroutine;
import app.coroutine.SubUIWallpaperUtils;
import app.device.DeviceInfo;
import app.palette2.PaletteControllerImpl;
import app.reflect2.WallpaperManagerReflector;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.CoroutineUtils;
import app.util.LogLevel;
import aod.common.CalviLixLogger;
import velmeria.SettingData;
import velmeria.SubHomeSettingData;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceProviderUtils;
import com.samsung.android.uniform.feature.FeatureFlags;
import di2.SettingsComponent;
import app.di.AppComponentProvider;
import app.panel.PanelState;
import util.StringUtils;

public final class SubWorldClockSettingsContainer extends AbsClockSettingsContainer {
    public final Context hostContext;
    public WorldClockContainer preview;
    public SubUIWallpaperUtils wallpaperHelper;
    public SubHomeSettingData subUiSettingData;
    public SubHomeSettingData defaultSettingData;

    public SubWorldClockSettingsContainer(Context context, ClockState clockState, Category category) {
        super(context, clockState, category);
        hostContext = context;
        // The settings helper, both setting-data stores and the wallpaper helper are only filled
        // when the application object is an AppComponentProvider; otherwise these fields stay
        // null.
        if (context.getApplicationContext() instanceof AppComponentProvider) {
            SettingsComponent settingsComponent = (SettingsComponent) ((AppComponentProvider) context.getApplicationContext()).getInjector();
            SettingsHelper helper = settingsComponent.module.getSettingsHelper();
            com.bumptech.glide.e_2.checkComponentResult(helper);
            settingsHelper = helper;
            subUiSettingData = (SubHomeSettingData) settingsComponent.controllerProvider.get();
            defaultSettingData = (SubHomeSettingData) settingsComponent.layoutControllerProvider.get();
            wallpaperHelper = settingsComponent.createNavigator();
        }
    }

    /**
     * Picks subUiSettingData for Category.SUB_UI and defaultSettingData for any other category;
     * every read and write in saving and color handling goes through this choice.
     */
    private SubHomeSettingData getSubScreenSettingData() {
        return category == Category.SUB_UI ? subUiSettingData : defaultSettingData;
    }

    @Override
    public final void onPreCreate() {
        final long wallpaperKey = getWallpaperKey();
        // A negative key means nothing is pending, so nothing is sent to the provider.
        if (wallpaperKey < 0) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putLong("key", wallpaperKey);
        ContentProviderClient resourceUri = getResourceUri(hostContext);
        // Exceptions from the provider call are logged and swallowed, and the key is reset to -1
        // afterwards either way, so a later onPreCreate does not send the same cancel again.
        try {
            resourceUri.call("cancel_pending_custom_pack", null, bundle);
        } catch (Exception e) {
            ClockLog.log("SubWorldClockSettingsContainer", e.toString(), LogLevel.IMPORTANT);
        }
        setWallpaperKey(-1L);
    }

    @Override
    public final void setupPreview() {
        // Unlike updatePreviewLayout, this does not attach the preview listener;
        // setPreviewToActivityListener does that once the preview exists.
        preview = new WorldClockContainer(getContext(), settings, category);
        if (ClockPackUtils.isContrastAdjustable(getContext(), 5)) {
            preview.updatePaletteItem(ClockPackUtils.getAodPaletteItem(getSelectedColorPos(), getContext(), PaletteCode.PALETTE_AOD), false);
        }
        previewLayout.addView(preview);
        // The cast requires the preview container to sit in a RelativeLayout so it can be centered
        // vertically.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        previewContainer.setLayoutParams(layoutParams);
    }

    @Override
    public final void onSettingsEvent(PanelState panelState) {
        preview.onPanelStateChanged(panelState);
    }

    @Override
    public int getStartPadding() {
        // Negated, so the preview moves toward the start edge by the dimension; a 24 px dimension
        // gives -24.
        return 0 - getResources().getDimensionPixelSize(R.dimen.settings_sub_world_clock_padding_start);
    }

    @Override
    public int getTopMargin() {
        // With scaled previews the margin is 10% of the scaled card height, so 600 px gives 60;
        // otherwise a fixed dimension is used, truncated to int.
        return (int) (FeatureFlags.USE_SCALED_PREVIEW ? (settings.scaledHeightOfCardView * 0.1f) : (getResources().getDimension(R.dimen.settings_clock_pack_preview_top_margin_world)));
    }

    @Override
    public final void onSettingsResume() {
        preview.refreshPaletteOnAnimation();
    }

    @Override
    public final void onSettingsPause() {
        preview.updatePaletteAndPrimaryColor();
    }

    @Override
    public final boolean saveSettings() {
        // changed starts true and is replaced by wallpaperChanged only when neither the clock type
        // nor the color changed.
        boolean changed = true;
        boolean wallpaperChanged;

        final ClockInfo currentSelectedClockInfo = getClockInfo();
        ClockLog.log("SubWorldClockSettingsContainer", "saveCurrentSetting currentSelectedClockInfo : " + currentSelectedClockInfo, LogLevel.IMPORTANT);

        // The wallpaper steps run only when the settings flag a wallpaper update; otherwise the
        // else branch only regroups the wallpaper for the clock type.
        if (settings.needToUpdateWallpaper) {
            WallpaperManager wpManager = WallpaperManager.getInstance(hostContext);
            int wallpaperFlags = ClockPackUtils.getWallpaperFlags(category);
            final int wallpaperType = settings.wallpaperType;

            saveWallpaper:
            {
                // With updateFlag the stored theme wallpaper type is reset to 0. Without it, a
                // nonzero stored value clears the wallpaper in the background and breaks out of
                // the block, skipping the apply and status steps below while still counting as a
                // wallpaper change.
                if (settings.updateFlag) {
                    getSubScreenSettingData().subHomeThemeWallpaperType.setValue(0).saveData();
                } else {
                    SettingData themeWallpaperType = getSubScreenSettingData().subHomeThemeWallpaperType;
                    themeWallpaperType.reload();
                    if ((Integer) themeWallpaperType.getValue() != 0) {
                        // A theme wallpaper is only cleared, in the background
                        ClearWallpaperCoroutine clearWallpaper = new ClearWallpaperCoroutine(wallpaperHelper, null);
                        CoroutineUtils.launch(wallpaperHelper.coroutineScope, null, clearWallpaper, 3);
                        break saveWallpaper;
                    }
                }
                // Both paths reach this point only after the stored value was found or saved as 0;
                // the reload re-reads it before the preview drawable is rendered to the cache.
                SettingData themeWallpaperType = getSubScreenSettingData().subHomeThemeWallpaperType;
                themeWallpaperType.reload();
                if ((Integer) themeWallpaperType.getValue() == 0) {
                    wallpaperHelper.renderDrawableToCache(settings.previewDrawable);
                }

                boolean isWallpaperSet;
                boolean isVisible;
                // Type 0 applies the image at imageFilePath and stores that path. Types 1 to 6 go
                // to applyDressroomWallpaper, whose result decides whether the flags below are
                // saved. Any other type except 99 applies nothing but is still recorded as set and
                // visible.
                if (wallpaperType != 99) {
                    switch (wallpaperType) {
                        case 0: {
                            String cachePath = settings.imageFilePath;
                            SubUIWallpaperUtils.setWallpaperFromPath(wpManager, cachePath, wallpaperFlags);
                            getSubScreenSettingData().subHomeMyWallpaperPath.setValue(cachePath).saveData();
                            isWallpaperSet = true;
                            isVisible = true;
                            break;
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            isWallpaperSet = wallpaperHelper.applyDressroomWallpaper(wallpaperType, wallpaperKey, false);
                            isVisible = true;
                            break;
                        default:
                            isWallpaperSet = true;
                            isVisible = true;
                            break;
                    }
                } else {
                    // Default wallpaper: clear the sub screen wallpaper
                    WallpaperManagerReflector.getInstance().clearWallpaper(wallpaperFlags, DeviceInfo.getInstance().getDisplayType(hostContext), wpManager);
                    wallpaperHelper.clearCoverWallpaper();
                    // A black bitmap and a key of 0 replace the stored wallpaper, and isVisible
                    // false later hides the wallpaper through subUiShowWallpaper.
                    getSubScreenSettingData().subHomeWallpaperBitmap.setValue(SubUIWallpaperUtils.createBlackBitmap());
                    getSubScreenSettingData().subHomeWallpaperKey.setValue(0L).saveData();
                    isWallpaperSet = true;
                    isVisible = false;
                }
                // Visibility and type are stored and observers notified only when the apply step
                // succeeded; a false from applyDressroomWallpaper leaves the old values in place.
                if (isWallpaperSet) {
                    getSubScreenSettingData().subUiShowWallpaper.setValue(isVisible).saveData();
                    getSubScreenSettingData().subHomeWallpaperType.setValue(wallpaperType).saveData();
                    LockContentProvider.notifySubWallpaperChange(hostContext);
                }
                CalviLixLogger.INSTANCE.updateStatusData("45012", String.valueOf(wallpaperType));
            }
            ClockLog.log("SubWorldClockSettingsContainer", "saveCurrentSetting: SubScreenWallpaperChanged!", LogLevel.HIGH_IMPORTANT);
            wallpaperChanged = true;
        } else {
            // The stored clock type is read before the update further down overwrites it, so the
            // coroutine gets the previous type alongside the new one from settings.
            SettingData selectedClockType = getSubScreenSettingData().selectedClockType;
            selectedClockType.reload();
            int selectedType = (Integer) selectedClockType.getValue();
            int clockType = settings.clockInfo.getClockType();
            ChangeWallpaperGroupCoroutine changeWallpaperGroup = new ChangeWallpaperGroupCoroutine(wallpaperHelper, selectedType, clockType, null);
            CoroutineUtils.launch(wallpaperHelper.coroutineScope, null, changeWallpaperGroup, 3);
            wallpaperChanged = false;
        }
        final int selectedColorPosition = getSelectedColorPos();
        // Friends clocks never count as a clock type change; for other clocks
        // ClockPackUtils.isClockStyleChanged decides from the settings' clock info and color
        // position.
        final boolean isClockTypeChanged = !ClockInfoManager.isFriendsClock(currentSelectedClockInfo) && ClockPackUtils.isClockStyleChanged(getContext(), category, settings.clockInfo, settings.selectedColorPosition);
        ClockLog.logDebug("SubWorldClockSettingsContainer", "updateClockType: isClockTypeChanged =" + isClockTypeChanged);
        if (isClockTypeChanged) {
            SettingData selectedClockType = getSubScreenSettingData().selectedClockType;
            selectedClockType.reload();
            // A new clock type also resets the stored custom info to -1, and each write gets its
            // own provider notification.
            selectedClockType.setValue(currentSelectedClockInfo.getClockType()).saveData();
            LockContentProvider.notifyLockSubClockTypeChange(getContext());
            SettingData clockCustomInfo = getSubScreenSettingData().subClockCustomInfo;
            clockCustomInfo.reload();
            clockCustomInfo.setValue(-1).saveData();
            LockContentProvider.notifyLockSubClockCustomInfoChange(getContext());
            // Group 8 clocks also get a vote for this clock type through ClockFaceProviderUtils.
            if (currentSelectedClockInfo.getClockGroup() == 8) {
                ClockFaceProviderUtils.voteUpClockFace(getContext(), currentSelectedClockInfo.getClockType(), 2);
            }
        }
        // Runs on every save, so a change to the color alone is saved even when the clock type
        // stayed the same.
        boolean colorChanged = applySelectedColor(selectedColorPosition);
        // Group 5 clocks save their cities from the preview and notify the world clock lock
        // setting URI; this is skipped when no preview exists.
        if (currentSelectedClockInfo.getClockGroup() == 5 && preview != null) {
            preview.saveCurrentCities();
            UriMatcher uriMatcher = LockContentProvider.uriMatcher;
            hostContext.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/lock_settings/lock_sub_world_clock"), null);
        }
        if (!isClockTypeChanged && !colorChanged) {
            changed = wallpaperChanged;
        } else {
            if (com.bumptech.glide.c_2.hasSubClockThemePackage(getContext())) {
                com.bumptech.glide.c_2.setSubClockThemePackage(getContext(), "");
            }
            ClockLog.log("SubWorldClockSettingsContainer", "saveCurrentSetting: SubClockStyleChanged! - currentSelectedClockInfo " + currentSelectedClockInfo + ", selectedColorPosition : " + selectedColorPosition, LogLevel.HIGH_IMPORTANT);
        }
        return changed;
    }

    @Override
    public final void onDetach() {
        if (preview != null) {
            preview.updateActivityListener();
        }
    }

    @Override
    public final boolean applySelectedColor(int selectedIdx) {
        // Reloads stored data so the comparison uses the saved index, and returns true only when
        // something was written. With stored index 2, selection 2 and SUB_UI category index 5 it
        // returns false; selecting 5 with a palette item rewrites the custom color and returns
        // true even if the index is unchanged.
        getSubScreenSettingData().loadData();
        if ((Integer) getSubScreenSettingData().selectedPaletteIndex.getValue() != selectedIdx) {
            getSubScreenSettingData().selectedPaletteIndex.setValue(selectedIdx);
            // When the new index equals the SUB_UI category index and a palette item is selected,
            // its color is stored together with the index in one saveData.
            if (selectedIdx == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.SUB_UI) && getSelectedPaletteItem() != null) {
                getSubScreenSettingData().selectedCustomColor.setValue(getSelectedPaletteItem().getColor());
            }
            getSubScreenSettingData().saveData();
            LockContentProvider.notifyLockSubPaletteInfoChange(getContext());
            return true;
        }
        if (selectedIdx == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.SUB_UI) && getSelectedPaletteItem() != null) {
            getSubScreenSettingData().selectedCustomColor.setValue(getSelectedPaletteItem().getColor()).saveData();
            LockContentProvider.notifyLockSubPaletteInfoChange(getContext());
            return true;
        }
        return false;
    }

    @Override
    public final void updatePreviewLayout(int selectedIndex, PaletteItem paletteItem) {
        ClockLog.logInfo("SubWorldClockSettingsContainer", "updatePreviewLayout");
        // Creates and wires the preview on demand if setupPreview has not run, so a palette update
        // can arrive first.
        if (preview == null) {
            preview = new WorldClockContainer(getContext(), settings, category);
            preview.setPreviewToActivityListener(previewListener);
            previewLayout.addView(preview);
        }
        // The palette item is applied only when contrast adjustment is available, passing true
        // here, where setupPreview passes false.
        if (ClockPackUtils.isContrastAdjustable(getContext(), 5)) {
            preview.updatePaletteItem(paletteItem, true);
        }
    }

    @Override
    public void setPreviewToActivityListener(PreviewToActivityListener previewToActivityListener) {
        // The preview receives the previewListener field rather than the argument, so it gets
        // whatever that field holds after the super call; a preview created later is wired in
        // updatePreviewLayout.
        super.setPreviewToActivityListener(previewToActivityListener);
        if (preview != null) {
            preview.setPreviewToActivityListener(previewListener);
        }
    }
}
