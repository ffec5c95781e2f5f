/*
 * Contract for palette lookup keyed by PaletteCode. It maps a color code to an index, fetches
 * items by index or by default, checks whether an index is valid, and reports the palette version
 * and the special adaptive and custom color indexes.
 */
package com.samsung.android.clockpack.plugins.clock;

import android.content.Context;

public interface IPaletteController {
    int mapPaletteCodeToIndex(Context context, PaletteCode paletteCode, String colorCode);

    PaletteItem getPaletteItem(PaletteCode paletteCode, int index);

    PaletteItem getDefaultPaletteItem(PaletteCode paletteCode);

    int getAdaptiveColorIndex();

    boolean isValidPaletteIndex(PaletteCode paletteCode, int index);

    Palette getPalette(PaletteCode paletteCode);

    int getPaletteVersion(PaletteCode paletteCode);

    int getDefaultPaletteIndex(PaletteCode paletteCode);

    void dumpPaletteSet();

    int getCustomColorIndex(PaletteCode paletteCode);
}
