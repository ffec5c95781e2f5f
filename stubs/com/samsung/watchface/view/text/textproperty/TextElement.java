// Stand-in for the watch-face engine library this app bundles (absent here): one piece of a text part's text with
// its paint and bounds; dirty until drawn.
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Rect;

public class TextElement implements Cloneable {
    public String id;
    public String text;
    public Rect bounds = new Rect();
    public TextPaint paint;
    /** How the text is formatted; null for plain text. */
    public Format format;
    private Integer color;
    private boolean dirty = true;

    /** The formatting of an element's text. */
    public static class Format {
        public Format copy() {
            return new Format();
        }
    }

    public TextElement() {
        this("");
    }

    public TextElement(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public TextPaint getTextPaint() {
        return paint;
    }

    public void setTextPaint(TextPaint paint) {
        this.paint = paint;
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Measures the text with paint into bounds. */
    public void calculateBounds(android.graphics.Paint paint) {
        paint.getTextBounds(text, 0, text.length(), bounds);
    }

    public void setText(String text) {
        this.text = text;
        dirty = true;
    }

    /** The element's own colour, or null when its paint's colour is used. */
    public Integer getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        dirty = true;
    }

    public void calculateBounds(TextPaint paint) {
        calculateBounds((android.graphics.Paint) paint);
    }

    /** A copy with its own bounds, paint and format. */
    @Override
    public Object clone() {
        try {
            TextElement copy = (TextElement) super.clone();
            copy.bounds = new Rect(bounds);
            copy.paint = paint == null ? null : new TextPaint(paint);
            copy.format = format == null ? null : format.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
