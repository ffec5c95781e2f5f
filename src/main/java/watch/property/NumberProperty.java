package watch.property;

import app.talrivio.CommonUtils;
import watchface.ElementBase;

/**
 * Formats numeric text: truncates decimals and pads it to a minimum width.
 */
public class NumberProperty extends TextModifierPart {
    public final String padding;
    public final boolean truncate;
    public final int maxDecimals;
    public final int minWidth;

    public NumberProperty(ElementBase element, int minWidth, String padding, boolean truncate, int maxDecimals) {
        super(element);
        this.minWidth = minWidth;
        this.padding = padding;
        this.truncate = truncate;
        this.maxDecimals = maxDecimals;
    }

    @Override
    public void reset() {
        // nop
    }

    /**
     * text must not be null. Only plain decimals such as "-12" or "3.50" are reformatted; "+3",
     * ".5" and "1e5" are stored as given.
     */
    @Override
    public final void setText(String text) {
        // Numeric text is reformatted before it is stored
        if (text.matches("-?\\d+(\\.\\d+)?"))
            text = CommonUtils.formatFloat(Float.valueOf(text));

        super.setText(text);

        if (item != null) {
            // Replace the old formatter if exists
            NumberFormatter f = new NumberFormatter(item, truncate, maxDecimals, minWidth, padding);
            // item.formatter stays null while f's output is stored, and holds f afterwards.
            item.formatter = null;

            String c = item.text;
            // Null or empty text is left untouched, but f is still installed.
            if (c != null && !c.isEmpty()) {
                // Apply the transformation as soon as possible
                item.setText(f.format(item.text));
            }
            item.formatter = f;
        }
        // This runs even when there is no item.
        invalidate();
    }
}
