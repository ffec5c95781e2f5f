/*
 * Each call to get() reads kind, calls get() on all six providers in constructor order, casts each
 * value to the matching parameter type of the chosen constructor and returns a new instance, so
 * nothing is kept between calls. Beyond the constructor, the static create method is the only way
 * shown to build a factory, and it fixes kind 0 and the first and fifth providers. A provider
 * whose value does not fit the type its slot needs for the kind fails only when get() runs, not
 * when the factory is built.
 */
package app.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor;
import com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.RemoteViewsManager;
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.uniform.feature.RuneWrapper;

import javax.inject.Provider;

import app.appinfo.AppResourceRef;
import app.welvavik.wiring.BoundTileFacade;
import dagger.internal.Factory;
import app.scpm.ScpmManager;
import app.tile.TileUtils;
import velmeria.ComplicationSettingData;

/**
 * The kind chooses which of four types get() builds. The six providers are read in constructor
 * order, and what each one must supply depends on the kind.
 */
public final class SixProviderFactory implements Factory {
    /**
     * Set once in the constructor and never checked, so every value picks a branch in get().
     */
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;

    /**
     * Although kind is the last parameter, the provider order is what must match the built type;
     * for kind 2 the second provider must yield a WelvaVikWindowManager and the sixth a
     * RemoteViewsManager.
     */
    public SixProviderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Builds the kind 0 factory for TilePolicy. The first provider makes the ApplicationInfo reflector, the fifth is fixed,
     * and the four arguments fill the remaining slots in order.
     */
    public static SixProviderFactory create(final Provider packageManagerProvider, final Provider tileUtilsProvider, final Provider displayManagerProvider, final Provider scpmManagerProvider) {
        // AppResourceRef::new acts as a Provider that makes a new AppResourceRef on each get();
        // for kind 0 the slots then hold PackageManager, TileUtils, DisplayManager, RuneWrapper
        // and ScpmManager in that order.
        return new SixProviderFactory(AppResourceRef::new, packageManagerProvider, tileUtilsProvider, displayManagerProvider, com.bumptech.glide.d_2.runeWrapperFactory, scpmManagerProvider, 0);
    }

    @Override
    public final Object get() {
        // Each branch casts every provider value without a check, so a value of the wrong type for
        // this kind throws ClassCastException here rather than earlier.
        switch (this.kind) {
            case 0:
                return new TilePolicy((AppResourceRef) this.firstProvider.get(), (PackageManager) this.secondProvider.get(), (TileUtils) this.thirdProvider.get(), (DisplayManager) this.fourthProvider.get(), (RuneWrapper) this.fifthProvider.get(), (ScpmManager) this.sixthProvider.get());
            case 1:
                // The sixth provider gives the RuneWrapper here, while kind 0 takes it from the
                // fifth, so the same provider type sits in different slots per kind.
                return new ComplicationWidgetPluginController((BoundTileFacade) this.firstProvider.get(), (PluginKeyguardUpdateMonitor) this.secondProvider.get(), (ComplicationSettingData) this.thirdProvider.get(), (WelvaVikClockProvider) this.fourthProvider.get(), (DisplayValues) this.fifthProvider.get(), (RuneWrapper) this.sixthProvider.get());
            case 2:
                return new WelvaVikDashBoardManager((Context) this.firstProvider.get(), (WelvaVikWindowManager) this.secondProvider.get(), (PluginKeyguardUpdateMonitor) this.thirdProvider.get(), (WelvaVikController) this.fourthProvider.get(), (WelvaVikAnalytics) this.fifthProvider.get(), (RemoteViewsManager) this.sixthProvider.get());
            // Any kind other than 0, 1 or 2 builds a RemoteViewsManager.
            default:
                // This branch also builds the type for any kind below 0, so a mistyped kind
                // reaches these casts.
                return new RemoteViewsManager((Context) this.firstProvider.get(), (SettingsHelper) this.secondProvider.get(), (PluginKeyguardUpdateMonitor) this.thirdProvider.get(), (WelvaVikPagesController) this.fourthProvider.get(), (WelvaVikMetadataParser) this.fifthProvider.get(), (WidgetOrderMonitor) this.sixthProvider.get());

        }
    }
}
