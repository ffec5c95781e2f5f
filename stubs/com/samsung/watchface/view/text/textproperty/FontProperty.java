// Stand-in for the watch-face engine library this app bundles (absent here): a TrueType font's family, size, slant,
// weight and colour for the text below it.
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Color;
import android.graphics.Typeface;

import com.samsung.watchface.view.Node;

public class FontProperty extends TextPropertyBase {
    public enum FontSlant {
        NORMAL, ITALIC
    }

    public enum FontWeight {
        THIN(100), EXTRA_LIGHT(200), LIGHT(300), NORMAL(400), MEDIUM(500), SEMI_BOLD(600), BOLD(700), EXTRA_BOLD(800), BLACK(900);

        public final int value;

        FontWeight(int value) {
            this.value = value;
        }
    }

    public enum FontWidth {
        ULTRA_CONDENSED, EXTRA_CONDENSED, CONDENSED, SEMI_CONDENSED, NORMAL, SEMI_EXPANDED, EXPANDED, EXTRA_EXPANDED, ULTRA_EXPANDED
    }

    private final String family;
    private final int size;
    private final FontSlant slant;
    private final FontWeight weight;
    private final FontWidth width;
    private Color color = Color.valueOf(Color.WHITE);

    /** The device's font. */
    public FontProperty(Node parent, int size, FontSlant slant, FontWeight weight, FontWidth width) {
        this(parent, null, size, slant, weight, width);
    }

    public FontProperty(Node parent, String family, int size, FontSlant slant, FontWeight weight, FontWidth width) {
        super(parent);
        this.family = family;
        this.size = size;
        this.slant = slant;
        this.weight = weight;
        this.width = width;
    }

    @Override
    public void internalProcess() {
    }

    @Override
    public void onPrepareToDraw(TextPaint paint) {
        paint.setTextSize(size);
        paint.setColor(color.toArgb());
        paint.setTypeface(Typeface.create(Typeface.create(family, Typeface.NORMAL), weight.value, slant == FontSlant.ITALIC));
    }

    /** A null color is ignored; any other one requests a redraw. */
    public void setColor(Color color) {
        if (color != null) {
            this.color = color;
            requestToUpdate();
        }
    }
}
