// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): one span of
// a face's text: its text, its bounds, its paint and the formatter that its number part set.
package watch.property;

import android.graphics.Rect;

public class TextItem implements Cloneable {
    public String text;
    public Rect bounds = new Rect();
    public MeasuredPaint paint = new MeasuredPaint();
    public NumberFormatter formatter;
    /** Whether the renderer drew this span on its last pass, and whether it must draw it again. */
    public boolean drawn;
    public boolean dirty = true;

    public TextItem() {
    }

    public TextItem(String text) {
        this.text = text;
    }

    /** Stores the text, through the formatter when there is one. */
    public void setText(String text) {
        this.text = formatter != null && text != null ? formatter.format(text) : text;
    }

    public void setPaint(MeasuredPaint paint) {
        this.paint = paint;
    }

    /** Measures the text's bounds with the given paint. */
    public void measure(MeasuredPaint paint) {
        bounds = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
        }
    }

    /** Takes the given paint's settings as this span's own. */
    public void applyPaint(MeasuredPaint paint) {
        this.paint = new MeasuredPaint(paint);
    }

    @Override
    public Object clone() {
        TextItem copy = new TextItem(text);
        copy.bounds = new Rect(bounds);
        copy.paint = new MeasuredPaint(paint);
        copy.formatter = formatter;
        return copy;
    }

    @Override
    public String toString() {
        return "TextItem[" + text + "]";
    }
}
