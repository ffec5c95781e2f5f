// Stand-in for the vendor cover SDK's com.samsung.android.sdk.cover.ScoverManager, which stock Android lacks: a
// stock phone supports no flip cover, so there is no cover state and no cover event is ever sent.
package com.samsung.android.sdk.cover;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ScoverManager {
    private final List<StateListener> listeners = new ArrayList<>();

    public ScoverManager(Context context) {
    }

    public boolean isSupportCover() {
        return false;
    }

    public ScoverState getCoverState() {
        return null;
    }

    public void registerListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }

    /** Told when the cover opens, closes, is attached or detached. */
    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }
}
