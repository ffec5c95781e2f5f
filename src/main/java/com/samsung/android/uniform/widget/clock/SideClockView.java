/*
 * Subclass of DigitalHorizontalClockView that adds no behavior of its own and passes zero for both
 * extra constructor arguments.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;

public class SideClockView extends DigitalHorizontalClockView {
    public SideClockView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
    }
}
