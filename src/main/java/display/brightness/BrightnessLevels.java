/*
 * Holds the low and high thresholds written by updateLux next to the curves they come from; the
 * constructor builds the nits spline from its parallel levels and nits arrays.
 */
package display.brightness;

import app.reflect2.SplineReflector;

import hysteresis.HysteresisLevels;

// Hysteresis levels plus the doze lux-to-nits spline.
public final class BrightnessLevels {
    public final HysteresisLevels hysteresis;
    public final Object nitsCurve;
    public float lowLevel;
    public float highLevel;

    public BrightnessLevels(
            HysteresisLevels hysteresis,
            float[] levels,
            float[] nits
    ) {
        this.hysteresis = hysteresis;
        this.nitsCurve = SplineReflector.getInstance().createSpline(levels, nits);
    }
}
