/*
 * Text item that draws one or more drawables in place of glyphs, with fixed bounds and an optional
 * tint applied as a colour filter.
 */
package watch.property;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import assets.BitmapFontLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class InlineDrawables extends TextItem {
    public final ArrayList<Drawable> drawables;
    public Integer tint;

    /**
     * Single drawable with caller-supplied bounds, copied so that later changes to rect do not
     * move it.
     */
    public InlineDrawables(Drawable drawable, Rect rect) {
        super();
        this.drawables = new ArrayList<>();
        this.tint = null;
        this.drawables.add(drawable);
        this.bounds = new Rect(rect);
    }

    public InlineDrawables(ArrayList list, String text) {
        super(text);
        this.drawables = new ArrayList<>();
        this.tint = null;
        this.drawables.addAll(((Collection)list));
        // An empty list leaves the bounds untouched here.
        if(this.drawables.size() > 0) {
            int width = 0;
            Iterator iterator = this.drawables.iterator();
            int height = 0;
            while(iterator.hasNext()) {
                Object next = iterator.next();
                Rect rect = BitmapFontLoader.boundsOf(((Drawable)next));
                // Widths add up because drawables sit side by side. Height is the largest drawable's.
                // For example, 10x20 then 12x18 gives a rect of 22x20.
                width += rect.width();
                height = Math.max(height, rect.height());
            }

            this.bounds = new Rect(0, 0, width, height);
        }
    }

    @Override
    public final void measure(MeasuredPaint paint) {
    }

    @Override
    public final void applyPaint(MeasuredPaint paint) {
        super.applyPaint(paint);
        Object cf = null;
        // An explicit tint wins; otherwise a tinted paint tints the drawables with this item's
        // paint colour. The filter multiplies, so white pixels take the tint colour and black
        // stays black.
        if (tint != null) {
            cf = new PorterDuffColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        } else if (paint.tinted) {
            cf = new PorterDuffColorFilter(this.paint.getColor(), PorterDuff.Mode.MULTIPLY);
        }
        // With neither, no filter is set, so a filter from an earlier call stays on the paint and
        // the drawables.
        if (cf != null) {
            this.paint.setColorFilter((PorterDuffColorFilter)cf);
            for (Drawable drawable : drawables) {
                drawable.setColorFilter((PorterDuffColorFilter)cf);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.drawables != null && this.drawables.size() > 0) {
            // Adds for example "[2 bitmaps]" after the base text.
            builder.append("[" + this.drawables.size() + " bitmaps]");
        }

        return super.toString() + builder.toString();
    }
}
