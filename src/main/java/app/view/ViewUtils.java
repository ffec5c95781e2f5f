package app.view;

import android.view.View;

import aod.common.AodCommonUtils;

/** Scales a list row built for one font scale and lays it out again. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Scales the row's view tree by factor; 1 leaves it unchanged. */
    public static void scaleView(View view, float factor) {
        AodCommonUtils.scaleViewDefault(view, factor);
    }

    /** Lays the freshly scaled row out and draws it again. */
    public static void initView(View view) {
        view.requestLayout();
        view.invalidate();
    }
}
