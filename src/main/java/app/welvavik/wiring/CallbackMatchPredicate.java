/*
 * Matches a stored entry against one OnDataChangedCallback by identity.
 */
package app.welvavik.wiring;

import com.samsung.android.clockpack.plugins.tile.TilesDataController;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class CallbackMatchPredicate implements Predicate {
    public final int type;
    public final TilesDataController.OnDataChangedCallback callback;

    public CallbackMatchPredicate(int type, TilesDataController.OnDataChangedCallback callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override // Predicate
    public final boolean test(Object obj) {
        // Type 0 compares the entry itself; any other type treats it as a WeakReference and
        // compares its referent, so a cleared reference matches only a null callback.
        switch (this.type) {
            case 0:
                return ((TilesDataController.OnDataChangedCallback) obj) == this.callback;
            default:
                return ((WeakReference) obj).get() == this.callback;
        }
    }
}
