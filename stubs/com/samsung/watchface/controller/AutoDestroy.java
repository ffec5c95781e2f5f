// Stand-in for the watch-face engine library this app bundles (absent here): the base of objects that hold
// registrations on others; destroyAll runs and forgets each release action added.
package com.samsung.watchface.controller;

import java.util.ArrayList;
import java.util.List;

public class AutoDestroy {
    private final List<Runnable> destroyActions = new ArrayList<>();

    /** Runs action when this object is destroyed. */
    public void registerDestroy(Runnable action) {
        destroyActions.add(action);
    }

    public void destroyAll() {
        List<Runnable> actions = new ArrayList<>(destroyActions);
        destroyActions.clear();
        actions.forEach(Runnable::run);
    }
}
