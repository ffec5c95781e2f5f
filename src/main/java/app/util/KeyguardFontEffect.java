/*
 * Collects shadow, stroke, glow and gradient settings for a TextView and applies them through
 * SemTextView. The four parameter holders are final and created once, so callers fill their fields
 * in place. Each holder counts only once its flag is set, and that has to happen before
 * applyFontEffects is called. The static helpers convert raw colour and scale inputs.
 */
package app.util;

import android.graphics.Color;
import android.widget.TextView;

import app.text.effect.StrokeParams;
import sem.SemTextView;

/**
 * Collects the text effects to apply to a TextView. Only the effects whose has flag is set are
 * applied.
 */
public final class KeyguardFontEffect {
    public boolean hasShadow;
    public boolean hasStroke;
    public boolean hasGlow;
    public boolean hasGradient;
    public final ShadowParams shadowParams;
    public final StrokeParams strokeParams;
    public final StrokeParams glowParams;
    public final GradientParams gradientParams;

    public KeyguardFontEffect() {
        hasShadow = false;
        hasStroke = false;
        hasGlow = false;
        hasGradient = false;
        shadowParams = new ShadowParams();
        strokeParams = new StrokeParams();
        glowParams = new StrokeParams();
        gradientParams = new GradientParams();
        hasShadow = false;
        hasStroke = false;
        hasGlow = false;
        hasGradient = false;
    }

    /**
     * Reads a decimal string and writes it out as hex: 4294901760 becomes #ffff0000, opaque red.
     * Values that give other than six or eight hex digits, such as 255, make Color.parseColor
     * throw, and non-numeric text makes Long.valueOf throw.
     */
    public static int parseHexColor(String hexColor) {
        return Color.parseColor("#" + Long.toHexString(Long.valueOf(hexColor)));
    }

    /**
     * Input below 1 yields 0; otherwise the input is divided by 4 with a floor of 1, so 2 gives 1
     * and 8 gives 2.
     */
    public static float normalizeScale(float scale) {
        if (scale < 1.0f) {
            return 0.0f;
        }
        scale /= 4.0f;
        if (scale < 1.0f) {
            return 1.0f;
        }
        return scale;
    }

    public final void applyFontEffects(TextView view) {
        boolean applyEffect;
        if (hasShadow || hasGlow || hasStroke || hasGradient) {
            applyEffect = true;
        } else {
            applyEffect = false;
            ClockLog.logInfoAt("KeyguardFontEffectUtil", "Font effect is not available", LogLevel.IMPORTANT);
        }
        if (!applyEffect) {
            return;
        }
        // The shadow colour is always black, and the gradient angle below is fixed at 90.
        if (hasShadow) {
            SemTextView.semAddOuterShadowTextEffect(view, shadowParams.blurRadius, shadowParams.shadowRadius, shadowParams.offsetX, Color.BLACK, shadowParams.offsetY);
        }
        if (hasStroke) {
            SemTextView.semAddStrokeTextEffect(view, strokeParams.width, strokeParams.color, strokeParams.opacity);
        }
        if (hasGlow) {
            SemTextView.semAddOuterGlowTextEffect(view, glowParams.width, glowParams.color, glowParams.opacity);
        }
        if (hasGradient) {
            SemTextView.semAddLinearGradientTextEffect(view, 90.0f, gradientParams.x, gradientParams.colors, gradientParams.positions, gradientParams.offsets, gradientParams.y);
        }
    }
}
