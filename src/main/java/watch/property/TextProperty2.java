/*
 * Text part that writes a fixed text and size into a paint and resolves that text through the
 * scene context's text resolver.
 */
package watch.property;

import watchface.ElementBase;
import runtime.SceneContext;

public final class TextProperty2 extends TextPartBase {
    public final com.bumptech.glide.manager.l_2 holder;
    public final String text;
    public final float textSize;

    public TextProperty2(ElementBase element, String text, float textSize, com.bumptech.glide.manager.l_2 holder) {
        super(element);
        this.text = text;
        this.textSize = textSize;
        this.holder = holder;
    }

    @Override  // watch.property.TextPartBase
    public final void applyTo(MeasuredPaint paint) {
        if(super.enabled) {
            paint.setTextSize(this.textSize);
            paint.text = this.text;
            // textApplied is the flag FontProperty2.resolveFor checks to decide whether to copy
            // the paint before applying its font.
            paint.textApplied = true;
            paint.holder = this.holder;
            // The holder's target must be the SceneContext, or this cast throws.
            paint.resolvedText = ((SceneContext)this.holder.target).textResolver.resolve(this.text);
        }
    }

    @Override  // watch.property.TextPartBase
    public final String describe() {
        Object[] args = new Object[2];
        args[0] = this.text;
        args[1] = super.item == null ? null : super.item.text;
        // Gives "text: item text", with null in place of the item text before an item exists.
        return String.format("%s: %s", args);
    }

    @Override  // watch.property.TextPartBase
    public final void refresh() {
    }
}
