/*
 * A text property that, once processed, puts a fixed size, a font family with its bitmap-font
 * delegate, and a colour into the shared TextPaint. The colour starts as white, and setColor asks
 * for an update.
 */
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Color;

import com.samsung.watchface.view.Node;

import java.util.Locale;

public class BitmapFontProperty extends TextPropertyBase {
    private final IBitmapFontDelegate bitmapFontDelegate;
    private final String family;
    private final float size;
    private Color color;

    public BitmapFontProperty(Node owner, String family, float size, IBitmapFontDelegate bitmapFontDelegate) {
        super(owner);
        this.family = family;
        this.size = size;
        this.bitmapFontDelegate = bitmapFontDelegate;
        this.color = Color.valueOf(Color.WHITE);
    }

    @Override
    public String debugInfo() {
        int colorValue = color.toArgb();
        // Unpacks the ARGB int; 0xFF336699 gives alpha 255, red 51, green 102 and blue 153,
        // printed in r, g, b, a order.
        int alpha = (colorValue >> 24) & 255;
        int red = (colorValue >> 16) & 255;
        int green = (colorValue >> 8) & 255;
        int blue = colorValue & 255;

        return String.format(Locale.getDefault(), "%s: %s rgba(%d, %d, %d, %d)",
                family, getText(), red, green, blue, alpha);
    }

    @Override
    public void internalProcess() {
        // do nothing

    }

    @Override
    public void onPrepareToDraw(TextPaint outbuffer) {
        // Before processing, the paint is left as earlier properties set it.
        if (isProcessed()) {
            outbuffer.setTextSize(size);
            outbuffer.setFamily(family, bitmapFontDelegate);
            outbuffer.setColor(color.toArgb());
        }
    }

    public void setColor(Color color) {
        // A null colour is ignored and triggers no update.
        if (color != null) {
            this.color = color;
            requestToUpdate();
        }
    }
}
