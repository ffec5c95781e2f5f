package text.appearance;

import android.graphics.Typeface;

/**
 * Receives the typeface once a font request finishes, either at once or later.
 */
public interface FontCallback
{
    /**
     *  Typeface is loaded and ready to use
     */
    void onTypefaceReady(Typeface typeface);
}
