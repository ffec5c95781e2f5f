package app.util;

import android.graphics.Color;
import android.widget.TextView;

import app.effect.TextEffectParams;
import sem.SemTextView;

/**
 * Collects the text effects to apply to a TextView. Only the effects whose mHas flag is set are
 * applied.
 */
public final class KeyguardFontEffect {
    public boolean mHasShadow;
    public boolean mHasStroke;
    public boolean mHasGlow;
    public boolean mHasGradient;
    public final ShadowParams mShadowParams;
    public final TextEffectParams mStrokeParams;
    public final TextEffectParams mGlowParams;
    public final GradientParams mGradientParams;

    public KeyguardFontEffect() {
        mHasShadow = false;
        mHasStroke = false;
        mHasGlow = false;
        mHasGradient = false;
        mShadowParams = new ShadowParams();
        mStrokeParams = new TextEffectParams(null);
        mGlowParams = new TextEffectParams((Object)null);
        mGradientParams = new GradientParams();
        mHasShadow = false;
        mHasStroke = false;
        mHasGlow = false;
        mHasGradient = false;
    }

    /**
     * Takes a decimal string of a long and turns it into hex. For example, "4294901760" becomes
     * "#ffff0000", opaque red. The hex form must have 6 or 8 digits, and non-numeric input throws
     * NumberFormatException.
     */
    public static int parseHexColor(String hexColor) {
        return Color.parseColor("#" + Long.toHexString(Long.valueOf(hexColor)));
    }

    /**
     * Scales below 1 become 0. Other scales are divided by 4 and floored at 1, so 2 gives 1 and 10
     * gives 2.5.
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

    /**
     * Does nothing and only logs when no effect flag is set. Otherwise it adds shadow, stroke,
     * glow and gradient in that order.
     */
    public final void applyFontEffects(TextView view) {
        boolean applyEffect;
        if (mHasShadow || mHasGlow || mHasStroke || mHasGradient) {
            applyEffect = true;
        } else {
            applyEffect = false;
            ClockLog.logInfoAt("KeyguardFontEffectUtil", "Font effect is not available", LogLevel.IMPORTANT);
        }
        if (!applyEffect) {
            return;
        }
        if (mHasShadow) {
            // The shadow color is always black, whatever the params hold.
            SemTextView.semAddOuterShadowTextEffect(view, mShadowParams.blurRadius, mShadowParams.shadowRadius, mShadowParams.offsetX, Color.BLACK, mShadowParams.offsetY);
        }
        if (mHasStroke) {
            SemTextView.semAddStrokeTextEffect(view, mStrokeParams.size, mStrokeParams.color, mStrokeParams.offset);
        }
        if (mHasGlow) {
            SemTextView.semAddOuterGlowTextEffect(view, mGlowParams.size, mGlowParams.color, mGlowParams.offset);
        }
        if (mHasGradient) {
            SemTextView.semAddLinearGradientTextEffect(view, 90.0f, mGradientParams.x, mGradientParams.colors, mGradientParams.positions, mGradientParams.offsets, mGradientParams.y);
        }
    }
}
