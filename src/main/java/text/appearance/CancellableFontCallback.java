/*
 * Relays font-load results to a FontCallback until cancelled is set true, after which both
 * outcomes are dropped.
 */
package text.appearance;

import android.graphics.Typeface;

import app.device.ClockFaceUtils;

public final class CancellableFontCallback extends ClockFaceUtils {

    public boolean cancelled;
    
    public final FontCallback callback;
    
    public final Typeface typeface;
    
    public CancellableFontCallback(FontCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onFrameChanged(int i) {
        // On failure the failure code is ignored and the typeface given at construction is
        // delivered in its place.
        if (! cancelled) {
            FontCallback callback = this.callback;
            callback.onTypefaceReady(typeface);
        }
    }

    @Override
    public final void applyTypeface(Typeface typeface, boolean cached) {
        if (! cancelled) {
            callback.onTypefaceReady(typeface);
        }
    }
}
