/*
 * Serves one ImageView. b reads its styled attributes at construction time: it loads a drawable
 * from attribute 1 when the view has none, then applies tint list and mode from attributes 2 and
 * 3. a passes the current drawable, field b and the view's drawable state to z_2.e.
 */
package androidx.appcompat.widget;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import res.Styleables;
import tint.ImageTints;
import view.ViewAttributes;

public final class f0_2 {
    public n4_2 b;
    public final ImageView a;
    public int c = 0;

    public f0_2(ImageView imageView) {
        this.a = imageView;
    }

    /**
     * Does nothing for a null drawable; with a drawable but no b, only r1_2.a runs.
     */
    public final void a() {
        ImageView imageView = this.a;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            r1_2.a(drawable);
        }
        if (drawable != null) {
            n4_2 tintInfo = this.b;
            if (tintInfo != null) {
                z_2.e(drawable, tintInfo, imageView.getDrawableState());
            }
        }
    }

    public final void b(AttributeSet attributeSet, int defStyleAttr) {
        int resourceId;
        ImageView imageView = this.a;
        f3_2 tintArray = f3_2.m(imageView.getContext(), attributeSet, Styleables.IMAGE_VIEW, defStyleAttr);
        ViewAttributes.saveAttributes(imageView, imageView.getContext(), Styleables.IMAGE_VIEW, attributeSet, (TypedArray) tintArray.b, defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            // An attribute drawable is loaded only when the view has none yet; -1 marks a missing
            // resource id, and a null load leaves the view unchanged.
            if (drawable == null && (resourceId = tintArray.i(1, -1)) != -1 && (drawable = AppCompatResources.getDrawable(imageView.getContext(), resourceId)) != null) {
                imageView.setImageDrawable(drawable);
            }
            if (drawable != null) {
                r1_2.a(drawable);
            }
            // Tint list and mode are each applied only when their attribute is present, so the
            // view keeps its existing values otherwise.
            if (tintArray.l(2)) {
                ImageTints.setTintList(imageView, tintArray.b(2));
            }
            if (tintArray.l(3)) {
                ImageTints.setTintMode(imageView, r1_2.c(tintArray.h(3, -1), null));
            }
        } finally {
            // o() sits in finally, so it runs even if loading or tinting throws.
            tintArray.o();
        }
    }
}
