/*
 * Holds the width, height, spacing, padding and margin of one digit image set, with ten drawable
 * slots, one per digit, and an optional preview drawable.
 */
package app.clock.display;

import android.graphics.drawable.Drawable;

public final class DigitImageSet
{
    public final int digitHeight;
    public final int digitSpacing;
    public final int digitWidth;
    public final Drawable[] drawables;
    public final int margin;
    public final int padding;
    public Drawable previewDrawable;

    public DigitImageSet(int digitWidth, int digitHeight, int digitSpacing, int padding, int margin)
    {
        this.digitWidth = digitWidth;
        this.digitHeight = digitHeight;
        this.digitSpacing = digitSpacing;
        this.padding = padding;
        this.margin = margin;
        // Slots start null and are indexed by digit value.
        drawables = new Drawable[10];
    }
}
