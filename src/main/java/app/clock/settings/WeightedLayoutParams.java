/*
 * Margin layout params with an extra weight taken from android:layout_weight in XML; each
 * constructor starts weight at 0 and only the attribute constructor can change it.
 */
package app.clock.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    public static final int[] LAYOUT_WEIGHT_ATTRS = new int[]{android.R.attr.layout_weight};
    public float weight;

    public WeightedLayoutParams() {
        // -1 is MATCH_PARENT for both width and height.
        super(-1, -1);
        this.weight = 0.0f;
    }


   public WeightedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.weight = 0.0f;
        // Reads only layout_weight, index 0 of the one-element attribute array; a missing
        // attribute keeps 0.
        TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_WEIGHT_ATTRS);
        if (a != null) {
            this.weight = a.getFloat(0, 0.0f);
            a.recycle();
        }
    }

    /**
     * Copying from other params keeps their sizes, and margins for the margin form, but never a
     * weight.
     */
    public WeightedLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
        this.weight = 0.0f;
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
        this.weight = 0.0f;
    }
}
