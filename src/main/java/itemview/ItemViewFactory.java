package itemview;

import android.view.View;

/**
 * Builds the item view shown at a position of a picker; null when the item has nothing to show.
 */
public interface ItemViewFactory {
    View createItemView(int position);
}
