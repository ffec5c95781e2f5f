/*
 * A text view that recomputes the inherited strokeWidth from its text size each time the size is
 * set. It also exposes an easing curve and two paints as public members.
 */
package com.samsung.android.uniform.widget.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import app.anim.StateAnimTextView;

public class GradeStateAnimTextView extends StateAnimTextView {
    public static final PathInterpolator PATH_INTERPOLATOR = new PathInterpolator(0.33f, 0.0f, 0.3f, 1.0f);
    public Paint strokePaint;
    public Paint fillPaint;

    public GradeStateAnimTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void setTextSize(int unit, float size) {
        // After the super call, getTextSize() returns pixels. For example, 140px at density 2 is
        // 70dp, so strokeWidth becomes 0.5.
        super.setTextSize(unit, size);
        // Scale derived from the text size in dp relative to a 70dp reference, halved
        strokeWidth = (getTextSize() / getResources().getDisplayMetrics().density) / 70.0f * 0.5f;
    }
}
