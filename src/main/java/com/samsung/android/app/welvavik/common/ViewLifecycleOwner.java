/*
 * Ties an AndroidX LifecycleRegistry to a View's attach and detach callbacks so that
 * lifecycle-aware observers can follow the view. The constructor registers itself as the view's
 * listener, and the two callbacks then drive the registry. The registry only moves forward:
 * created, resumed, and finally destroyed.
 */
package com.samsung.android.app.welvavik.common;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

// Lifecycle that is resumed while the view is attached and destroyed once it is detached.
public final class ViewLifecycleOwner implements LifecycleOwner, View.OnAttachStateChangeListener {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public ViewLifecycleOwner(View view) {
        // ON_CREATE is sent before the listener is registered, so an attach callback can never
        // resume a registry that has not been created yet.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        view.addOnAttachStateChangeListener(this);
        // A view that is already attached will not call onViewAttachedToWindow for that earlier
        // attach, so the resume is sent here instead.
        if (view.isAttachedToWindow()) {
            this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detach is final. The listener is removed so that a later re-attach of the same view
        // sends nothing more to the destroyed registry.
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        v.removeOnAttachStateChangeListener(this);
    }
}
