/*
 * Lifts a dragged list item above its siblings while moving it with the finger, puts it back when
 * the drag ends, and works out how far a list scrolls each frame while a drag nears its edge.
 * onChildDraw saves the item's elevation in a view tag before raising it, and clearView reads that
 * tag back. The elevation is therefore restored only if onChildDraw ran on the same view first.
 * computeScrollAmount reads the per-frame maximum once and shapes it with two interpolators.
 */
package aod.settings2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.clockpack.R;

import java.util.WeakHashMap;

import anim.DragScrollInterpolator;
import androidx.core.view.ViewCompat;
import app.messages.ViewHelper;

/**
 * Drag helpers of the library's item-touch callback (lifting elevation, edge auto-scroll) moved
 * here unchanged from ItemTouchHelper: they are statics that override nothing, no app code calls
 * them, and the library's own callback does this work. Kept out of the build.
 */
final class ItemTouchHelperLibraryCopy {
    /**
     * Applied to the distance ratio in computeScrollAmount and shared by every instance.
     */
    public static final DragScrollInterpolator distanceInterpolator = new DragScrollInterpolator(2);
    /**
     * Applied to the elapsed-time ratio in computeScrollAmount.
     */
    public static final DragScrollInterpolator timeInterpolator = new DragScrollInterpolator(1);
    /**
     * -1 means the value has not been read from resources yet; the first computeScrollAmount call
     * fills it.
     */
    public int maxDragScrollPerFrame = -1;

    public static void clearView(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Only a Float tag, as onChildDraw stores, restores the elevation; otherwise the elevation
        // is left as it is.
        Object origElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (origElevation instanceof Float) {
            float origElevation2 = ((Float) origElevation).floatValue();
            WeakHashMap weakHashMap = ViewHelper.viewMap;
            ViewCompat.setElevation(view, origElevation2);
        }
        // Clearing the tag lets the next drag save the elevation again instead of skipping that
        // step.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    public static void onChildDraw(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean selected) {
        float top = viewHolder.itemView.getTop() + dY;
        View view = viewHolder.itemView;
        float bottom = view.getHeight() + top;
        // The item moves only while it stays wholly inside the list's height; a step that would
        // cross the top or bottom keeps the last translation.
        if (top >= 0.0f && bottom <= recyclerView.getHeight()) {
            // The null tag means the original elevation has not been saved yet, so the lift
            // happens once per drag.
            if (selected && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                WeakHashMap weakHashMap = ViewHelper.viewMap;
                float originalElevation = ViewCompat.getElevation(view);
                int childCount = recyclerView.getChildCount();
                float highestElevation = 0.0f;
                // The search starts at 0, so when all other children have negative elevations the
                // item is lifted to 1.
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != view) {
                        WeakHashMap weakHashMap2 = ViewHelper.viewMap;
                        float childElevation = ViewCompat.getElevation(child);
                        if (childElevation > highestElevation) {
                            highestElevation = childElevation;
                        }
                    }
                }
                // Lift the dragged item above every other child
                ViewCompat.setElevation(view, 1.0f + highestElevation);
                // Saved so clearView can restore it after the drag.
                view.setTag(R.id.item_touch_helper_previous_elevation, Float.valueOf(originalElevation));
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }
    }

    public final int computeScrollAmount(RecyclerView recyclerView, int threshold, int y, long durationMs) {
        if (this.maxDragScrollPerFrame == -1) {
            this.maxDragScrollPerFrame = recyclerView.getResources().getDimensionPixelSize(R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        int maxScroll = this.maxDragScrollPerFrame;
        int absY = Math.abs(y);
        int signum = (int) Math.signum(y);
        // Ratio of the drag's distance to threshold, capped at 1; for example threshold 100 and y
        // -50 give ratio 0.5 and a negative signum.
        float ratio = Math.min(1.0f, (absY * 1.0f) / threshold);
        float interpolatedRatio = distanceInterpolator.getInterpolation(ratio);
        int scrollAmount = (int) (signum * maxScroll * interpolatedRatio);
        // The time ratio grows linearly to 1 over 2000 ms and then holds; 500 ms gives 0.25 before
        // interpolation.
        float speedRatio = durationMs <= 2000L ? durationMs / 2000.0f : 1.0f;
        float speedRatio2 = timeInterpolator.getInterpolation(speedRatio);
        int customScrollTo = (int) (scrollAmount * speedRatio2);
        // Always scroll at least one pixel in the drag direction
        if (customScrollTo == 0) {
            return y > 0 ? 1 : -1;
        }
        return customScrollTo;
    }
}
