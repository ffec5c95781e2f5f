/*
 * Builds one of four objects for a Dagger Factory, chosen by the index fixed at construction: 0
 * gives a WidgetTileController, 1 a WakeLockHolder, 2 a ComplicationHostView, and any other index
 * a MusicPageShownManager. The seven providers are stored by position, and get() resolves them
 * each time it runs, so each call builds a new object from what the providers return at that
 * moment. The two static helpers insert a ServiceFactory(1) as the RuneWrapper slot, so their
 * callers pass six providers.
 */
package app.welvavik.wiring;

import app.component.ServiceFactory;
import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import app.preview.TileStore;
import tiles.TileDataSource;
import tiles.WakeLockHolder;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusCallback;
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.KeyguardSidePadding;
import com.samsung.android.app.welvavik.complication.ComplicationHostView;
import com.samsung.android.app.welvavik.complication.RectFactory;
import com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController;
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository;
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager;
import com.samsung.android.uniform.feature.RuneWrapper;
import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import screen.ScreenStateProvider;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DependencyFactory implements Factory {
    /**
     * Field names do not match every index: the first slot, dataControllerProvider, yields a
     * TileDataSource, KeyguardManager, Context or MediaDataRepository depending on the index. A
     * caller must order providers by the case in get() it wants.
     */
    public final Provider complicationHostProvider;
    public final Provider contextProvider;
    public final Provider dataControllerProvider;
    public final Provider factoryProvider;
    public final Provider handlerProvider;
    /**
     * Selects the branch of get(); values other than 0, 1 and 2 build a MusicPageShownManager.
     */
    public final int index;
    public final Provider settingsHelperProvider;
    public final Provider tileProvider;

    /**
     * Arguments are kept in the order get() reads them, so the first argument is the first
     * dependency of each branch; the index comes last.
     */
    public DependencyFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, int index) {
        this.index = index;
        this.dataControllerProvider = provider;
        this.handlerProvider = provider2;
        this.contextProvider = provider3;
        this.complicationHostProvider = provider4;
        this.settingsHelperProvider = provider5;
        this.factoryProvider = provider6;
        this.tileProvider = provider7;
    }

    /**
     * The index is 1, so get() builds a WakeLockHolder. A ServiceFactory(1) goes into the fourth slot, which
     * that case reads as the RuneWrapper, and the caller's fourth to sixth providers move one slot
     * later.
     */
    public static DependencyFactory createWakeLockHolderFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        Provider provider7 = new ServiceFactory(1);
        // Example: caller providers p1 to p6 become slots p1, p2, p3, ServiceFactory, p4, p5, p6.
        return new DependencyFactory(provider, provider2, provider3, provider7, provider4, provider5, provider6, 1);
    }

    /**
     * The index is 0. A ServiceFactory(1) goes into the sixth slot, which that case reads as the RuneWrapper,
     * and the caller's sixth provider moves to the last slot for the TileStore.
     */
    public static DependencyFactory createWidgetTileControllerFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        Provider provider7 = new ServiceFactory(1);
        // Example: caller providers p1 to p6 become slots p1, p2, p3, p4, p5, ServiceFactory, p6.
        return new DependencyFactory(provider, provider2, provider3, provider4, provider5, provider7, provider6, 0);
    }

    @Override
    public final Object get() {
        // Local names run in reverse: provider7 is the first constructor argument and provider is
        // the seventh.
        int i = this.index;
        Provider provider = this.tileProvider;
        Provider provider2 = this.factoryProvider;
        Provider provider3 = this.settingsHelperProvider;
        Provider provider4 = this.complicationHostProvider;
        Provider provider5 = this.contextProvider;
        Provider provider6 = this.handlerProvider;
        Provider provider7 = this.dataControllerProvider;
        TileDataSource tileDataSource;
        Handler handler;
        TileConfigurationStore tileConfigurationStore;
        ExecutorService executorService;
        SettingsHelper settingsHelper;
        RuneWrapper runeWrapper;
        KeyguardManager keyguardManager;
        PowerManager powerManager;
        ScreenStateProvider screenStateProvider;
        RuneWrapper runeWrapper2;
        WakeLockHolder wakeLockHolder;
        Context context;
        ComplicationWidgetPluginController complicationWidgetPluginController;
        KeyguardClockPositionManager keyguardClockPositionManager;
        KeyguardSidePadding keyguardSidePadding;
        PowerManager powerManager2;
        RectFactory rectFactory;
        RuneWrapper runeWrapper3;
        // A provider returning the wrong type for the chosen branch throws ClassCastException
        // here, not at construction.
        switch (i) {
            case 0:
                // Slots one to six go to the constructor in order.
                tileDataSource = (TileDataSource) provider7.get();
                handler = (Handler) provider6.get();
                tileConfigurationStore = (TileConfigurationStore) provider5.get();
                executorService = (ExecutorService) provider4.get();
                settingsHelper = (SettingsHelper) provider3.get();
                runeWrapper = (RuneWrapper) provider2.get();
                WidgetTileController widgetTileController = new WidgetTileController(tileDataSource, handler, tileConfigurationStore, executorService, settingsHelper, runeWrapper);
                // The seventh slot is set as a field after construction rather than passed in.
                widgetTileController.tileStore = (TileStore) provider.get();
                return widgetTileController;
            case 1:
                // Slots one to four feed the constructor, and slots five and six set the
                // AppWidgetManager and Context fields.
                keyguardManager = (KeyguardManager) provider7.get();
                powerManager = (PowerManager) provider6.get();
                screenStateProvider = (ScreenStateProvider) provider5.get();
                runeWrapper2 = (RuneWrapper) provider4.get();
                wakeLockHolder = new WakeLockHolder(keyguardManager, powerManager, screenStateProvider, runeWrapper2);
                wakeLockHolder.appWidgetManager = (AppWidgetManager) provider3.get();
                wakeLockHolder.context = (Context) provider2.get();
                // The last provider is kept unresolved and scoped, so the database bridge is made
                // once, on first use; a null provider throws NullPointerException here.
                wakeLockHolder.databaseBridge = DoubleCheck.provider(Objects.requireNonNull(provider));
                return wakeLockHolder;
            case 2:
                // All seven slots go to the constructor in order.
                context = (Context) provider7.get();
                complicationWidgetPluginController = (ComplicationWidgetPluginController) provider6.get();
                keyguardClockPositionManager = (KeyguardClockPositionManager) provider5.get();
                keyguardSidePadding = (KeyguardSidePadding) provider4.get();
                powerManager2 = (PowerManager) provider3.get();
                rectFactory = (RectFactory) provider2.get();
                runeWrapper3 = (RuneWrapper) provider.get();
                return new ComplicationHostView(context, complicationWidgetPluginController, keyguardClockPositionManager, keyguardSidePadding, powerManager2, rectFactory, runeWrapper3);
            default:
                // Default branch for any other index: all seven slots go to the constructor in
                // order, the last cast to PluginKeyguardUpdateMonitor.
                MediaDataRepository mediaDataRepository = (MediaDataRepository) provider7.get();
                PluginLockStarManager pluginLockStarManager = (PluginLockStarManager) provider6.get();
                WelvaVikController welvaVikController = (WelvaVikController) provider5.get();
                PluginKeyguardStatusCallback pluginKeyguardStatusCallback = (PluginKeyguardStatusCallback) provider4.get();
                settingsHelper = (SettingsHelper) provider3.get();
                Context context2 = (Context) provider2.get();
                return new MusicPageShownManager(mediaDataRepository, pluginLockStarManager, welvaVikController, pluginKeyguardStatusCallback, settingsHelper, context2, (PluginKeyguardUpdateMonitor) provider.get());
        }
    }
}
