// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the paint
// one text span is drawn with, with the text-part settings that were applied to it.
package watch.property;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MeasuredPaint extends Paint {
    public boolean tinted;
    public boolean readOnly;
    public String text;
    public boolean textApplied;
    public Object holder;
    public String resolvedText;
    /** Whether keys in a text stand for drawables drawn inline in it. */
    public boolean inlineEnabled;
    /** The inline drawables, by the key that stands for each in a text. */
    public final Map<String, Drawable> inlineDrawables = new HashMap<>();

    public MeasuredPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public MeasuredPaint(Paint paint) {
        super(paint);
        if (paint instanceof MeasuredPaint) {
            MeasuredPaint other = (MeasuredPaint) paint;
            tinted = other.tinted;
            text = other.text;
            textApplied = other.textApplied;
            holder = other.holder;
            resolvedText = other.resolvedText;
            inlineEnabled = other.inlineEnabled;
            inlineDrawables.putAll(other.inlineDrawables);
        }
    }

    /** The inline drawables whose keys occur in text, once per occurrence, in text order. */
    public ArrayList<Drawable> findDrawables(String text) {
        TreeMap<Integer, Drawable> found = new TreeMap<>();
        for (Map.Entry<String, Drawable> entry : inlineDrawables.entrySet()) {
            String key = entry.getKey();
            for (int at = key.isEmpty() ? -1 : text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                found.put(at, entry.getValue());
            }
        }
        return new ArrayList<>(found.values());
    }
}
