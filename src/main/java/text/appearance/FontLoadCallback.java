/*
 * Receives the outcome of an asynchronous font fetch for a TextAppearance, marks it resolved on
 * success or failure so no later request fetches again, and forwards the result to the wrapped
 * callback.
 */
package text.appearance;

import android.graphics.Typeface;

import app.device.ClockFaceUtils;

import com.bumptech.glide.d_2;

public final class FontLoadCallback extends d_2 {

    public final ClockFaceUtils callback;
    public final TextAppearance  appearance;

    public FontLoadCallback(TextAppearance appearance,  ClockFaceUtils callback) {
        this.appearance = appearance;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        appearance.fontResolved = true;
        callback.onFrameChanged(i);
    }

    @Override
    public final void onFontRetrieved(Typeface resolved) {
        TextAppearance appearance = this.appearance;
        // The fetched typeface is re-created in the appearance's textStyle before caching and
        // forwarding.
        resolved = Typeface.create(resolved, appearance.textStyle);
        appearance.typeface = resolved;
        appearance.fontResolved = true;
        callback.applyTypeface(appearance.typeface, false);
    }
}
