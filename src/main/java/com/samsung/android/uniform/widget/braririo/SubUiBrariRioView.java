/*
 * Sub-UI charging view that replaces the base display logic with direct visibility changes and no
 * fades. Both content states share one branch: a fully charged or protected battery shows the
 * charging text, otherwise the remaining time. The indication text is shown only for the detail
 * state. It uses its own charge color, and it never shows the holder.
 */
package com.samsung.android.uniform.widget.braririo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.app.clockpack.R;

import battery.charge.ChargingDisplayMode;
import battery.charge.BrariRio;
import battery.charge.BrariRioManager;

public class SubUiBrariRioView extends BrariRioView {
    public final String tag;

    public SubUiBrariRioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.tag = "SubUiBrariRioView";
    }

    @Override
    public final void initialize(Context context) {
        super.initialize(context);
        // Runs after super, so it replaces the base charge color loaded there.
        this.chargeColor = context.getColor(R.color.common_sub_ui_charging_info_color);
    }

    @Override
    public final void showHolder() {
    }

    @Override
    public final void updateContents(BrariRio brariRio) {
        if (brariRio == null) {
            return;
        }
        ClockLog.logInfoAt(this.tag, "updateContents: " + brariRio.state, LogLevel.IMPORTANT);
        switch (brariRio.state) {
            case DETAIL_TEXT_AND_REMAIN_TIME:
            case BATTERY_AND_REMAIN_TIME:
                String remainingTime;
                if (brariRio.isFullyChargedOrProtected()) {
                    remainingTime = BrariRioManager.INSTANCE.getChargingText(getContext(), true);
                    // Protect mode gets the charge color, and a plain full charge gets the
                    // fully-charged color.
                    if (brariRio.batteryProtectMode) {
                        this.batteryInfoContainer.onLevelChanged(this.chargeColor);
                    } else {
                        this.batteryInfoContainer.onLevelChanged(this.fullyChargedColor);
                    }
                } else {
                    remainingTime = BrariRioManager.INSTANCE.getRemainingTimeText(getContext());
                    // The indication text is only set in this branch. When fully charged or
                    // protected it keeps whatever it showed before.
                    if (this.indicationText != null) {
                        if (brariRio.state == ChargingDisplayMode.DETAIL_TEXT_AND_REMAIN_TIME) {
                            // For example, a detail state while charging shows getChargingText
                            // with false, while the battery-and-time state hides it.
                            this.indicationText.setText(BrariRioManager.INSTANCE.getChargingText(getContext(), false));
                            this.indicationText.setVisibility(View.VISIBLE);
                        } else {
                            this.indicationText.setVisibility(View.GONE);
                        }
                    }
                }
                // An empty or null text hides the view instead of leaving a blank line.
                this.remainingTimeText.setVisibility(!TextUtils.isEmpty(remainingTime) ? View.VISIBLE : View.GONE);
                this.remainingTimeText.setText(remainingTime);
                if (this.callback != null) {
                    this.callback.onShow();
                    return;
                }
                return;
            // All other states ask the callback to hide, if one is set.
            default:
                if (this.callback != null) {
                    this.callback.onHide();
                    return;
                }
                return;
        }
    }
}
