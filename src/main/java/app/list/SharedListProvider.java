/*
 * A ListProvider with no-op hooks whose two getters both return the same items list, so pending
 * and completed are one shared, mutable list.
 */
package app.list;

import java.util.ArrayList;

public final class SharedListProvider extends ListProvider {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
    public final ArrayList items = new ArrayList();

    public SharedListProvider() {
    }

    @Override
    public final ArrayList getPendingItems() {
        return items;
    }

    @Override
    public final ArrayList getCompletedItems() {
        return items;
    }
}
