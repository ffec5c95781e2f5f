/*
 * Dagger factory that builds a new PluginLockStarManager on each get() from four providers. The
 * manager is constructed with the lock manager, the context and the first callback, then its
 * mCallback is overwritten with the value from overrideCallbackProvider, so the second callback is
 * the one the version checks later use. Both callback providers are queried on every call.
 */
package com.samsung.android.app.welvavik.plugin;

import android.content.Context;

import app.welvavik.injection.LockManagerProvider;

import dagger.internal.Factory;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetLockManager;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;

import javax.inject.Provider;

public final class PluginLockStarManagerFactory implements Factory {
    public final Provider welvaVikLockManagerProvider;
    public final Provider contextProvider;
    public final Provider mCallbackProvider;
    public final Provider overrideCallbackProvider;

    public PluginLockStarManagerFactory(LockManagerProvider lockManagerProvider, Provider contextProvider2, Provider callbackProvider, Provider callbackProvider2) {
        this.welvaVikLockManagerProvider = lockManagerProvider;
        this.contextProvider = contextProvider2;
        this.mCallbackProvider = callbackProvider;
        this.overrideCallbackProvider = callbackProvider2;
    }

    public Object get() {
        PluginLockStarManager manager = new PluginLockStarManager((PluginFaceWidgetLockManager) this.welvaVikLockManagerProvider.get(), (Context) this.contextProvider.get(), (PluginKeyguardStatusView.Callback) this.mCallbackProvider.get());
        // Runs after the constructor, so this value replaces the one just passed in.
        manager.mCallback = (PluginKeyguardStatusView.Callback) this.overrideCallbackProvider.get();
        return manager;
    }
}
