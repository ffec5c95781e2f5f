// Stand-in for the watch-face engine library this app bundles (absent here): lays out a text part's elements in a
// line and draws them aligned in its cell; an ellipsis renderer cuts text wider than the cell with "...".
package com.samsung.watchface.view.text.textrenderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.view.text.textproperty.DrawableTextElement;
import com.samsung.watchface.view.text.textproperty.TextElement;
import com.samsung.watchface.view.transform.Transformable;

import java.util.List;

public class TextRenderer {
    protected final Paint.Align align;
    protected final boolean ellipsis;
    protected ITextRendererUpdateListener updateListener;

    public TextRenderer(Paint.Align align, boolean ellipsis) {
        this.align = align;
        this.ellipsis = ellipsis;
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

    public void setUpdateListener(ITextRendererUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public boolean isEllipsisEnabled() {
        return ellipsis;
    }

    /** A plain line has no changeable attributes. */
    public DataValue getCurrent(Transformable.Attribute attribute) {
        return null;
    }

    public void invalidate() {
        if (updateListener != null) {
            updateListener.onRendererUpdated(this);
        }
    }

    public void destroy() {
        updateListener = null;
    }

    /** Measures the raw elements and lines them up into elements; returns their joint bounds. */
    public Rect processText(List<TextElement> rawText, List<TextElement> elements) {
        Rect bounds = new Rect();
        for (TextElement element : rawText) {
            addTextElement(this, elements, bounds, renderTextElement(this, element));
        }
        return bounds;
    }

    /** Where text of textBounds goes in cell (cell coordinates), by the alignment. */
    public RectF getDrawableBounds(Rect cell, Rect textBounds) {
        float width = ellipsis ? Math.min(textBounds.width(), cell.width()) : textBounds.width();
        float left = align == Paint.Align.LEFT ? 0 : align == Paint.Align.RIGHT ? cell.width() - width : (cell.width() - width) * 0.5f;
        float top = (cell.height() - textBounds.height()) * 0.5f;
        return new RectF(left, top, left + width, top + textBounds.height());
    }

    public void render(Canvas canvas, Paint paint, RectF cellBounds, Rect textBounds, List<TextElement> elements) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        RectF place = getDrawableBounds(MathUtil.convertRect(cellBounds), textBounds);
        float baseline = place.top - textBounds.top;
        for (TextElement element : elements) {
            Paint textPaint = element.getTextPaint() != null ? element.getTextPaint() : paint;
            float x = place.left + element.getBounds().left - textBounds.left;
            if (element instanceof DrawableTextElement) {
                // Bitmap-font glyphs: their images side by side, centred on the line.
                for (Drawable drawable : ((DrawableTextElement) element).getDrawables()) {
                    Rect bounds = ResourceManager.getDrawableBounds(drawable);
                    canvas.save();
                    canvas.translate(x, place.centerY() - bounds.height() * 0.5f);
                    drawable.setBounds(bounds);
                    drawable.draw(canvas);
                    canvas.restore();
                    x += bounds.width();
                }
                element.setDirty(false);
                continue;
            }
            String text = element.getText();
            if (ellipsis && x + element.getBounds().width() > place.right) {
                int end = textPaint.breakText(text, true, Math.max(0, place.right - x - textPaint.measureText("...")), null);
                canvas.drawText(text.substring(0, end) + "...", x, baseline, textPaint);
                break;
            }
            canvas.drawText(text, x, baseline, textPaint);
            element.setDirty(false);
        }
    }
}
