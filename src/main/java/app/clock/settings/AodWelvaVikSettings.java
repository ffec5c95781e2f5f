/*
 * Builds and saves the preview for face-widget clock pages. setupPreview gets a PluginEntry from
 * createPaletteItemWidget, which this class overrides to set per-type flags such as the tick flag.
 * It then sets the VeltaZo mode and palette on the entry's PluginState and places an inflated
 * AODWelvaVikClockPage in previewLayout. Boolean flags are changed through notifyChange only when
 * their value flips, while the VeltaZo type always reports its change. onSettingsResume restarts
 * the animation and turns a suspended VeltaZo state into an activated one. saveSettings persists
 * clock type and palette only when the style or color actually changed.
 */
package app.clock.settings;

import android.view.Gravity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import aod.common.AodCommonUtils;
import app.clock.widget.ClockInfoManager;
import app.veltazo.VeltaZoState;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import velmeria.AodClockSettingData;
import fendedex.PluginEntry;
import fendedex.PluginState;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.sdk.clockface.ClockFaceProviderUtils;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikClockPage;
import helper.AodHelper;

public final class AodWelvaVikSettings extends AbsClockSettingsContainer {
    public AODWelvaVikClockPage facePage;

    public AodWelvaVikSettings(Context context, ClockState acs, Category category) {
        super(context, acs, category);
    }

    @Override
    public final void setupPreview() {
        ClockInfo clockInfo = getClockInfo();
        int colorPos = getSelectedColorPos();
        // The color position is read before this check, but nothing is built for a missing clock
        // info; an exception is thrown instead.
        if (clockInfo == null) {
            throw new IllegalArgumentException("null clock info");
        }
        PluginEntry param = createPaletteItemWidget(colorPos);
        PluginState state = param.changes;
        // The PluginState inside the entry carries every preview flag set below, so it must exist.
        if (state == null) {
            throw new IllegalStateException("null page param");
        }
        // Group 4 clocks get a calendar bitmap in their page state.
        if (clockInfo.getClockGroup() == 4) {
            state.setBitmap(com.bumptech.glide.d_2.getAodCalendarBitmap());
        }
        // With VeltaZo supported, the animation is stopped and the mode is set to suspended until
        // onSettingsResume activates it. Change code 4 is raised only if animation was on, while
        // code 256 is always raised.
        if (AodCommonUtils.isSupportVeltaZo(getContext(), this.settings.clockInfo, FeatureFlags.veltaZoFlag)) {
            if (state.animating) {
                state.notifyChange(4);
            }
            state.animating = false;
            VeltaZoState veltaZoState = VeltaZoState.LIVE_CLOCK_SW_SUSPENDED;
            state.notifyChange(256);
            state.veltaZoType = veltaZoState;
        } else if (clockInfo.getCategory() == Category.AOD) {
            VeltaZoState veltaZoState2 = VeltaZoState.LIVE_CLOCK_DISABLED;
            state.notifyChange(256);
            state.veltaZoType = veltaZoState2;
        }
        // The palette for the selected position goes into the state before the page receives its
        // params.
        setProperPaletteItem(state, colorPos);
        AODWelvaVikClockPage welvaVikPage = (AODWelvaVikClockPage) View.inflate(getContext(), R.layout.common_layout_face_widget_clock_page, null);
        welvaVikPage.setPageParams(param);
        param.setState(state);
        this.facePage = welvaVikPage;
        this.previewLayout.addView(welvaVikPage);
        // A clock whose gravity is not centered is aligned to the parent's start. The cast
        // requires previewContainer to carry RelativeLayout params.
        if (ClockInfoManager.getClockGravity(getClockInfo()) != Gravity.CENTER) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.previewContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            this.previewContainer.setLayoutParams(params);
        }
    }

    @Override
    public final PluginEntry createPaletteItemWidget(int colorPos) {
        PluginEntry param = super.createPaletteItemWidget(colorPos);
        PluginState pageState = param.changes;
        switch (pageState.info.getClockType()) {
            case 11:
                break;
            case 50014:
                pageState.markLoadedOnce();
                break;
            default:
                // The type is read again here, so this inner switch works like extra cases of the
                // outer one.
                switch (pageState.info.getClockType()) {
                    case 50004:
                    case 50005:
                    case 50006:
                    case 50007:
                        app.helper.AodHelper.fillBridaVelParams(getContext(), pageState);
                        break;
                    default:
                        break;
                }
                break;
        }
        // The tick flag is turned on for every clock except type 11 outside group 8. For example,
        // type 11 in group 3 keeps its flag, while type 11 in group 8 gets ticks and a loaded-once
        // mark. Change code 2048 is raised only when the flag was off.
        if (pageState.info.getClockGroup() == 8) {
            if (!pageState.tickEnabled) {
                pageState.notifyChange(2048);
            }
            pageState.tickEnabled = true;
            pageState.markLoadedOnce();
        } else {
            boolean isLunar = pageState.info.getClockType() == 11;
            if (!isLunar) {
                if (!pageState.tickEnabled) {
                    pageState.notifyChange(2048);
                }
                pageState.tickEnabled = true;
            }
        }
        return param;
    }

    @Override
    public int getStartPadding() {
        // Clocks that are not centered use the clock side padding in place of the base start
        // padding.
        if (ClockInfoManager.getClockGravity(getClockInfo()) != Gravity.CENTER) {
            return getClockSidePadding();
        }
        return super.getStartPadding();
    }

    @Override
    public int getTopMargin() {
        // With the reduced-margin flag on, groups 4 and 9 use a tenth of the scaled card height,
        // so a 900-pixel card gives a top margin of 90.
        if (FeatureFlags.REDUCED_TOP_MARGIN && (getClockInfo().getClockGroup() == 4 || getClockInfo().getClockGroup() == 9)) {
            return (int) (this.settings.scaledHeightOfCardView * 0.1f);
        }
        return super.getTopMargin();
    }

    @Override
    public final void onDetach() {
        // Leaving this container enables the activity's apply button again through the preview
        // listener.
        if (this.previewListener != null) {
            ((com.bumptech.glide.manager.l_2) this.previewListener).setApplyButtonEnabled(true);
        }
    }

    @Override
    public final void updatePreviewLayout(int position, PaletteItem newPalette) {
        // The new palette is written into the page's existing state, and the params are set again
        // so the page picks up the change; any missing link in the chain skips the update.
        if (this.facePage != null) {
            PluginEntry pageParams = this.facePage.getPageParams();
            if (pageParams != null) {
                PluginState changes = pageParams.changes;
                if (changes != null) {
                    changes.setPalette(newPalette);
                    this.facePage.setPageParams(pageParams);
                }
            }
        }
    }

    @Override
    public final void onSettingsResume() {
        // Undoes the pause state that setupPreview set. Animation is switched back on, and a
        // suspended VeltaZo mode becomes activated, while any other mode is left unchanged.
        if (this.facePage != null && this.facePage.getPageParams() != null && this.facePage.getPageParams().changes != null) {
            PluginState pageState = this.facePage.getPageParams().changes;
            if (!pageState.animating) {
                pageState.notifyChange(4);
            }
            pageState.animating = true;
            if (pageState.veltaZoType == VeltaZoState.LIVE_CLOCK_SW_SUSPENDED) {
                VeltaZoState veltaZoState = VeltaZoState.LIVE_CLOCK_SW_ACTIVATED;
                pageState.notifyChange(256);
                pageState.veltaZoType = veltaZoState;
            }
            this.facePage.setPageParams(this.facePage.getPageParams());
        }
    }

    @Override
    public final boolean saveSettings() {
        ClockInfo clockInfo = getClockInfo();
        String message;
        if (clockInfo == null) {
            message = "saveCurrentSetting is skipped : clock info is null";
        } else if (clockInfo.getClockGroup() == 7) {
            message = "saveCurrentSetting: return - THEME";
        } else {
            ClockLog.logWithLevel("AODClockSettingsContainer", "saveCurrentSetting currentSelectedClockInfo : " + clockInfo, LogLevel.IMPORTANT);
            // The style comparison runs before the color is applied, so it still compares the
            // selection with the stored settings.
            boolean contentChanged = ClockPackUtils.isClockStyleChanged(getContext(), this.category, this.settings != null ? this.settings.clockInfo : null, this.settings != null ? this.settings.selectedColorPosition : 0);
            // This runs even when the style already changed, so the selected color is always
            // applied, and its return value records whether the palette or color differed.
            boolean paletteOrColorChanged = applySelectedColor(getSelectedColorPos());
            if (contentChanged || paletteOrColorChanged) {
                if (clockInfo.getClockGroup() != 7) {
                    AodHelper.updateClockSetting(getContext(), this.settingsHelper);
                }
                AodClockSettingData settingsData = new AodClockSettingData(getContext());
                settingsData.loadData();
                settingsData.selectedClockType.setValue(Integer.valueOf(clockInfo.getClockType()));
                int colorPos = getSelectedColorPos();
                // Group 2 stores the palette index even with high text contrast on; other groups
                // store it only when high text contrast is off.
                if (clockInfo.getClockGroup() == 2 || !ClockPackUtils.isHighTextContrastEnabled(getContext())) {
                    settingsData.selectedPaletteIndex.setValue(colorPos);
                }
                settingsData.save();
                AodCommonUtils.notifyAodClockTypeChanged(getContext());
                // Group 8 clocks also report the chosen face to ClockFaceProviderUtils with a
                // count of 1.
                if (clockInfo.getClockGroup() == 8) {
                    ClockFaceProviderUtils.voteUpClockFace(getContext(), clockInfo.getClockType(), 1);
                }
                ClockLog.logWithLevel("AODClockSettingsContainer", "saveCurrentSetting: AODClockStyleChanged! - currentSelectedClockInfo " + clockInfo + ", colorPos : " + colorPos, LogLevel.HIGH_IMPORTANT);
                return true;
            }
            return false;
        }
        ClockLog.logWithLevel("AODClockSettingsContainer", message, LogLevel.IMPORTANT);
        return false;
    }
}
