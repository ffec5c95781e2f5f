/*
 * Supplies one object per get call, chosen by kind. Kind 0 builds a CoverEx from a context and an
 * update monitor, then sets its power manager from the third provider. Kind 1 builds a
 * WelvaVikMetadataParser, and any other kind a SubScreenSetting. Each call asks the providers
 * again and constructs a new instance.
 */
package app.cover;

import android.content.Context;
import android.os.PowerManager;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.cover.CoverEx;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.WeatherBroadcastReceiver;

import javax.inject.Provider;

import cover.CoverUpdateMonitor;
import dagger.internal.Factory;
import app.clock.widget.SubScreenSetting;

/**
 * Builds one of several components, chosen by {@code kind}, from three providers.
 */
public final class ThreeProviderFactory implements Factory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * Kind is the last constructor argument but decides what get builds. Providers are cast by
     * position, so their order must match the types expected for that kind.
     */
    public ThreeProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                CoverEx coverEx = new CoverEx((Context) firstProvider.get(), (CoverUpdateMonitor) secondProvider.get());
                // The power manager is assigned after the constructor returns, so the CoverEx
                // constructor cannot rely on this factory having set it.
                coverEx.mPowerManager = (PowerManager) thirdProvider.get();
                return coverEx;
            case 1:
                return new WelvaVikMetadataParser((Context) firstProvider.get(), (SettingsHelper) secondProvider.get(), (PluginKeyguardUpdateMonitor) thirdProvider.get());
            // This catches every kind other than 0 and 1. For example, kind 7 also yields a
            // SubScreenSetting.
            default:
                return new SubScreenSetting((Context) firstProvider.get(), (WeatherBroadcastReceiver) secondProvider.get(), (SettingsHelper) thirdProvider.get());
        }
    }
}
