/*
 * Draws a horizontal divider drawable along the bottom edge of RecyclerView children, taking the
 * drawable from the context's theme when constructed. The bounds rect is reused on every draw
 * pass, and the last child's divider is skipped unless drawLastDivider is set.
 */
package app.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {16843284};
    public final Drawable divider;
    public final Rect bounds = new Rect();
    public boolean drawLastDivider = false;

    public DividerItemDecoration(Context context) {
        // Reads the one attribute in ATTRS, so index 0 of the result is that attribute; the array
        // is recycled once the drawable has been taken.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        if (this.divider == null) {
            Log.w("StickerSettingsPrefFragment", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int childCount;
        int i;
        canvas.save();
        int i2 = 0;
        // When the list clips to its padding, dividers span only the padded content width and are
        // clipped to the padded area; otherwise they run across the full width from 0.
        if (recyclerView.getClipToPadding()) {
            i2 = recyclerView.getPaddingLeft();
            i = recyclerView.getWidth() - recyclerView.getPaddingRight();
            canvas.clipRect(i2, recyclerView.getPaddingTop(), i, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            i = recyclerView.getWidth();
        }
        if (this.drawLastDivider) {
            childCount = recyclerView.getChildCount();
        } else {
            childCount = recyclerView.getChildCount() - 1;
        }
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = recyclerView.getChildAt(i3);
            recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
            // Adds the child's rounded translationY so the divider moves with item animations;
            // e.g. a decorated bottom of 200 and a translation of 10.4 give 210, and a divider 2px
            // tall then spans 208 to 210.
            int round = Math.round(childAt.getTranslationY()) + this.bounds.bottom;
            int intrinsicHeight = round - this.divider.getIntrinsicHeight();
            this.divider.setBounds(i2, intrinsicHeight, i, round);
            this.divider.draw(canvas);
        }
        canvas.restore();
    }

    public final void disableLastDivider() {
        this.drawLastDivider = false;
    }
}
