/*
 * Charging view for a wallet-cover clock. Its updateBatteryInfo is empty, so the battery-and-time
 * path with the feature supported changes nothing and does not call the callback. In roaming mode
 * it resizes both texts from a dimension resource.
 */
package com.samsung.android.uniform.widget.braririo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.samsung.android.app.clockpack.R;

public class SViewWalletCoverClockBrariRioView extends BrariRioView {
    public SViewWalletCoverClockBrariRioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void updateBatteryInfo() {
    }

    @Override
    public void setRoamingMode(boolean isRoaming) {
        // A non-roaming call leaves the current sizes unchanged, so the roaming size stays once
        // set.
        if (isRoaming) {
            int textSize = getResources().getDimensionPixelSize(R.dimen.common_charging_info_indication_text_size_s_view_wallet_cover_roaming);
            // Unit 0 is pixels
            this.indicationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            this.remainingTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        }
    }
}
