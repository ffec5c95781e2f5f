/*
 * World-clock variant of the settings container. It places a WorldClockContainer preview inside
 * the inherited preview layout and passes panel events, pause, resume and listener changes on to
 * it. Saving writes the clock type and palette index to the AOD clock settings and signals the
 * clock type change. For some clock groups it also saves the cities or refreshes the clock setting
 * through AodHelper.
 */
package app.clock.settings;

import android.content.Context;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.feature.FeatureFlags;

import app.panel.PanelState;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import aod.common.AodCommonUtils;
import helper.AodHelper;
import velmeria.AodClockSettingData;

public final class AodWorldClockSettingsContainer extends AbsClockSettingsContainer {
    public WorldClockContainer preview;

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void setupPreview() {
        this.preview = new WorldClockContainer(getContext(), this.settings);
        if (ClockPackUtils.isContrastAdjustable(getContext(), 5))
            this.preview.updatePaletteItem(ClockPackUtils.getAodPaletteItem(getSelectedColorPos(),
                    getContext(), PaletteCode.PALETTE_AOD), false);
        this.previewLayout.addView(this.preview);
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void onSettingsEvent(PanelState panelState) {
        // Relies on preview, which setupPreview creates during construction.
        this.preview.onPanelStateChanged(panelState);
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public int getTopMargin() {
        // On folds the margin is a tenth of the scaled card height, so 800 px gives 80; elsewhere
        // it comes from a dimension resource. The base constructor calls this early, which works
        // because it assigns settings first.
        return (int) (FeatureFlags.IS_FOLD ? settings.scaledHeightOfCardView * 0.1f :
                getResources().getDimension(R.dimen.settings_clock_pack_preview_top_margin_world));
    }

    public AodWorldClockSettingsContainer(Context context, ClockState settings, Category category) {
        super(context, settings, category);
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void onSettingsResume() {
        this.preview.refreshPaletteOnAnimation();
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void onSettingsPause() {
        this.preview.updatePaletteAndPrimaryColor();
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public boolean saveSettings() {
        ClockInfo clockInfo = getClockInfo();
        if (clockInfo == null) {
            ClockLog.logInfo("AODWorldClockSettingsContainer", "saveCurrentSetting is skipped because clockInfo is null");
            return false;
        }
        ClockLog.logInfo("AODWorldClockSettingsContainer", "saveCurrentSetting");
        AodClockSettingData clockSettingData = new AodClockSettingData(getContext());
        clockSettingData.loadData();
        clockSettingData.selectedClockType.setValue(clockInfo.getClockType());
        // With high text contrast on, the palette is left as stored and only the clock type is
        // saved.
        if (!ClockPackUtils.isHighTextContrastEnabled(getContext())) {
            // applySelectedColor loads and saves its own settings copy; the index is then set
            // again on this copy so that its saveData writes the same position.
            applySelectedColor(getSelectedColorPos());
            clockSettingData.selectedPaletteIndex.setValue(getSelectedColorPos());
        }
        clockSettingData.saveData();
        // Sent after saveData, so whoever reacts reads the new clock type.
        AodCommonUtils.notifyAodClockTypeChanged(getContext());
        // Cities are saved only for clock group 5, and the AodHelper refresh is skipped for group
        // 7.
        if (clockInfo.getClockGroup() == 5) {
            WorldClockContainer worldClockContainer = this.preview;
            if (worldClockContainer != null) {
                worldClockContainer.saveCurrentCities();
            }
        }
        if (clockInfo.getClockGroup() != 7) {
            AodHelper.updateClockSetting(getContext(), this.settingsHelper);
        }
        return false;
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void onDetach() {
        WorldClockContainer worldClockContainer = this.preview;
        if (worldClockContainer != null) {
            worldClockContainer.updateActivityListener();
        }
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void updatePreviewLayout(int i, PaletteItem paletteItem) {
        ClockLog.logInfo("AODWorldClockSettingsContainer", "updatePreviewLayout");
        if (this.preview == null) {
            this.preview = new WorldClockContainer(getContext(), this.settings);
            this.preview.setPreviewToActivityListener(this.previewListener);
            this.previewLayout.addView(this.preview);
        }
        if (ClockPackUtils.isContrastAdjustable(getContext(), 5))
            this.preview.updatePaletteItem(paletteItem, true);
    }

    @Override // app.clock.settings.AbsClockSettingsContainer
    public void setPreviewToActivityListener(PreviewToActivityListener previewToActivityListener) {
        // The base call stores the listener and enables its apply button when it is non-null; the
        // stored value is then passed to the preview if one exists.
        super.setPreviewToActivityListener(previewToActivityListener);
        WorldClockContainer worldClockContainer = this.preview;
        if (worldClockContainer != null) {
            worldClockContainer.setPreviewToActivityListener(this.previewListener);
        }
    }
}
