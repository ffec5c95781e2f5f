/*
 * Scales an implementer's content view about its bottom centre and adjusts its margins so a clock
 * view can shrink within its layout. Implementers supply the view through getScalableContentView.
 * executeScaleLogic fetches that view and measures the clock view. It then takes the scale and
 * margins from the mode and a ScaleParam, applies them, and requests a new layout.
 */
package app.clock.ext;

import android.text.TextUtils;
import android.view.View;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.uniform.widget.clock.AbsClockView;
import viewpager.ScaleParam;

public interface ScaleModeExtension {
    View getScalableContentView();

    /**
     * Mode 0 means unscaled: scale stays 1 and the top margin stays 0. The bottom margin and
     * minimum height still come from scaleParam, so scaleParam must be non-null whenever both
     * views exist.
     */
    default void executeScaleLogic(final AbsClockView analogClockView, int mode, final ScaleParam scaleParam, String TAG) {
        if (TextUtils.isEmpty(TAG)) {
            TAG = "ScaleModeExtension";
        }
        if (analogClockView == null) {
            ClockLog.logWithLevel(TAG, "executeScaleLogic: targetView is null", LogLevel.IMPORTANT);
            return;
        }

        final View scalableContentView = getScalableContentView();
        if (scalableContentView == null) {
            ClockLog.logWithLevel(TAG, "executeScaleLogic: scalable content view is null", LogLevel.IMPORTANT);
            return;
        }
        ClockLog.logWithLevel(TAG, "executeScaleLogic: target = " + analogClockView + " mode =" + mode + ", scaleParam = " + scaleParam, LogLevel.IMPORTANT);
        // measure(0, 0) passes unspecified specs, since 0 encodes UNSPECIFIED with size 0. This
        // runs before any measured size is read below.
        analogClockView.measure(0, 0);

        int topMargin = 0;
        float scale = 1f;

        int bottomMargin = 0;
        int minimumHeight = 0;
        if (mode != 0) {
            scale = scaleParam.scale;

            float DigitalHeight = scalableContentView.getMeasuredHeight();
            // The negative top margin pulls the view up by the height lost to scaling, because the
            // pivot sits at the bottom edge. Example: a measured height of 200 and a scale of 0.75
            // give -(200 × 0.25) = -50.
            topMargin = (int) -(DigitalHeight * (1 - scaleParam.scale));

            bottomMargin = scaleParam.bottomMargin;

            minimumHeight = scaleParam.minimumHeight;
        } else {
            bottomMargin = scaleParam.bottomMargin;

            minimumHeight = scaleParam.minimumHeight;
        }

        scalableContentView.setPivotX(scalableContentView.getMeasuredWidth() / 2f);
        scalableContentView.setPivotY(scalableContentView.getMeasuredHeight());

        scalableContentView.setScaleX(scale);
        scalableContentView.setScaleY(scale);

        ClockPackUtils.setTopMargin(scalableContentView, topMargin);
        ClockPackUtils.setBottomMargin(scalableContentView, bottomMargin);

        // Zero counts as no value and leaves the clock view's existing minimum height.
        if (minimumHeight != 0) {
            analogClockView.setMinimumHeight(minimumHeight);
        }
        analogClockView.requestLayout();
    }

}
