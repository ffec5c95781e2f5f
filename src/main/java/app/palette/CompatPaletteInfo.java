/*
 * Immutable pair of an old and a new int value, kept only for reading and for logging through
 * toString.
 */
package app.palette;

import java.util.Locale;

public final class CompatPaletteInfo {
    public final int newValue;
    public final int oldValue;

    public CompatPaletteInfo(int oldValue, int newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public final String toString() {
        // Formats with the default locale, so the digits follow the device's locale, e.g.
        // "CompatPaletteInfo :[old: 3, new: 5]" under an English locale.
        return String.format(Locale.getDefault(), "CompatPaletteInfo :[old: %d, new: %d]", this.oldValue, this.newValue);
    }
}
