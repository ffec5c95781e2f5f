/*
 * Horizontal digital clock that gives its time views the requested palette color, while
 * hourMinView always keeps a fixed near-white color.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class AdditionalClockView extends DigitalHorizontalClockView {
	@Override
	public final void applyColor(int color) {
		AbsClockView.setTextColors(color, this.hourView, this.colonView, this.minuteView, this.secColonView,
				this.secondView, this.ampmView);
		AbsClockView.setTextColors(Color.rgb(250, 250, 250), this.hourMinView);
	}

	public AdditionalClockView(Context context, AttributeSet attributeSet) {
		// Passes 0 for both trailing arguments of the four-argument superclass constructor.
		super(context, attributeSet, 0, 0);
	}
}
