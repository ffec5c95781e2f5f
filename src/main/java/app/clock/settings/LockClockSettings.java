/*
 * Lets the user pick and save a lock screen clock and its colour, and shows a preview page for the
 * choice. setupPreview inflates the page and fills it through createPaletteItemWidget, which
 * adjusts the plugin state for the current clock and then calls setProperPaletteItem to apply the
 * colour. updatePreviewLayout applies a new palette to the same page when the user taps another
 * colour. saveSettings stores the clock type in LockScreenSettingData, then calls
 * applySelectedColor to store the colour, and LockContentProvider notifies listeners after each
 * write.
 */
package app.clock.settings;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import app.clock.widget.ClockInfoManager;
import app.device.ClockFaceUtils;
import app.palette2.PaletteControllerImpl;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;
import velmeria.LockScreenSettingData;
import velmeria.SettingData;
import clock.util.ClockUtils;
import fendedex.PluginEntry;
import fendedex.PluginState;
import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.provider.LockContentProvider;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceProviderUtils;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;

public final class LockClockSettings extends AbsClockSettingsContainer {
    /**
     * The preview page is created in setupPreview; until then updatePreviewLayout finds it null
     * and does nothing.
     */
    public AODWelvaVikClockPage clockPage;

    public LockClockSettings(Context context, ClockState state, Category category) {
        super(context, state, category);
    }

    @Override
    public final void setupPreview() {
        // The page is inflated without a parent, so its parameters are set first and then it is
        // added to previewLayout by hand.
        clockPage = (AODWelvaVikClockPage) View.inflate(getContext(), R.layout.common_layout_face_widget_clock_page, null);
        clockPage.setPageParams(createPaletteItemWidget(getSelectedColorPos()));
        previewLayout.addView(clockPage);
        // The returned instance is discarded, and getClockGravity is called statically.
        ClockInfoManager.getInstance(getContext());
        // 17 is Gravity.CENTER, 20 is RelativeLayout.ALIGN_PARENT_START
        if (ClockInfoManager.getClockGravity(getClockInfo()) != 17) {
            // Clocks that are not centred pin the preview container to the start edge, and
            // getStartPadding adds side padding under the same gravity test.
            RelativeLayout.LayoutParams previewContainerParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            previewContainerParams.addRule(20);
            previewContainer.setLayoutParams(previewContainerParams);
        }
    }

    @Override
    public final PluginEntry createPaletteItemWidget(int position) {
        // The base entry comes from the superclass; its state in entry.changes is edited here and
        // stored back through setState.
        PluginEntry entry = super.createPaletteItemWidget(position);

        ClockLog.logInfoAt("LockClockSettingsContainer", "makeWelvaVikPageParams: lock" + position, LogLevel.IMPORTANT);
        PluginState pluginState = entry.changes;
        pluginState.clearFirstLoad();
        if (ClockFaceUtils.isLandscape(getContext())) {
            pluginState.offsetY = 2;
        }
        // notifyChange(1024) fires only when showAnimation goes from false to true, so building
        // the entry again does not notify twice.
        if (pluginState.info.getClockType() == 6) {
            if (!pluginState.showAnimation) {
                pluginState.notifyChange(1024);
            }
            pluginState.showAnimation = true;
        }
        if (pluginState.info.getClockGroup() == 8) {
            pluginState.markLoadedOnce();
        }
        // The palette is applied last, after the type and group adjustments, using the colour
        // position currently selected.
        setProperPaletteItem(pluginState, getSelectedColorPos());
        entry.setState(pluginState);
        return entry;
    }

    @Override
    public int getStartPadding() {
        ClockInfoManager.getInstance(getContext());
        if (ClockInfoManager.getClockGravity(getClockInfo()) != 17) {
            return getClockSidePadding();
        }
        return super.getStartPadding();
    }

    @Override
    public final boolean saveSettings() {
        boolean isAod;

        ClockInfo currentSelectedClockInfo = getClockInfo();
        boolean ok = true;
        if (currentSelectedClockInfo == null) {
            ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting is skipped because clock info is null", LogLevel.IMPORTANT);
            ok = false;
        }
        if (!ok) {
            return false;
        }
        // Group 7 copies the lock theme clock package setting through setLockThemePackage and
        // returns without storing a clock type or colour.
        if (currentSelectedClockInfo.getClockGroup() == 7) {
            ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting: saveThemeClock: " + currentSelectedClockInfo.getClockGroup(), LogLevel.IMPORTANT);
            ClockUtils.setLockThemePackage(getContext(), (String) new LockScreenSettingData(getContext()).lockThemeClockPackageSettings.getValue());
            return false;
        }
        ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting currentSelectedClockInfo : " + currentSelectedClockInfo, LogLevel.IMPORTANT);
        LockScreenSettingData lockScreenData = new LockScreenSettingData(getContext());
        boolean isStyleChanged = false;
        // isAod is true when isClockStyleChanged reports a change from the saved settings, and a
        // friends clock always counts as unchanged. With no saved settings, the comparison uses
        // null info and colour position 0.
        if (ClockInfoManager.isFriendsClock(currentSelectedClockInfo)) {
            isAod = false;
        } else {
            Context context = getContext();
            ClockInfo savedClockInfo = this.settings != null ? this.settings.clockInfo : null;
            isAod = ClockPackUtils.isClockStyleChanged(context, this.category, savedClockInfo, this.settings != null ? this.settings.selectedColorPosition : 0);
        }
        if (isAod) {
            SettingData selectedClockType = lockScreenData.selectedClockType;
            // The setting is reloaded, overwritten with the current clock type and written to
            // secure prefs before listeners are notified.
            selectedClockType.reload();
            selectedClockType.setValue(currentSelectedClockInfo.getClockType()).saveToSecurePrefs();
            LockContentProvider.notifyLockClockTypeChange(getContext());
            if (currentSelectedClockInfo.getClockGroup() == 8) {
                ClockFaceProviderUtils.voteUpClockFace(getContext(), currentSelectedClockInfo.getClockType(), 2);
            }
        } else {
            Context context = getContext();
            // If the style is unchanged, listeners are still notified when the system setting
            // lockstar_enabled is non-zero (it defaults to 0 when missing) or when the clock is in
            // group 8. Here isStyleChanged only records the lockstar flag.
            if (context != null && Settings.System.getInt(context.getContentResolver(), "lockstar_enabled", 0) != 0) {
                isStyleChanged = true;
            }
            if (isStyleChanged) {
                ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting: notify clock type in spite of same clock type if lockstar is enabled", LogLevel.IMPORTANT);
                LockContentProvider.notifyLockClockTypeChange(getContext());
            } else if (currentSelectedClockInfo.getClockGroup() == 8) {
                ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting: notify clock type in spite of same clock type if clockface clock group", LogLevel.IMPORTANT);
                LockContentProvider.notifyLockClockTypeChange(getContext());
            }
        }
        // This value is only used in the log line below.
        int selectedColorPos = getSelectedColorPos();
        // isStyleChanged is reused here to mean the color was stored. The color is not saved while
        // high text contrast is on.
        isStyleChanged = !ClockPackUtils.isHighTextContrastEnabled(getContext()) ? applySelectedColor(getSelectedColorPos()) : false;
        // When neither the type nor the colour was stored, it returns before any lock theme is
        // reset.
        if (!isAod && !isStyleChanged) {
            return false;
        }
        // Once something has been stored, any lock theme package is reset.
        if (ClockUtils.hasLockThemePackage(getContext())) {
            ClockUtils.resetAllLockThemes(getContext());
        }
        ClockLog.logInfoAt("LockClockSettingsContainer", "saveCurrentSetting: LockClockStyleChanged! - currentSelectedClockInfo " + currentSelectedClockInfo + ", selectedColorPosition : " + selectedColorPos, LogLevel.HIGH_IMPORTANT);
        return true;
    }

    @Override
    public final void setProperPaletteItem(PluginState pluginState, int selectedColorPosition) {
        ClockLog.logInfoAt("LockClockSettingsContainer", "setProperPaletteItem: " + selectedColorPosition, LogLevel.IMPORTANT);

        boolean isThemeClock = false;
        switch (pluginState.info.getClockType()) {
            case 50008:
            case 50009:
            case 50010:
            case 50011:
            case 50012:
            case 50013:
                isThemeClock = true;
                break;
            default:
                break;
        }
        if (isThemeClock) {
            pluginState.setPalette(new PaletteItem(ResourceUtils.getKeyguardThemeClockDateColor(getContext())));
        } else if (selectedColorPosition == PaletteControllerImpl.getInstance(getContext()).getAdaptiveColorIndex()) {
            pluginState.setAlignment(ClockFaceUtils.calculateAdaptiveTextColor(getContext()), true);
            return;
        } else if (selectedColorPosition == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN)) {
            // If no palette item has been selected yet, the custom colour last saved in
            // LockScreenSettingData is used.
            pluginState.setPalette(getSelectedPaletteItem() != null ? getSelectedPaletteItem() : new PaletteItem(((Integer) new LockScreenSettingData(getContext()).selectedCustomColor.getValue()).intValue()));
            return;
        } else {
            // The palette code comes from the category, the saved clock info and the preview
            // drawable, and the palette is then indexed by the colour position.
            pluginState.setPalette(PaletteControllerImpl.getInstance(getContext()).getPaletteItem(ClockPackUtils.getPaletteCode(getContext(), this.category, this.settings.clockInfo, this.settings.previewDrawable, false), selectedColorPosition));
        }
        pluginState.setAlignment(0, false);
    }

    @Override
    public final void showPreviewLayout() {
        // INVISIBLE keeps the layout's space; the rest of the work is posted to run later on the
        // view's message queue.
        contentLayout.setVisibility(View.INVISIBLE);
        contentLayout.post(new androidx.activity.b_2(14, this));
    }

    @Override
    public final void onDetach() {
        if (previewListener != null) {
            ((l_2) previewListener).setApplyButtonEnabled(true);
        }
    }

    @Override
    public final boolean applySelectedColor(int selectedColorPosition) {
        LockScreenSettingData lockScreenSettingData = new LockScreenSettingData(getContext());
        lockScreenSettingData.loadData();
        SettingData lockAdaptiveColor = lockScreenSettingData.lockAdaptiveColor;
        SettingData selectedCustomColor = lockScreenSettingData.selectedCustomColor;
        SettingData selectedPaletteIndex = lockScreenSettingData.selectedPaletteIndex;
        // A non-zero stored flag means the adaptive colour was active.
        boolean isOldColorAdaptive = ((Integer) lockAdaptiveColor.getValue()).intValue() != 0;
        // Switching to adaptive sets only the flag; the stored palette index and custom colour
        // stay as they were.
        if (!isOldColorAdaptive && selectedColorPosition == PaletteControllerImpl.getInstance(getContext()).getAdaptiveColorIndex()) {
            lockAdaptiveColor.setValue(1);
            lockScreenSettingData.saveData();
        } else if (isOldColorAdaptive && selectedColorPosition != PaletteControllerImpl.getInstance(getContext()).getAdaptiveColorIndex()) {
            lockAdaptiveColor.setValue(0);
            selectedPaletteIndex.setValue(selectedColorPosition);
            if (selectedColorPosition == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN) && getSelectedPaletteItem() != null) {
                selectedCustomColor.setValue(getSelectedPaletteItem().getColor());
            }
            lockScreenSettingData.saveData();
        } else if (!isOldColorAdaptive && ((Integer) selectedPaletteIndex.getValue()).intValue() != selectedColorPosition) {
            selectedPaletteIndex.setValue(selectedColorPosition);
            if (selectedColorPosition == PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN) && getSelectedPaletteItem() != null) {
                selectedCustomColor.setValue(getSelectedPaletteItem().getColor());
            }
            lockScreenSettingData.saveData();
        } else if (isOldColorAdaptive || selectedColorPosition != PaletteControllerImpl.getInstance(getContext()).getCategoryIndex(Category.LOCK_SCREEN) || getSelectedPaletteItem() == null) {
            return false;
        } else {
            // Only this branch saves just the one setting through saveToSecurePrefs instead of
            // calling saveData.
            selectedCustomColor.setValue(getSelectedPaletteItem().getColor()).saveToSecurePrefs();
        }
        LockContentProvider.notifyLockPaletteInfoChange(getContext());
        return true;
    }

    @Override
    public final void updatePreviewLayout(final int position, final PaletteItem paletteItem) {
        if (clockPage != null) {
            PluginEntry pluginEntry = clockPage.getPageParams();
            if (pluginEntry != null) {
                PluginState pluginState = pluginEntry.changes;
                if (pluginState != null) {
                    boolean isThemeClock = false;
                    switch (pluginState.info.getClockType()) {
                        case 50008:
                        case 50009:
                        case 50010:
                        case 50011:
                        case 50012:
                        case 50013:
                            isThemeClock = true;
                            break;
                        default:
                            break;
                    }
                    if (isThemeClock) {
                        pluginState.setPalette(new PaletteItem(ResourceUtils.getKeyguardThemeClockDateColor(getContext())));
                        pluginState.setAlignment(0, false);
                    } else if (position == PaletteControllerImpl.getInstance(getContext()).getAdaptiveColorIndex()) {
                        pluginState.setAlignment(ClockFaceUtils.calculateAdaptiveTextColor(getContext()), true);
                    } else {
                        pluginState.setPalette(paletteItem);
                        pluginState.setAlignment(0, false);
                    }
                    // notifyChange(4) fires only on the first update that sets animating, and the
                    // entry is set on the page again so the page picks up the state.
                    if (!pluginState.animating) {
                        pluginState.notifyChange(4);
                    }
                    pluginState.animating = true;
                    clockPage.setPageParams(pluginEntry);
                }
            }
        }
    }
}
