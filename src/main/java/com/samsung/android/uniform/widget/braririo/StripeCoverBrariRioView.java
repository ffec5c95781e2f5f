/*
 * Charging view whose updateBatteryInfo is empty, so that path neither updates views nor calls the
 * callback.
 */
package com.samsung.android.uniform.widget.braririo;

import android.content.Context;
import android.util.AttributeSet;

public class StripeCoverBrariRioView extends BrariRioView {
    public StripeCoverBrariRioView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void updateBatteryInfo() {
    }
}
