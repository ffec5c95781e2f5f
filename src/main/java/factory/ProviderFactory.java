package factory;

import android.content.Context;

import app.component.ComponentHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import velmeria.SubHomeSettingData;

/**
 * The settings component's bindings over the application context, picked by kind: 0 the camera
 * cover's setting data, 1 the sub screen's setting data (a new object on each call), 16 the
 * app-wide SettingsHelper of the app component.
 */
public final class ProviderFactory implements Factory {
    public final Provider contextProvider;
    public final int kind;

    public ProviderFactory(Provider contextProvider, int kind) {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        switch (kind) {
            case 0:
                return new SubHomeSettingData(context, 7);
            case 1:
                return new SubHomeSettingData(context, 6);
            case 16:
                return ComponentHolder.instance.getComponent(context).getSettingsHelper();
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
