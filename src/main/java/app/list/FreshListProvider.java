/*
 * A ListProvider with no-op start and stop hooks whose two getters each return a new, empty
 * ArrayList on every call.
 */
package app.list;

import java.util.ArrayList;

public final class FreshListProvider extends ListProvider {
    public FreshListProvider() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final ArrayList getPendingItems() {
        return new ArrayList();
    }

    @Override
    public final ArrayList getCompletedItems() {
        return new ArrayList();
    }
}
