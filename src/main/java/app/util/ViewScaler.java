package app.util;

import android.view.View;

/** Scales a view about its centre, at once or animated. */
public final class ViewScaler {
    private ViewScaler() {
    }

    public static void applyScale(float scale, View view, boolean animate) {
        if (view == null) {
            return;
        }
        if (animate) {
            view.animate().scaleX(scale).scaleY(scale).start();
        } else {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
