/*
 * Wave styles; only WAVE_MULTI_AREA_AUTO is defined.
 */
package ui.wave;

public enum WaveStyle {

    WAVE_MULTI_AREA_AUTO(),
}
