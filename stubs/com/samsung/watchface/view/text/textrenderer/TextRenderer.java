// Stand-in for the watch-face engine library this app bundles (absent here): lays out and draws a text part's
// elements in a line, aligned in its cell.
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.watchface.view.text.textproperty.TextElement;

import java.util.List;

public class TextRenderer {
    protected final Paint.Align alignment;
    protected final boolean outline;

    public TextRenderer(Paint.Align alignment, boolean outline) {
        this.alignment = alignment;
        this.outline = outline;
    }

    /** Places element after the elements already in list, growing bounds by its width. */
    public static void addTextElement(TextRenderer renderer, List list, Rect bounds, TextElement element) {
        Rect elementBounds = element.getBounds();
        int left = bounds.right;
        elementBounds.offsetTo(left, elementBounds.top);
        bounds.union(elementBounds);
        list.add(element);
    }

    /** The element measured with its paint (a default paint when it has none). */
    public static TextElement renderTextElement(TextRenderer renderer, TextElement element) {
        element.calculateBounds(element.getTextPaint() != null ? element.getTextPaint() : new Paint(Paint.ANTI_ALIAS_FLAG));
        return element;
    }

    public void render(Canvas canvas, List<TextElement> elements) {
        for (TextElement element : elements) {
            Paint paint = element.getTextPaint() != null ? element.getTextPaint() : new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(outline ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawText(element.getText(), element.getBounds().left, element.getBounds().bottom, paint);
            element.setDirty(false);
        }
    }
}
