/*
 * Picks what the bottom charging view shows for each display state of the BrariRio passed to
 * updateContents. It uses the inherited helpers to show the battery meter, the detail texts, or a
 * meter-only layout, or it asks the callback to hide. Some checks read the view's own brariRio
 * field rather than the argument.
 */
package com.samsung.android.uniform.widget.braririo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

import battery.charge.BrariRio;

import com.samsung.android.uniform.feature.FeatureFlags;

public class BottomBrariRioView extends BrariRioView {
    /**
     * Log tag for this subclass's updateContents messages.
     */
    public final String tag;

    public BottomBrariRioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.tag = "BottomBrariRioView";
    }

    @Override
    public final void initialize(Context context) {
        super.initialize(context);
    }

    @Override
    public final void updateContents(BrariRio brariRio) {
        if (brariRio == null) {
            return;
        }
        ClockLog.logInfoAt(this.tag, "updateContents: " + brariRio.state, LogLevel.IMPORTANT);
        switch (brariRio.state) {
            case DETAIL_TEXT_AND_REMAIN_TIME:
                // Detail contents are shown unless the level is 100 with protect mode type 3 or 4.
                // For example, level 99 goes to updateDetailContents, while level 100 with type 4
                // tries the battery info.
                if (this.brariRio.batteryLevel != 100 || (this.brariRio.protectModeType != 3 && this.brariRio.protectModeType != 4)) {
                    updateDetailContents();
                    return;
                } else if (FeatureFlags.isSupported()) {
                    updateBatteryInfo();
                    return;
                }
                // Breaking out of the switch reaches the updateDetailContents call after it.
                break;
            case BATTERY_AND_REMAIN_TIME:
                if (FeatureFlags.isSupported()) {
                    updateBatteryInfo();
                    return;
                }
                break;
            case BATTERY_ONLY:
                // Holds the charging_info wake lock for 500 + 500 = 1000 ms.
                logShowDelay(500);
                if (this.brariRio.isFullyChargedOrProtected()) {
                    this.batteryInfoContainer.onLevelChanged(this.fullyChargedColor);
                } else {
                    this.batteryInfoContainer.onLevelChanged(this.chargeColor);
                }
                applyTextStyle(this.indicationText, this.remainingTimeText, this.batteryInfoContainer.getBatteryTextView());
                if (this.callback != null) {
                    this.callback.onShow();
                }
                // The first update after attach sets visibility at once, and later ones fade the
                // meter in.
                if (this.firstUpdate) {
                    setBatteryInfoVisible(true, false);
                } else {
                    setContentVisible(this.batteryInfoContainer, true);
                }
                // In this state only the meter stays. Both texts go GONE and the indication text
                // is cleared.
                this.remainingTimeText.setVisibility(View.GONE);
                this.indicationText.setVisibility(View.GONE);
                this.indicationText.setText(null);
                this.firstUpdate = false;
                return;
            default:
                // Any other state hides the view through the callback, if one is set.
                if (this.callback != null) {
                    this.callback.onHide();
                    return;
                }
                return;
        }
        // Falls back to the detail contents when the battery view is not shown
        updateDetailContents();
    }
}
