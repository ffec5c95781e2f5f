/*
 * Text part that shows a drawable, loaded by name, inline with the text. refresh loads it at the
 * configured size, and attachDrawable wraps it as the part's item with a tint.
 */
package watch.property;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import watchface.ElementBase;

public final class InlineImageProperty extends TextPartBase {
    public final String text;
    public final int leftInset, rightInset, width, height;
    /**
     * Passed as the inline tint; boxed from an int it is never null, so it always overrides paint
     * tinting.
     */
    public final int tint;

    public InlineImageProperty(ElementBase element, int width, int height, int leftInset, int rightInset, String text, int tint) {
        super(element);
        this.width = width;
        this.height = height;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.text = text;
        this.tint = tint;
    }

    public final void attachDrawable(Drawable drawable) {
        // A null drawable keeps whatever item was attached before.
        if(drawable == null) {
            return;
        }

        // Bounds start at -leftInset and end at width - leftInset - rightInset: width 40, insets 4
        // and 6, and height 20 give Rect(-4, 0, 30, 20).
        InlineDrawables inline = new InlineDrawables(drawable, new Rect(-this.leftInset, 0, this.width + -this.leftInset - this.rightInset, this.height));
        inline.tint = this.tint;
        super.item = inline;
        String id = super.id;
        Object[] args = new Object[2];
        args[0] = super.item;
        args[1] = new Rect(-this.leftInset, 0, this.width + -this.leftInset - this.rightInset, this.height);
        Log.d("InlineImageProperty", String.format("%s inline rect : %s", args));
    }

    @Override  // watch.property.TextPartBase
    public final String describe() {
        return this.text;
    }

    @Override  // watch.property.TextPartBase
    public final void refresh() {
        this.attachDrawable(this.fontLoader.loadDrawable(this.text, this.width, this.height));
    }
}
