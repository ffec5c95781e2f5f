/*
 * Sets a fixed ARGB color on the paint used for its spans and can render that color as a CSS
 * rgba() string.
 */
package watch.property;

import app.clock.TypedDelegate;
import watchface.ElementBase;
import font.FontContext;
import java.util.ArrayList;
import java.util.Locale;
import logging.DebugLog;

public final class TextColorProperty extends TextModifierPart {
    /**
     * Packed ARGB int, with alpha in the top byte.
     */
    public final int color;

    public TextColorProperty(ElementBase element, int color) {
        super(element);
        this.color = color;
        DebugLog.log("color, ", color, "Watch:TextColorProperty");
    }

    @Override
    public final String toCssColor() {
        // Alpha is printed as 0–1, not 0–255: 0x80FF0000 gives "rgba(255, 0, 0, 0.502)". Locale.US
        // keeps the digits ASCII.
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)",
                (this.color >> 16) & 0xFF,
                (this.color >> 8) & 0xFF,
                (this.color) & 0xFF,
                ((this.color >> 24) & 0xFF) / 255f);
    }

    @Override
    public final void applyStyle(MeasuredPaint paint) {
        // While disabled the paint is left untouched, so its incoming color is kept.
        if (enabled) {
            paint.setColor(this.color);
        }
    }

    @Override
    public final void reset() {
        // nop
    }

    @Override
    @SuppressWarnings("all")
    public final ArrayList expandSpans(TypedDelegate carry, FontContext provider, MeasuredPaint paint) {
        // When paint is writable, applyPaint gets paint itself. When read-only, it gets only
        // the copy.
        if (!paint.readOnly) {
            TypedDelegate.applyPaint(this, paint);
            // Either way buildSpans gets a MeasuredPaint built from paint rather than the caller's
            // object.
            return buildSpans(carry, provider, new MeasuredPaint(paint));
        }
        MeasuredPaint paint2 = new MeasuredPaint(paint);
        TypedDelegate.applyPaint(this, paint2);
        return buildSpans(carry, provider, paint2);
    }

}
