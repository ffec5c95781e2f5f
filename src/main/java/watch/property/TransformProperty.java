/*
 * Applies the text or paint change chosen by mode. In the joining mode, transform replaces the
 * incoming list with one item holding the joined text, and setText also invalidates. The case
 * modes run the parent transform first and then change the case of each resulting item. The
 * strike-through and underline modes act only in expandSpans by adding a paint flag, and any other
 * mode defers to TextModifierPart.
 */
package watch.property;

import android.graphics.Paint;
import app.clock.TypedDelegate;
import watchface.ElementBase;
import java.util.ArrayList;
import java.util.Iterator;
import font.FontContext;

/**
 * Modifies the text of the items or the paint flags, depending on the mode.
 */
public final class TransformProperty extends TextModifierPart {
    public final int mode;
    // mode = 0 : lowercase
    // mode = 1 : joins the texts of all items into one
    // mode = 3 : strike-through
    // mode = 5 : underline
    // mode = 6 : uppercase

    public TransformProperty(ElementBase element, int mode) {
        super(element);
        this.mode = mode;
    }

    @Override
    public final void setText(String text) {
        // Only the joining mode invalidates after storing text; the other modes just store it.
        switch (mode) {
            case 1:
                super.setText(text);
                invalidate();
                break;
            default:
                super.setText(text);
                break;
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    @SuppressWarnings("all")
    public final ArrayList transform(ArrayList list) {
        switch (mode) {
            case 1:
                StringBuilder sb = new StringBuilder();
                // With no items it falls back to its own item's text, or "" if there is none;
                // otherwise non-empty texts are concatenated, e.g. "12", null and ":30" give
                // "12:30".
                if (list.size() == 0) {
                    sb.append(item == null || item.text == null ? "" : item.text);
                } else {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        TextItem textItem = (TextItem) it.next();

                        String c = textItem.text;
                        if (c != null && !c.isEmpty()) {
                            sb.append(c);
                        }
                    }
                }
                super.setText(sb.toString());
                list = new ArrayList();
                // The whole list is replaced by a single clone of item holding the joined text.
                list.add((TextItem) item.clone());
                break;
            case 0:
                list = super.transform(list);

                for (Object obj : list) {
                    TextItem textItem = (TextItem) obj;

                    String c = textItem.text;
                    if (c != null && !c.isEmpty()) {
                        // toLowerCase() uses the default locale, so results can differ by device
                        // language, e.g. the Turkish dotted i.
                        textItem.setText(c.toLowerCase());
                    }
                }
                break;
            case 6:
                list = super.transform(list);

                for (Object obj : list) {
                    TextItem textItem = (TextItem) obj;

                    String c = textItem.text;
                    if (c != null && !c.isEmpty()) {
                        // toUpperCase() also follows the default locale, as in the lowercase mode.
                        textItem.setText(c.toUpperCase());
                    }
                }
                break;
            default:
                list = super.transform(list);
                break;
        }
        return list;
    }

    @Override
    @SuppressWarnings("all")
    public final ArrayList expandSpans(TypedDelegate carry, FontContext provider, MeasuredPaint paint) {
        switch (mode) {
            case 5:
            case 3:
                // applyPaint gets the caller's paint; the new flag is set only on paint2.
                TypedDelegate.applyPaint(this, paint);
                MeasuredPaint paint2 = new MeasuredPaint(paint);
                // The flag is ORed in, so flags already on the paint stay set; mode 3 adds
                // strike-through and mode 5 adds underline.
                paint2.setFlags(paint2.getFlags() | (mode == 3 ? Paint.STRIKE_THRU_TEXT_FLAG : Paint.UNDERLINE_TEXT_FLAG));
                return buildSpans(carry, provider, paint2);
            default:
                return super.expandSpans(carry, provider, paint);
        }
    }
}
