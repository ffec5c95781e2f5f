// Stand-in for the watch-face engine library this app bundles (absent here): the paint of a text part.
package com.samsung.watchface.view.text.textproperty;

public class TextPaint extends android.text.TextPaint {
    public TextPaint() {
        super(ANTI_ALIAS_FLAG);
    }

    public TextPaint(android.graphics.Paint paint) {
        super(paint);
    }
}
