/*
 * Wraps a caller's callback for a font request on one TextPaint. A delivered typeface is first
 * applied to that paint with the appearance's style, size and spacing, then passed on with its
 * cached flag. Failure codes go straight through.
 */
package text.appearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.device.ClockFaceUtils;

public final class PaintFontCallback extends ClockFaceUtils {

    public final TextAppearance appearance;
    public final Context context;
    public final ClockFaceUtils callback;
    public final TextPaint paint;
    
    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, ClockFaceUtils callback) {
        this.appearance  = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = callback;
    }

    @Override
    public final void onFrameChanged(int i) {
        callback.onFrameChanged(i);
    }

    @Override
    public final void applyTypeface(Typeface typeface, boolean cached) {
        TextPaint paint = this.paint;
        // Applying first means the caller is notified only after the paint already uses the
        // typeface.
        appearance.applyTypefaceStyle(context, paint, typeface);
        callback.applyTypeface(typeface, cached);
    }
}
