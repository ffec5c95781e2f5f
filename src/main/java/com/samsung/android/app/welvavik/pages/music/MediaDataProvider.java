/*
 * Builds a new MusicMediaData on every get call, handing it the context and keyguard callback that
 * its two providers yield at that moment.
 */
package com.samsung.android.app.welvavik.pages.music;

import android.content.Context;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView;

import javax.inject.Provider;

public final class MediaDataProvider implements dagger.internal.Factory {

    public final Provider<Context> contextProvider;
    public final Provider<PluginKeyguardStatusView.Callback> callbackProvider;

    public MediaDataProvider(Provider<Context> contextProvider, Provider<PluginKeyguardStatusView.Callback> callbackProvider) {
        this.contextProvider = contextProvider;
        this.callbackProvider = callbackProvider;
    }

    @Override
    public Object get() {
        // The providers are read at call time and not in the constructor, so each instance gets
        // whatever they supply then.
        return new MusicMediaData(this.contextProvider.get(),
                                   this.callbackProvider.get());
    }
}
