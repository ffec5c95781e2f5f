// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the paint
// one text span is drawn with, with the text-part settings that were applied to it.
package watch.property;

import android.graphics.Paint;

public class MeasuredPaint extends Paint {
    public boolean tinted;
    public boolean readOnly;
    public String text;
    public boolean textApplied;
    public Object holder;
    public String resolvedText;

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
        }
    }
}
