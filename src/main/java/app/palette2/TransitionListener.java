/*
 * Callbacks for palette-item transitions: selection, progress updates with a fraction, and
 * completion.
 */
package app.palette2;

import com.samsung.android.clockpack.plugins.clock.PaletteItem;

public interface TransitionListener {
    void onPaletteItemSelected(PaletteItem paletteItem);

    void onTransitionFinished();

    void onTransitionUpdate(PaletteItem previousItem, PaletteItem targetItem, PaletteItem currentItem, float fraction);
}
