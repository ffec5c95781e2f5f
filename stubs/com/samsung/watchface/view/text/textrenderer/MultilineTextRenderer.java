// Stand-in for the watch-face engine library this app bundles (absent here): draws a text part's joined text on up
// to the given number of lines (a count below 1 fits the cell's height), wrapped to the cell's width.
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.samsung.watchface.view.text.textproperty.TextElement;

import java.util.List;

/**
 * Joins every element's text and draws it through one StaticLayout, centred vertically in the
 * canvas.
 */
public class MultilineTextRenderer extends TextRenderer {
    private final int lines;

    public MultilineTextRenderer(Paint.Align align, boolean ellipsis, int lines) {
        super(align, ellipsis);
        this.lines = lines;
    }

    @Override
    public void render(Canvas canvas, Paint paint, RectF cellBounds, Rect textBounds, List<TextElement> elements) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (elements.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (TextElement element : elements) {
            text.append(element.getText());
            element.setDirty(false);
        }
        TextPaint textPaint = new TextPaint(elements.get(0).getTextPaint() != null ? elements.get(0).getTextPaint() : paint);
        // With lines at 0, a 100-pixel canvas and 24-pixel font spacing, maxLines is 4; never
        // below 1.
        int maxLines = lines > 0 ? lines : Math.max(1, (int) (canvas.getHeight() / textPaint.getFontSpacing()));
        Layout.Alignment alignment = align == Paint.Align.LEFT ? Layout.Alignment.ALIGN_NORMAL
                : align == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, canvas.getWidth()))
                .setAlignment(alignment).setMaxLines(maxLines).setEllipsize(ellipsis ? TextUtils.TruncateAt.END : null).build();
        canvas.save();
        canvas.translate(0, Math.max(0, (canvas.getHeight() - layout.getHeight()) * 0.5f));
        layout.draw(canvas);
        canvas.restore();
    }
}
