package hysteresis;

import app.reflect2.SplineReflector;

/**
 * Brightening and darkening thresholds of the doze brightness: highCurve maps lux to the
 * brightening threshold (bright input to bright output lux), lowCurve to the darkening threshold
 * (dark input to dark output lux).
 */
public final class HysteresisLevels {
    public final Object highCurve;
    public final Object lowCurve;

    public HysteresisLevels(int[] brightInputLux, int[] brightOutputLux, int[] darkInputLux, int[] darkOutputLux) {
        this.highCurve = SplineReflector.getInstance().createSpline(toFloatArray(brightInputLux), toFloatArray(brightOutputLux));
        this.lowCurve = SplineReflector.getInstance().createSpline(toFloatArray(darkInputLux), toFloatArray(darkOutputLux));
    }

    public static float[] toFloatArray(int[] values) {
        float[] result = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
