package androidx.appcompat.widget;

import android.view.View;

import app.clock.display.WeatherClockView;

/**
 * Layout-change callbacks by kind. Kind 4: the weather icon of a WeatherClockView has been laid
 * out, so its weather views are refreshed once with the icon's size known.
 */
public final class WeatherIconLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public WeatherIconLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (kind == 4 && v.getWidth() != 0) {
            v.removeOnLayoutChangeListener(this);
            ((WeatherClockView) target).onWeatherInfoChanged();
        }
    }
}
