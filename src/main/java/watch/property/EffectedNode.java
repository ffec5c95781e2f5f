/*
 * Text item copied from another item and paired with a list of effects; applyEffects produces one
 * adjusted paint per effect, in list order.
 */
package watch.property;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class EffectedNode extends TextItem {
    public final List<Effect> effects;

    public EffectedNode(TextItem item, ArrayList effects) {
        super();

        // Throws NullPointerException early when item is null.
        item.getClass();
        this.text = item.text;
        this.bounds = new Rect(item.bounds);
        this.paint = new MeasuredPaint(item.paint);
        if(item.formatter != null) {
            this.formatter = new NumberFormatter(this, item.formatter.truncate, item.formatter.maxDecimals, item.formatter.minWidth, item.formatter.padding);
        }
        // The list is stored by reference, so effects added to it later also apply to this node.
        this.effects = effects;
    }

    public final ArrayList<MeasuredPaint> applyEffects(MeasuredPaint paint) {
        ArrayList<MeasuredPaint> result = new ArrayList<>();
        for(Object effect : this.effects) {
            result.add(((Effect)effect).apply(new MeasuredPaint(paint)));
        }
        return result;
    }
}
