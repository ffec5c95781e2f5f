package app.clock.settings;

import android.view.View;

/** Makes the view of one selector item; the selector adapters put it into the item's body. */
public interface ItemViewProvider {
    View createItemView(int position);
}
