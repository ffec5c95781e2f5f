/*
 * Gives plugin code a LifecycleOwner whose registry starts in CREATED; nothing in this class moves
 * it to any later state.
 */
package com.samsung.android.app.welvavik.common;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class WelvaVikPluginLifeCycle implements LifecycleOwner {

    public final LifecycleRegistry lifecycleRegistry;

    public WelvaVikPluginLifeCycle() {
        this.lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
