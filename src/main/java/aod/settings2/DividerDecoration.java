/*
 * Draws the theme's android:listDivider drawable along the bottom of each attached row of a
 * RecyclerView. The drawable is read once in the constructor; onDraw places one copy per child,
 * skipping the last unless drawLastDivider is set, which reset clears.
 */
package aod.settings2;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public static final int[] DIVIDER_ATTRS = {android.R.attr.listDivider};
    /**
     * Reused for every child in onDraw to receive its decorated bounds.
     */
    public final Rect bounds = new Rect();
    public final Drawable divider;
    public boolean drawLastDivider = false;

    public DividerDecoration(FragmentActivity activity) {
        TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(DIVIDER_ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        if (this.divider == null) {
            Log.w("WelvaVikSettingsMainPrefFragment", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        obtainStyledAttributes.recycle();
    }

    @Override // RecyclerView.ItemDecoration
    public final void onDraw(Canvas canvas, RecyclerView recyclerView) {
        int right;
        int left;
        canvas.save();
        // With clipToPadding the dividers span the padded content width and are clipped to it;
        // otherwise they span the whole view. save and restore keep this clip from affecting later
        // drawing.
        if (recyclerView.getClipToPadding()) {
            left = recyclerView.getPaddingLeft();
            right = recyclerView.getWidth() - recyclerView.getPaddingRight();
            canvas.clipRect(left, recyclerView.getPaddingTop(), right, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        } else {
            left = 0;
            right = recyclerView.getWidth();
        }
        // Example: 5 attached children with drawLastDivider false give 4 dividers.
        int childCount = this.drawLastDivider ? recyclerView.getChildCount() : recyclerView.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
            // translationY is added so a divider moves with an animating row; the divider fills
            // the intrinsicHeight pixels just above the decorated bottom.
            int bottom = this.bounds.bottom + Math.round(childAt.getTranslationY());
            Drawable drawable = this.divider;
            drawable.setBounds(left, bottom - drawable.getIntrinsicHeight(), right, bottom);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    public final void reset() {
        this.drawLastDivider = false;
    }
}
