// Stand-in for the watch-face engine library this app bundles (absent here): one piece of a text part's text with
// its paint and bounds; dirty until drawn.
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Rect;

public class TextElement {
    public String id;
    public String text;
    public Rect bounds = new Rect();
    public TextPaint paint;
    private boolean dirty = true;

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
}
