/*
 * Ordered list of PaletteItem paired with a fixed version number. Items are read by position or as
 * the whole list, and the version cannot change after construction.
 */
package com.samsung.android.clockpack.plugins.clock;

import java.util.ArrayList;

public class Palette {
    private ArrayList<PaletteItem> mPaletteItems = new ArrayList<>();
    private final int mPaletteVersion;

    public Palette(ArrayList<PaletteItem> paletteItems, int paletteVersion) {
        // addAll copies the entries, so later changes to the caller's list do not show up here. A
        // null list throws NullPointerException.
        this.mPaletteItems.addAll(paletteItems);
        this.mPaletteVersion = paletteVersion;
    }

    public ArrayList<PaletteItem> getAllPaletteItems() {
        // This returns the internal list itself, not a copy, so a caller that adds or removes
        // items changes this palette and what getSize reports.
        return this.mPaletteItems;
    }

    public PaletteItem getPaletteItem(int index) {
        // An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException.
        return this.mPaletteItems.get(index);
    }

    public int getPaletteVersion() {
        return this.mPaletteVersion;
    }

    public int getSize() {
        return this.mPaletteItems.size();
    }
}
