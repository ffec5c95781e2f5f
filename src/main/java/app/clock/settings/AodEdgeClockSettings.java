/*
 * Shows and saves the always-on-display edge clock, whose only user choice here is which screen
 * edge the clock sits on. setupPreview inflates an EdgeClockView into previewLayout and adds a
 * position button; the side lives in settings.edgeClockPosition, where 1 means right and -1 left.
 * Each button click, window attach and the setup itself run updateEdgeClockPosition, which lays
 * the clock out again and swaps the button icon. Panel expand and collapse events move the
 * footer's button row up or down. saveSettings writes the side to the system setting
 * "aod_edgeclock_pos", then stores clock type and palette in AodClockSettingData and sends
 * notifications.
 */
package app.clock.settings;

import android.view.Gravity;
import android.view.ViewGroup;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import velmeria.AodClockSettingData;
import battery.ui.BatteryLevelView;
import com.samsung.android.app.aod.setting.AdditionalSettingsButton;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.uniform.widget.clock.EdgeClockView;
import androidx.constraintlayout.widget.ConstraintSet;
import helper.AodHelper;
import app.panel.PanelState;

public final class AodEdgeClockSettings extends AbsClockSettingsContainer {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays null until setupPreview runs, so the resume, pause, palette and position methods each
     * check it before use.
     */
    public EdgeClockView edgeClockView;
    public AdditionalSettingsButton positionButton;
    /**
     * Starts true, so a first EXPANDED event changes nothing and only a COLLAPSED event forces a
     * relayout.
     */
    public boolean panelExpanded = true;

    public AodEdgeClockSettings(Context context, ClockState acs, Category category) {
        super(context, acs, category);
    }

    @Override
    public final void onSettingsEvent(PanelState newPanelState) {
        ClockLog.logInfo("AODEdgeClockSettingsContainer", "onPanelStateChanged mPanelExpanded: " + this.panelExpanded + " , newPanelState:" + newPanelState);
        // A panel state other than EXPANDED or COLLAPSED keeps the current flag, and the check
        // below then skips the layout work.
        boolean pendingPanelExpanded = this.panelExpanded;
        if (newPanelState == PanelState.EXPANDED) {
            pendingPanelExpanded = true;
        } else if (newPanelState == PanelState.COLLAPSED) {
            pendingPanelExpanded = false;
        }
        // The constraints are rebuilt only when the flag actually flips, so repeated events for
        // the same state cost nothing.
        if (this.panelExpanded != pendingPanelExpanded) {
            this.panelExpanded = pendingPanelExpanded;
            ClockLog.logInfo("AODEdgeClockSettingsContainer", "updateAdditionalSettingsButtonLayout");
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies every current constraint of the footer, so applying the set
            // afterwards changes only the bias set next.
            constraintSet.clone(this.footerLayout);
            // An expanded panel gives bias 0.25, which places the button container a quarter of
            // the way down its free vertical space; a collapsed one gives 0.75.
            constraintSet.setVerticalBias(R.id.aod_layout_settings_additional_settings_buttons_container, this.panelExpanded ? 0.25f : 0.75f);
            constraintSet.applyTo(this.footerLayout);
        }
    }

    @Override
    public int getTopMargin() {
        // getDimension returns pixels as a float, and the cast drops the fraction, so 37.8 becomes
        // 37.
        return (int) getResources().getDimension(R.dimen.settings_clock_pack_preview_top_margin_edge);
    }

    @Override
    public final void setupPreview() {
        this.previewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.previewLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams previewContainerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewContainerLayoutParams.topMargin = 0;
        setLayoutParams(previewContainerLayoutParams);
        ClockPackUtils.addRelativeRules(this.footerLayout, 14);
        this.footerLayout.setVisibility(View.VISIBLE);
        AdditionalSettingsButton positionButton = (AdditionalSettingsButton) View.inflate(getContext(), R.layout.settings_clockstyle_additional_settings_button, null);
        this.additionalButtonsContainer.addView(positionButton);
        this.positionButton = positionButton;
        // 0 means no side has been chosen yet. The value is then seeded from the system setting,
        // which falls back to 1 (right) when the setting is absent.
        if (this.settings.edgeClockPosition == 0) {
            int position = Settings.System.getInt(getContext().getContentResolver(), "aod_edgeclock_pos", 1);
            ClockState clockState = this.settings;
            // A stored 0 becomes -1 (left). For example, a stored 0 gives -1, a missing setting
            // gives 1, and any other stored value is copied unchanged.
            if (position == 0) {
                position = -1;
            }
            clockState.edgeClockPosition = position;
        }
        // A click moves the clock to the other side: 1 is right, -1 left.
        this.positionButton.setOnClickListener(view -> {
            this.settings.edgeClockPosition = this.settings.edgeClockPosition == 1 ? -1 : 1;
            // A click relays out with a rate of 1.0, unlike the density rate used at setup.
            updateEdgeClockPosition(1.0f);
        });
        this.positionButton.setTextResource(R.string.settings_clock_pack_edge_clock_position);
        ClockInfo clockInfo = getClockInfo();
        EdgeClockView edgeClockView = (EdgeClockView) View.inflate(getContext(), clockInfo.getLayoutId(), null);
        // The preview shows the battery level from a resource integer, not the device's live
        // level.
        edgeClockView.setFixedBatteryLevel(getContext().getResources().getInteger(R.integer.preview_battery_level));
        edgeClockView.setAlpha(1.0f);
        edgeClockView.setVisibility(View.VISIBLE);
        // The font type comes from the stored AOD settings through getClockFontTypeInternal.
        edgeClockView.setFontType(getClockFontTypeInternal(), "");
        BatteryLevelView batteryLevelView = edgeClockView.findViewById(R.id.common_battery_container);
        batteryLevelView.setGravity(Gravity.CENTER);
        batteryLevelView.setCategory(Category.AOD);
        this.edgeClockView = edgeClockView;
        // The view is added here, and updateEdgeClockPosition removes it and adds it again right
        // after, so it is previewLayout's only child.
        this.previewLayout.addView(this.edgeClockView);
        // The first layout is scaled by the screen density rate; attach and click later use 1.0.
        updateEdgeClockPosition(ClockPackUtils.getScreenDensityRate(getContext()));
        CalviLixLogger.logScreen(getContext(), "204");
    }

    @Override
    public final void onSettingsResume() {
        // The palette animation is refreshed only when ClockPackUtils reports the contrast as
        // adjustable for this case.
        if (this.edgeClockView != null && ClockPackUtils.isContrastAdjustable(getContext(), 6)) {
            this.edgeClockView.refreshPaletteOnAnimation(true);
        }
    }

    @Override
    public final void onSettingsPause() {
        if (this.edgeClockView != null && ClockPackUtils.isContrastAdjustable(getContext(), 6)) {
            // On pause the clock goes back to the AOD palette of the currently selected color
            // position.
            this.edgeClockView.updatePaletteAndPrimaryColor(ClockPackUtils.getAodPaletteItem(getSelectedColorPos(), getContext(), PaletteCode.PALETTE_AOD));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lays the clock out again each time the container is attached, so the side shown matches
        // settings.edgeClockPosition.
        updateEdgeClockPosition(1.0f);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Rebuilds the preview for the current side. It clears previewLayout, adds the clock view
     * back, chooses the side, lets ClockPackUtils position the clock with the given scale rate,
     * and sets the matching button icon.
     */
    public final void updateEdgeClockPosition(float rate) {
        if (this.edgeClockView == null) {
            ClockLog.logWithLevel("AODEdgeClockSettingsContainer", "updateEdgeClockPosition mEdgeClockView is null", LogLevel.IMPORTANT);
            return;
        }
        this.previewLayout.removeAllViews();
        this.previewLayout.addView(this.edgeClockView);
        // Right is the default. With a button present, only a position of exactly 1 counts as
        // right, so -1 or any other value shows the clock on the left.
        boolean isRightSideEdgeClock = true;
        if (this.positionButton == null) {
            ClockLog.logWithLevel("AODEdgeClockSettingsContainer", "isRightSideEdgeClock mEdgeClockPositionButton is null", LogLevel.IMPORTANT);
        } else if (this.settings.edgeClockPosition != 1) {
            isRightSideEdgeClock = false;
        }
        ClockPackUtils.layoutEdgeClock(getContext(), this.previewLayout, isRightSideEdgeClock, false, true, rate);
        this.positionButton.setImageResource(isRightSideEdgeClock ? R.drawable.aod_setting_edge_clock_icon_position_right : R.drawable.aod_setting_edge_clock_icon_position_left);
    }

    @Override
    public void setPreviewToActivityListener(PreviewToActivityListener l) {
        super.setPreviewToActivityListener(l);
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void updatePreviewLayout(int position, PaletteItem newPalette) {
        // A newly picked palette is animated onto the clock only under the same contrast check
        // used on resume and pause.
        if (this.edgeClockView != null && ClockPackUtils.isContrastAdjustable(getContext(), 6)) {
            this.edgeClockView.updatePaletteOnAnimation(newPalette, true);
        }
    }

    @Override
    public final boolean saveSettings() {
        ClockLog.logWithLevel("AODEdgeClockSettingsContainer", "saveCurrentSetting", LogLevel.IMPORTANT);
        Context context = getContext();
        int edgeClockPosition = this.settings.edgeClockPosition;
        ContentResolver contentResolver = context.getContentResolver();
        // Settings.System.putInt throws SecurityException when the app may not write system
        // settings. The catch only logs, so the clock type and palette are still saved.
        try {
            Settings.System.putInt(contentResolver, "aod_edgeclock_pos", edgeClockPosition);
        } catch (SecurityException e) {
            ClockLog.logInfo("ClockPackSettingsUtils", "setSystemSettings: " + e.toString());
        }
        AodClockSettingData settingsData = new AodClockSettingData(getContext());
        // Loading first keeps the stored values of fields this method does not set when save
        // writes them back.
        settingsData.loadData();
        settingsData.selectedClockType.setValue(Integer.valueOf(this.settings.clockInfo.getClockType()));
        // With high text contrast on, the selected color is neither applied nor stored, so the
        // previously saved palette index stays.
        if (!ClockPackUtils.isHighTextContrastEnabled(getContext())) {
            applySelectedColor(getSelectedColorPos());
            settingsData.selectedPaletteIndex.setValue(Integer.valueOf(getSelectedColorPos()));
        }
        settingsData.save();
        AodCommonUtils.notifyAodClockTypeChanged(getContext());
        // Clocks in group 7 skip the AodHelper settings update; all others run it.
        if (this.settings.clockInfo.getClockGroup() != 7) {
            AodHelper.updateClockSetting(getContext(), this.settingsHelper);
        }
        // The listener is told the apply finished for this category only after every store above
        // has been written.
        if (this.previewListener != null) {
            ((com.bumptech.glide.manager.l_2) this.previewListener).onApplyCompleted(this.category);
        }
        return true;
    }

    private int getClockFontTypeInternal() {
        // The stored font type is unboxed to int, so it must be a non-null Integer.
        int clockFontType = (Integer) new AodClockSettingData(getContext()).clockFontType.getValue();
        ClockLog.logInfo("AODEdgeClockSettingsContainer", "getClockFontTypeInternal: " + clockFontType);
        return clockFontType;
    }
}
