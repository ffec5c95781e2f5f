/*
 * Callback contract for cover events: state changes, an optional visibility hook that does nothing
 * by default, and a query for whether the cover is closed.
 */
package cover2;

import com.samsung.android.cover.CoverState;

public interface CoverStateListener {
    default void onCoverVisibilityChanged(boolean visible) {
    }

    void onCoverStateChanged(CoverState state);

    boolean isCoverClosed();
}
