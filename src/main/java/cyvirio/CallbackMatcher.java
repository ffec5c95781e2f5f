/*
 * Tests an entry against one TileCallback by reference identity, with mode picking how the entry
 * is read: 0 unwraps a WeakReference, and any other value casts the entry to TileCallback.
 */
package cyvirio;

import app.welvavik.wiring.TileCallback;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class CallbackMatcher implements Predicate {
    public final int mode;
    public final TileCallback callback;

    public CallbackMatcher(TileCallback tileCallback, int i) {
        this.mode = i;
        this.callback = tileCallback;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int mode = this.mode;
        boolean z = true;
        TileCallback tileCallback = this.callback;
        switch (mode) {
            // With a null callback, a cleared reference matches, so removeIf with null prunes
            // collected entries.
            case 0:
                // Matches a weakly held entry against the callback
                if (((WeakReference) obj).get() != tileCallback) {
                    return false;
                }
                return z;
            default:
                if (((TileCallback) obj) != tileCallback) {
                    z = false;
                }
                return z;
        }
    }
}
