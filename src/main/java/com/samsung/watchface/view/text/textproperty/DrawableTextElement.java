/*
 * A TextElement drawn from bitmap drawables instead of font glyphs. convert turns an element whose
 * TextPaint is a bitmap font into one holding the drawables the paint gives for its text.
 * setTextPaint then tints the paint and every drawable with a multiply colour filter. That filter
 * uses the element's own colour if one is set, and otherwise the paint's colour. Bounds come from
 * the drawables at construction, so calculateBounds leaves them alone.
 */
package com.samsung.watchface.view.text.textproperty;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.samsung.watchface.resources.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class DrawableTextElement extends TextElement {
    private ArrayList<Drawable> drawables;
    /**
     * Null means no colour of its own, so setTextPaint falls back to the paint's colour.
     */
    private Integer color;

    public DrawableTextElement(Drawable drawable, Rect rect) {
        this.drawables = new ArrayList<>();
        this.color = null;
        this.drawables.add(drawable);
        // A new Rect built from the given one, not the caller's instance.
        this.bounds = new Rect(rect);
    }

    public DrawableTextElement(ArrayList<Drawable> drawables, String text) {
        super(text);
        this.drawables = new ArrayList<>();
        this.color = null;
        this.drawables.addAll(drawables);

        // Width is the sum of the drawable widths, so widths 10 and 12 give 22. Height is that of
        // the tallest drawable. With no drawables the bounds are not set here.
        if (this.drawables.size() > 0) {
            int width = 0;
            int height = 0;

            for (Drawable drawable : this.drawables) {
                Rect rect = ResourceManager.getDrawableBounds(drawable);
                width += rect.width();
                height = Math.max(height, rect.height());
            }

            this.bounds = new Rect(0, 0, width, height);
        }
    }

    public static DrawableTextElement convert(TextElement textElement) {
        TextPaint textPaint = textElement.getTextPaint();
        // Null means the element is not bitmap text, so the caller gets nothing to swap in.
        if (textPaint == null || !textPaint.isBitmapFont()) {
            return null;
        }

        String text = textElement.getText();
        if (text != null) {
            List<Drawable> drawables = textPaint.getDrawables(text);
            // A text the paint has no drawables for also yields null.
            if (drawables != null && drawables.size() > 0) {
                DrawableTextElement drawableTextElement = new DrawableTextElement(textPaint.getDrawables(text), text);
                drawableTextElement.setTextPaint(textPaint);
                return drawableTextElement;
            }
        }

        return null;
    }

    public static boolean isBitmapText(TextElement textElement) {
        TextPaint textPaint = textElement.getTextPaint();
        return textPaint != null && textPaint.isBitmapFont();
    }

    @Override
    public void calculateBounds(TextPaint textPaint) {
    }

    @Override
    public Integer getColor() {
        return this.color;
    }

    @Override
    public void setColor(int color) {
        // Only stores the colour; it takes effect in the filter at the next setTextPaint, so it
        // has to come first.
        this.color = color;
    }

    public ArrayList<Drawable> getDrawables() {
        return this.drawables;
    }

    @Override
    public void setTextPaint(TextPaint textPaint) {
        super.setTextPaint(textPaint);
        PorterDuffColorFilter filter = null;

        // The element's own colour wins; under multiply, a white drawable pixel takes exactly that
        // colour.
        if (this.color != null) {
            filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else if (textPaint.hasColor()) {
            // Reads the colour from the paint that the base setTextPaint call has just set.
            filter = new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.MULTIPLY);
        }

        // With no colour anywhere, no filter is set, and filters already on the drawables stay.
        if (filter != null) {
            paint.setColorFilter(filter);

            for (Drawable drawable : drawables) {
                drawable.setColorFilter(filter);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        if (drawables != null && drawables.size() > 0) {
            // Appends the drawable count, for example "[3 bitmaps]", to the base description.
            stringBuilder.append("[" + drawables.size() + " bitmaps]");
        }

        return super.toString() + stringBuilder.toString();
    }
}
