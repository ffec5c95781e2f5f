/*
 * A copy of a TextElement that carries a list of decorations, from which callers derive one paint
 * per decoration. Bounds, paint and format are rebuilt from the source element, while the
 * decoration list is held by reference.
 */
package com.samsung.watchface.view.text.textproperty;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class DecoratedTextElement extends TextElement {
    private List<Decoration> decorations;

    public DecoratedTextElement(TextElement textElement, List<Decoration> decorations) {
        id = textElement.id;
        text = textElement.text;
        // A new Rect, so changing these bounds leaves the source element's bounds alone.
        bounds = new Rect(textElement.bounds);
        paint = new TextPaint(textElement.paint);

        if (textElement.format != null) {
            format = textElement.format.copy();
        }

        this.decorations = decorations;
    }

    public boolean canDrawAtOnce() {
        // Returns false as soon as any decoration cannot be drawn at once; an empty list gives
        // true.
        for (Decoration it : decorations) {
            if (!it.canDrawAtOnce()) {
                return false;
            }
        }
        return true;
    }

    public List<TextPaint> getDecoratedPaints(TextPaint paint) {
        List<TextPaint> decoratedPaints = new ArrayList<>();

        for (Decoration it : decorations) {
            // Builds one paint per decoration, in list order, each from the given paint through
            // getPaint.
            decoratedPaints.add(it.getPaint(paint));
        }

        return decoratedPaints;
    }
}
