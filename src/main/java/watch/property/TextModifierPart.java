// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): a text part
// of a face that changes the text or paint of its spans (number, colour, template, case).
package watch.property;

import watchface.ElementBase;

public abstract class TextModifierPart extends TextPartBase {
    public TextModifierPart(ElementBase element) {
        super(element);
    }
}
