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
public final class ComponentFactory2 implements Factory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * Providers come first and kind comes last; in get, the first provider always supplies the
     * Context.
     */
    public ComponentFactory2(Provider provider, Provider provider2, Provider provider3, int i) {
        this.kind = i;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    /**
     * Each call asks its providers again and builds a new object. Any kind other than 0 or 1
     * yields a SubScreenSetting.
     */
    @Override
    public final Object get() {
        int i = this.kind;
        Provider provider = this.thirdProvider;
        Provider provider2 = this.secondProvider;
        Provider provider3 = this.firstProvider;
        switch (i) {
            case 0:
                CoverEx coverEx = new CoverEx((Context) provider3.get(), (CoverUpdateMonitor) provider2.get());
                // The power manager is assigned after construction, so the CoverEx constructor
                // cannot see it.
                coverEx.mPowerManager = (PowerManager) provider.get();
                return coverEx;
            case 1:
                return new WelvaVikMetadataParser((Context) provider3.get(), (SettingsHelper) provider2.get(), (PluginKeyguardUpdateMonitor) provider.get());
            default:
                return new SubScreenSetting((Context) provider3.get(), (WeatherBroadcastReceiver) provider2.get(), (SettingsHelper) provider.get());
        }
    }
}
