/*
 * Maps an ambient light reading to a doze-mode display brightness. The constructor reads four
 * hysteresis arrays and two doze tables from settings, checks that the arrays match in pairs, and
 * builds a BrightnessLevels whose nits spline maps lux to nits. updateLux interpolates high and
 * low thresholds from the hysteresis curves and nits from the nits spline, then converts nits to
 * brightness through a reflective DisplayManager call. describeState formats the stored fields.
 */
package display.brightness;

import android.content.Context;
import android.hardware.display.DisplayManager;

import androidx.fragment.app.FragmentActivity;

import aod.common.AodCommonSettingsUtils;

import app.hardware.DisplayFeature;

import app.reflect2.SplineReflector;

import app.util.ClockLog;

import hysteresis.HysteresisLevels;

import app.reflection.ReflectionHelper;

public final class AodBrightnessManager {

    /**
     * All five readings start at −1, meaning no update has succeeded. updateLux sets them one by
     * one and writes lux last, so a failure partway can leave some fields refreshed while lux
     * still holds the previous reading.
     */
    public float lux = -1.0f;

    public int nits = -1;

    public int brightness = -1;

    public int lowThreshold = -1;

    public int highThreshold = -1;

    public BrightnessLevels levels;

    public final DisplayManager displayManager;

    public AodBrightnessManager(FragmentActivity context) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        final int[] brightInputLux = AodCommonSettingsUtils.getBrightnessValuesAsInts("config_HysteresisBrightInputLux");
        final int[] brightOutputLux = AodCommonSettingsUtils.getBrightnessValuesAsInts("config_HysteresisBrightOutputLux");
        final int[] darkInputLux = AodCommonSettingsUtils.getBrightnessValuesAsInts("config_HysteresisDarkInputLux");
        final int[] darkOutputLux = AodCommonSettingsUtils.getBrightnessValuesAsInts("config_HysteresisDarkOutputLux");
        final HysteresisLevels hysteresis = new HysteresisLevels(
                brightInputLux,
                brightOutputLux,
                darkInputLux,
                darkOutputLux);
        // The check runs after HysteresisLevels is built. Mismatched pairs, such as three bright
        // inputs with two bright outputs, make the constructor throw IllegalArgumentException.
        if (brightInputLux.length != brightOutputLux.length || darkInputLux.length != darkOutputLux.length) {
            throw new IllegalArgumentException("Mismatch between hysteresis array lengths.");
        }
        final float[] brightLux = HysteresisLevels.toFloatArray(brightInputLux);
        final float[] brightLevels = HysteresisLevels.toFloatArray(brightOutputLux);
        final float[] darkLux = HysteresisLevels.toFloatArray(darkInputLux);
        final float[] darkLevels = HysteresisLevels.toFloatArray(darkOutputLux);
        SplineReflector.getInstance().createSpline(brightLux, brightLevels);
        SplineReflector.getInstance().createSpline(darkLux, darkLevels);

        final float[] lux    = AodCommonSettingsUtils.getBrightnessValuesAsFloats("config_autoBrightnessLevels_doze", true);
        final float[] levels = AodCommonSettingsUtils.getBrightnessValuesAsFloats("config_autoBrightnessDisplayValuesNits_doze", false);
        this.levels = new BrightnessLevels(hysteresis, lux, levels);
    }

    public String describeState() {
        return "lux:" + lux +
                " nit:" + nits +
                " brightness:" + brightness +
                " low:" + lowThreshold +
                " high:" + highThreshold;
    }

    /**
     * Any exception is logged and swallowed, so callers see no failure, only fields that were not
     * refreshed.
     */
    public void updateLux(float lux) {
        try {
            BrightnessLevels levels = this.levels;
            HysteresisLevels hysteresis = levels.hysteresis;
            levels.highLevel = Math.round(SplineReflector.getInstance().interpolate(hysteresis.highCurve, lux));
            float low = SplineReflector.getInstance().interpolate(hysteresis.lowCurve, lux);
            // A negative low interpolation is stored as −1 instead of being rounded; for example
            // −0.4 becomes −1, whereas Math.round would give 0.
            levels.lowLevel = low >= 0.0f ? Math.round(low) : -1.0f;
            this.highThreshold = Math.round(this.levels.highLevel);
            this.lowThreshold = Math.round(this.levels.lowLevel);
            this.nits = Math.round(SplineReflector.getInstance().interpolate(this.levels.nitsCurve, lux));
            ReflectionHelper helper;
            // The DisplayFeature singleton is created lazily under the class lock, so concurrent
            // callers share one instance.
            synchronized (DisplayFeature.class) {
                if (DisplayFeature.instance == null) {
                    DisplayFeature.instance = new DisplayFeature();
                }
                helper = DisplayFeature.instance;
            }
            // convertToBrightness is looked up by name with a single float parameter and invoked
            // on the display manager; its result is turned into an int by toInteger.
            this.brightness =
                    ReflectionHelper.toInteger(
                            helper.invokeMethod(
                                    displayManager,
                                    "convertToBrightness",
                                    new Class[]{Float.TYPE},
                                    (float) nits
                            )
                    );
            this.lux = lux;
        } catch (Exception e) {
            ClockLog.logError("AODBrightnessTestManager", "updateLux error : " + e.toString());
        }
    }
}
