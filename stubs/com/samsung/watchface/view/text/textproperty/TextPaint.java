// Stand-in for the watch-face engine library this app bundles (absent here): the paint of a text part; with a
// bitmap-font family set, its text is drawn from the family's glyph images.
package com.samsung.watchface.view.text.textproperty;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class TextPaint extends android.text.TextPaint {
    private String family;
    private IBitmapFontDelegate bitmapFontDelegate;
    private boolean colorSet;
    private com.samsung.watchface.font.IFontClient fontClient;

    public TextPaint() {
        super(ANTI_ALIAS_FLAG);
    }

    public TextPaint(android.graphics.Paint paint) {
        super(paint);
        if (paint instanceof TextPaint) {
            TextPaint source = (TextPaint) paint;
            family = source.family;
            bitmapFontDelegate = source.bitmapFontDelegate;
            colorSet = source.colorSet;
            fontClient = source.fontClient;
        }
    }

    /** Draws the text with the bitmap font family, whose images the delegate gives. */
    public void setFamily(String family, IBitmapFontDelegate bitmapFontDelegate) {
        this.family = family;
        this.bitmapFontDelegate = bitmapFontDelegate;
    }

    public boolean isBitmapFont() {
        return family != null && bitmapFontDelegate != null && bitmapFontDelegate.exists(family);
    }

    /** The glyph images for text at this paint's size; null without a bitmap font. */
    public ArrayList<Drawable> getDrawables(String text) {
        return isBitmapFont() ? bitmapFontDelegate.getDrawables(family, (int) getTextSize(), text) : null;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        colorSet = true;
    }

    /** Whether a colour was set on this paint (or the paint it was copied from). */
    public boolean hasColor() {
        return colorSet;
    }

    /** The font service that draws this paint's text on arcs; null where the device has none. */
    public com.samsung.watchface.font.IFontClient getIFontClient() {
        return fontClient;
    }

    public void setIFontClient(com.samsung.watchface.font.IFontClient fontClient) {
        this.fontClient = fontClient;
    }
}
