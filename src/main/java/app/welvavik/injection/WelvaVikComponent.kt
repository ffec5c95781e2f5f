/*
 * Wires the lock-screen face widget's object graph by hand. Each public field is a javax.inject
 * Provider, and most wrap a builder lambda in Dagger's DoubleCheck, so the object is created on
 * the first get() and that same instance is returned afterwards. Builders pull their dependencies
 * through other providers' get(), so asking for one object builds everything it reaches, depth
 * first; asking for the view model at the end builds almost everything. Because builders run only
 * on get(), a field may refer to providers declared below it, but no get() may run before the
 * constructor has initialized every field.
 */
package app.welvavik.injection

import android.app.KeyguardManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.WindowManager
import app.component.AppComponent
import app.component.ServiceFactory
import app.list.FreshListProvider
import app.appinfo.AppResourceRef
import app.reflect2.AppWidgetManagerReflector
import app.scpm.ScpmManager
import app.tile.TileUtils
import app.welvavik.wiring.BoundTileFacade
import app.widget.AppWidgetSupplier
import app.widget.TilePolicy
import android.hardware.display.DisplayManager
import app.welvavik.wiring.TileConfigurationStore
import app.welvavik.wiring.WidgetTileController
import com.android.systemui.plugins.keyguardstatusview.PluginDisplayLifeCycle
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardStatusView
import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor
import com.samsung.android.app.aodservice.common.source.SubScreenStateSource
import com.samsung.android.app.aodservice.common.utils.LogStore
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper
import com.samsung.android.app.welvavik.KeyguardSidePadding
import com.samsung.android.app.welvavik.NotificationManager
import com.samsung.android.app.welvavik.SecKeyguardClockPositionAlgorithm
import com.samsung.android.app.welvavik.SecKeyguardClockPositionAlgorithmFactory
import com.samsung.android.app.welvavik.WelvaVikAttribute
import com.samsung.android.app.welvavik.WelvaVikController
import com.samsung.android.app.welvavik.WelvaVikViewModel
import com.samsung.android.app.welvavik.WelvaVikWindowManager
import com.samsung.android.app.welvavik.WelvaVikWindowManagerFactory
import com.samsung.android.app.welvavik.common.DisplayValues
import com.samsung.android.app.welvavik.common.WelvaVikPluginLifeCycle
import com.samsung.android.app.welvavik.common.WidgetOrderMonitor
import com.samsung.android.app.welvavik.complication.ComplicationHostView
import com.samsung.android.app.welvavik.complication.ComplicationHostViewContainer
import com.samsung.android.app.welvavik.complication.ComplicationViewController
import com.samsung.android.app.welvavik.complication.ComplicationViewModel
import com.samsung.android.app.welvavik.complication.ComplicationWidgetPluginController
import com.samsung.android.app.welvavik.complication.RectFactory
import com.samsung.android.app.welvavik.manager.AodRunestoneManager
import com.samsung.android.app.welvavik.manager.KeyguardClockPositionManager
import com.samsung.android.app.welvavik.manager.KeyguardDozeTransitionManager
import com.samsung.android.app.welvavik.manager.KeyguardProfileTransitionManager
import com.samsung.android.app.welvavik.manager.KeyguardWeatherManager
import com.samsung.android.app.welvavik.manager.LockStarStateManager
import com.samsung.android.app.welvavik.manager.MusicPageShownManager
import com.samsung.android.app.welvavik.manager.RemoteViewsManager
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController
import com.samsung.android.app.welvavik.pages.WelvaVikPagesController
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockRoamManager
import com.samsung.android.app.welvavik.pages.music.MediaDataProvider
import com.samsung.android.app.welvavik.pages.music.MediaDataRepository
import com.samsung.android.app.welvavik.pages.music.MusicAppLabelLoader
import com.samsung.android.app.welvavik.pages.music.MusicViewModelProvider
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicNotificationManager
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikMetadataParser
import com.samsung.android.app.welvavik.plugin.PluginLockStarManager
import com.samsung.android.app.welvavik.utils.AODStateProvider
import com.samsung.android.app.welvavik.utils.AODTileStateController
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer
import com.samsung.android.uniform.feature.RuneWrapper
import com.samsung.android.uniform.utils.ContextWrapper
import com.samsung.android.uniform.wrapper.ClockInfoManagerWrapper
import cyvirio.LockscreenTileDatabaseBridge
import dagger.internal.DoubleCheck
import di2.ServiceProvider
import screen.ScreenStateProvider
import tiles.WakeLockHolder
import velmeria.ComplicationSettingData
import com.samsung.android.uniform.manager.WorldClockManager
import javax.inject.Provider

/**
 * The lock-screen face widget's object graph, built by hand from the app component, the plug-in
 * context and the host callback. Each object is made once, on first use, and shared; views that
 * the host inflates read what they need from it through the component registry.
 */
class WelvaVikComponent(
    @JvmField val appComponent: AppComponent,
    @JvmField val context: Context,
    @JvmField val callback: PluginKeyguardStatusView.Callback
) : PluginMarker {

    /** One instance per component, made on first get(). */
    private fun <T> single(make: () -> T): Provider<T> = DoubleCheck.provider(Provider { make() })

    /**
     * Looks up an app-level service by numeric id through ServiceProvider and returns it as
     * whatever type the caller expects. T is erased, so the cast is unchecked here. An id whose
     * service has another type fails with ClassCastException only where the result is first used
     * as its declared type, not inside this method. Results are not cached, so calls are wrapped
     * in single wherever one shared instance is wanted.
     */
    private fun <T> fromApp(id: Int): T {
        @Suppress("UNCHECKED_CAST")
        return ServiceProvider(appComponent, id).get() as T
    }

    /**
     * Read from the callback on each access rather than stored, so it follows whatever the host
     * returns at that moment. Wrappers such as Provider { displayLifeCycle } defer that read until
     * they are invoked.
     */
    val displayLifeCycle: PluginDisplayLifeCycle
        get() = callback.displayLifeCycle

    /**
     * Calls getSystemService on every access. Builders that pass powerManager capture the instance
     * returned when they are built.
     */
    val powerManager: PowerManager
        get() = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Like displayLifeCycle, this is read from the callback on each access. It is private, so
     * other objects get it only through the constructors and Provider wrappers below.
     */
    private val updateMonitor: PluginKeyguardUpdateMonitor
        get() = callback.keyguardUpdateMonitor

    // Services the app component shares with the rest of the program.
    @JvmField val controllerProvider: Provider<WelvaVikController> = Provider { appComponent.welvaVikController }
    /**
     * Not wrapped in single, so each get() reads the property from appComponent again, just as
     * controllerProvider does. Whether callers share one instance depends on the app component.
     */
    @JvmField val settingsHelperProvider: Provider<SettingsHelper> = Provider { appComponent.settingsHelper }
    /**
     * The first get() resolves app service 7, and every later get() returns that same object to
     * the many managers below.
     */
    @JvmField val logStoreProvider: Provider<LogStore> = single { fromApp<LogStore>(7) }
    /**
     * Resolved once, and the result is kept even if it is null. aodStateProvider receives this
     * provider itself rather than the value.
     */
    @JvmField val subScreenStateSourceProvider: Provider<SubScreenStateSource?> = single { fromApp<SubScreenStateSource>(10) }

    /**
     * Created eagerly along with the component and passed to many objects below, so they all query
     * one instance.
     */
    private val runeWrapper = RuneWrapper()

    /**
     * The clock provider, doze transition manager, music view model and view model all receive
     * this same life-cycle object.
     */
    @JvmField val pluginLifeCycleProvider: Provider<WelvaVikPluginLifeCycle> = single { WelvaVikPluginLifeCycle() }
    /**
     * Built from the context's WindowManager. The layout-related managers below all take this one
     * instance.
     */
    @JvmField val displayValuesProvider: Provider<DisplayValues> =
        single { DisplayValues(context.getSystemService(WindowManager::class.java)) }
    @JvmField val analyticsProvider: Provider<WelvaVikAnalytics> = single { WelvaVikAnalytics(callback) }
    @JvmField val transitionSynchronizerProvider: Provider<WelvaVikTransitionSynchronizer> =
        single { WelvaVikTransitionSynchronizer() }
    /**
     * Takes the callback's plug-in lock manager. Many managers below depend on it, so it is
     * usually among the first objects built.
     */
    @JvmField val lockStarManagerProvider: Provider<PluginLockStarManager> =
        single { PluginLockStarManager(callback.pluginLockManager, context, callback) }
    @JvmField val clockRoamManagerProvider: Provider<WelvaVikClockRoamManager> =
        single { WelvaVikClockRoamManager(context, settingsHelperProvider.get(), callback, updateMonitor) }
    /**
     * Needs the log store, lock-star manager and display values, so its first get() builds any of
     * those that do not exist yet.
     */
    @JvmField val sidePaddingProvider: Provider<KeyguardSidePadding> = single {
        KeyguardSidePadding(context, displayLifeCycle, callback, updateMonitor, logStoreProvider.get(),
            lockStarManagerProvider.get(), displayValuesProvider.get())
    }
    @JvmField val complicationSettingDataProvider: Provider<ComplicationSettingData> = single { ComplicationSettingData(context) }
    /**
     * Depends on side padding, which in turn depends on the lock-star manager and display values.
     * The first get() builds that chain depth first, and later gets reuse it.
     */
    @JvmField val clockPositionManagerProvider: Provider<KeyguardClockPositionManager> = single {
        KeyguardClockPositionManager(context, settingsHelperProvider.get(), lockStarManagerProvider.get(),
            displayValuesProvider.get(), logStoreProvider.get(), controllerProvider.get(), runeWrapper,
            complicationSettingDataProvider.get(), sidePaddingProvider.get())
    }
    /**
     * Pulls in the clock roam manager and clock position manager along with their own
     * dependencies. It also gets a new ClockInfoManagerWrapper and WorldClockManager that belong
     * to this instance alone.
     */
    @JvmField val clockProviderProvider: Provider<WelvaVikClockProvider> = single {
        WelvaVikClockProvider(context, settingsHelperProvider.get(), updateMonitor, analyticsProvider.get(),
            logStoreProvider.get(), ClockInfoManagerWrapper(context), controllerProvider.get(),
            clockRoamManagerProvider.get(), displayValuesProvider.get(), clockPositionManagerProvider.get(),
            pluginLifeCycleProvider.get(), lockStarManagerProvider.get(), callback, WorldClockManager(context))
    }
    @JvmField val welvaVikAttributeProvider: Provider<WelvaVikAttribute> = single {
        WelvaVikAttribute(context, callback, updateMonitor, logStoreProvider.get(), displayValuesProvider.get())
    }
    /**
     * The factory receives Provider wrappers, so context, update monitor and callback are read
     * only when the factory reads them. Its get() result is cast to WelvaVikWindowManager.
     */
    @JvmField val windowManagerProvider: Provider<WelvaVikWindowManager> = single {
        WelvaVikWindowManagerFactory(Provider { context }, Provider { updateMonitor }, Provider { callback },
            settingsHelperProvider).get() as WelvaVikWindowManager
    }
    @JvmField val calendarManagerProvider: Provider<WelvaVikCalendarManager> = single {
        WelvaVikCalendarManager(context, updateMonitor, settingsHelperProvider.get(), clockProviderProvider.get())
    }
    @JvmField val pagesControllerProvider: Provider<WelvaVikPagesController> = single {
        WelvaVikPagesController(context, controllerProvider.get(), callback, updateMonitor, callback.wallpaperUtils,
            clockProviderProvider.get(), lockStarManagerProvider.get(), calendarManagerProvider.get(),
            settingsHelperProvider.get(), runeWrapper)
    }
    /**
     * Constructed with the context only, then wired through nine property assignments inside
     * apply. All of them are set before the lambda returns, so DoubleCheck never hands out a
     * half-wired instance. nioControllerProvider is declared further down; this works only because
     * the lambda runs at get() time, after the constructor has initialized every field.
     */
    @JvmField val lockStarStateManagerProvider: Provider<LockStarStateManager> = single {
        LockStarStateManager(context).apply {
            welvaVikController = controllerProvider.get()
            lockStarManager = lockStarManagerProvider.get()
            clockRoamManager = clockRoamManagerProvider.get()
            keyguardSidePadding = sidePaddingProvider.get()
            clockProvider = clockProviderProvider.get()
            attribute = welvaVikAttributeProvider.get()
            pagesController = pagesControllerProvider.get()
            displayValues = displayValuesProvider.get()
            nioController = nioControllerProvider.get()
        }
    }
    /**
     * The lock-star state manager, notification manager, position algorithm and view model all
     * receive this one controller.
     */
    @JvmField val nioControllerProvider: Provider<WelvaVikKeyguardNIOController> = single {
        WelvaVikKeyguardNIOController(context, sidePaddingProvider.get(), callback.notificationControllerCallback,
            clockPositionManagerProvider.get(), lockStarManagerProvider.get(), displayValuesProvider.get())
    }
    @JvmField val metadataParserProvider: Provider<WelvaVikMetadataParser> =
        single { WelvaVikMetadataParser(context, settingsHelperProvider.get(), updateMonitor) }
    @JvmField val widgetOrderMonitorProvider: Provider<WidgetOrderMonitor> = single {
        WidgetOrderMonitor(context, settingsHelperProvider.get(), updateMonitor, controllerProvider.get())
    }
    /**
     * Combines the pages controller, metadata parser and widget order monitor. The dashboard
     * manager and the view model both get this same instance.
     */
    @JvmField val remoteViewsManagerProvider: Provider<RemoteViewsManager> = single {
        RemoteViewsManager(context, settingsHelperProvider.get(), updateMonitor, pagesControllerProvider.get(),
            metadataParserProvider.get(), widgetOrderMonitorProvider.get())
    }
    @JvmField val dashBoardManagerProvider: Provider<WelvaVikDashBoardManager> = single {
        WelvaVikDashBoardManager(context, windowManagerProvider.get(), updateMonitor, controllerProvider.get(),
            analyticsProvider.get(), remoteViewsManagerProvider.get())
    }
    /**
     * The media repository and the notification manager receive the same instance from here.
     */
    @JvmField val musicNotificationManagerProvider: Provider<WelvaVikMusicNotificationManager> =
        single { WelvaVikMusicNotificationManager() }
    /**
     * The MediaDataProvider is built inline for this repository alone and is fed deferred context
     * and callback providers.
     */
    @JvmField val mediaDataRepositoryProvider: Provider<MediaDataRepository> = single {
        MediaDataRepository(musicNotificationManagerProvider.get(),
            MediaDataProvider(Provider { context }, Provider { callback }))
    }
    @JvmField val musicPageShownManagerProvider: Provider<MusicPageShownManager> = single {
        MusicPageShownManager(mediaDataRepositoryProvider.get(), lockStarManagerProvider.get(), controllerProvider.get(),
            callback.keyguardStatusCallback, settingsHelperProvider.get(), context, updateMonitor)
    }
    /**
     * Built through MusicViewModelProvider from providers rather than values. Dependencies such as
     * notificationManagerProvider, declared below, are resolved only when that factory asks for
     * them. The label-loader wrapper creates a new MusicAppLabelLoader on each of its calls.
     */
    @JvmField val musicViewModelProvider: Provider<WelvaVikMusicViewModel> = single {
        MusicViewModelProvider(Provider { context }, Provider { updateMonitor }, lockStarManagerProvider,
            controllerProvider, mediaDataRepositoryProvider, notificationManagerProvider,
            Provider { MusicAppLabelLoader(context) }, Provider { callback }, settingsHelperProvider,
            Provider { callback.wallpaperUtils }, musicPageShownManagerProvider, Provider { displayLifeCycle },
            clockProviderProvider, displayValuesProvider, Provider { callback.colorSchemeController },
            pluginLifeCycleProvider, sidePaddingProvider).get() as WelvaVikMusicViewModel
    }
    /**
     * The NIO controller is set after construction inside apply, so it is in place before the
     * instance is shared.
     */
    @JvmField val notificationManagerProvider: Provider<NotificationManager> = single {
        NotificationManager(context, callback.notificationControllerCallback, callback, updateMonitor,
            musicNotificationManagerProvider.get()).apply { mWelvaVikKeyguardNIOController = nioControllerProvider.get() }
    }
    @JvmField val clockRectManagerProvider: Provider<WelvaVikClockRectManager> = single {
        WelvaVikClockRectManager(context, controllerProvider.get(), settingsHelperProvider.get(), displayValuesProvider.get())
    }

    // The complication tiles: one tile controller over the widget host of the complication type.
    @JvmField val tileControllerProvider: Provider<WidgetTileController> = single {
        // Builds the tile stack: a WakeLockHolder host, a configuration store and a controller
        // that runs on the main looper with an executor. The one AppWidgetManager fetched here is
        // given to both the host and the supplier.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // ScreenStateProvider is a lambda that queries the power manager each time it is asked. It
        // therefore reports the interactive state at that moment, not the state at build time.
        val host = WakeLockHolder(context.getSystemService(KeyguardManager::class.java), powerManager,
            ScreenStateProvider { powerManager.isInteractive }, runeWrapper)
        host.appWidgetManager = appWidgetManager
        host.context = context
        // The database bridge is itself lazy. It is first built below, when the store reads it
        // through the host, and from then on host and store hold the same bridge.
        host.databaseBridge = DoubleCheck.provider(Provider {
            LockscreenTileDatabaseBridge(context, settingsHelperProvider.get(), complicationSettingDataProvider.get(),
                FreshListProvider())
        })
        val store = TileConfigurationStore()
        store.version = 1
        // The tiles are the installed app-widget providers that the supplier accepts for the type.
        store.supplier = AppWidgetSupplier(context, appWidgetManager, AppWidgetManagerReflector(),
            TilePolicy(AppResourceRef(), context.packageManager, TileUtils(context),
                context.getSystemService(DisplayManager::class.java), runeWrapper, ScpmManager(context)))
        // Reading through the host's provider here, rather than building a second bridge, keeps
        // one tile database shared by host and store.
        store.tileDatabase = host.databaseBridge.get() as LockscreenTileDatabaseBridge
        // This is a second FreshListProvider, separate from the one the bridge was built with.
        store.listProvider = FreshListProvider()
        store.runeWrapper = runeWrapper
        store.settingsHelper = settingsHelperProvider.get()
        // The Handler is bound to the main looper, so work it runs happens on the main thread. The
        // executor comes from ServiceFactory and is cast to ExecutorService.
        WidgetTileController(host, Handler(Looper.getMainLooper()), store,
            ServiceFactory(2).get() as java.util.concurrent.ExecutorService, settingsHelperProvider.get(), runeWrapper)
    }
    /**
     * The complication plug-in controller and the doze transition manager receive this same facade
     * over the shared tile controller.
     */
    @JvmField val complicationTileFacadeProvider: Provider<BoundTileFacade> = single { BoundTileFacade(tileControllerProvider.get(), 1) }
    @JvmField val complicationPluginControllerProvider: Provider<ComplicationWidgetPluginController> = single {
        ComplicationWidgetPluginController(complicationTileFacadeProvider.get(), updateMonitor,
            complicationSettingDataProvider.get(), clockProviderProvider.get(), displayValuesProvider.get(), runeWrapper)
    }
    @JvmField val rectFactoryProvider: Provider<RectFactory> = single { RectFactory() }
    /**
     * The host view created here belongs to this controller alone. The rect factory and clock
     * position manager it uses are the shared instances, the same ones passed to the controller
     * itself.
     */
    @JvmField val complicationViewControllerProvider: Provider<ComplicationViewController> = single {
        ComplicationViewController(
            ComplicationHostView(context, complicationPluginControllerProvider.get(), clockPositionManagerProvider.get(),
                sidePaddingProvider.get(), powerManager, rectFactoryProvider.get(), runeWrapper),
            runeWrapper, clockPositionManagerProvider.get(), rectFactoryProvider.get())
    }
    /**
     * Uses the same plug-in controller, clock position manager and side padding as the
     * complication view controller, but wraps them in its own new ComplicationHostViewContainer.
     */
    @JvmField val complicationViewModelProvider: Provider<ComplicationViewModel> = single {
        ComplicationViewModel(lockStarManagerProvider.get(),
            ComplicationHostViewContainer(context, complicationPluginControllerProvider.get(),
                clockPositionManagerProvider.get(), sidePaddingProvider.get()), runeWrapper)
    }

    @JvmField val weatherManagerProvider: Provider<KeyguardWeatherManager> =
        single { KeyguardWeatherManager(clockProviderProvider.get(), context) }
    /**
     * Pulls in the complication tile facade, so the first get() here builds the whole tile stack
     * if it does not exist yet.
     */
    @JvmField val dozeTransitionManagerProvider: Provider<KeyguardDozeTransitionManager> = single {
        KeyguardDozeTransitionManager(context, pluginLifeCycleProvider.get(), settingsHelperProvider.get(),
            clockPositionManagerProvider.get(), runeWrapper, displayValuesProvider.get(), clockProviderProvider.get(),
            controllerProvider.get(), complicationTileFacadeProvider.get(), clockRoamManagerProvider.get(),
            lockStarManagerProvider.get())
    }
    @JvmField val profileTransitionManagerProvider: Provider<KeyguardProfileTransitionManager> =
        single { KeyguardProfileTransitionManager(settingsHelperProvider.get()) }
    @JvmField val runestoneManagerProvider: Provider<AodRunestoneManager> = single { AodRunestoneManager(context) }
    /**
     * The factory receives providers, including dozeTransitionManagerProvider and
     * nioControllerProvider, so those are built when the factory reads them. Its get() result is
     * cast to the algorithm type.
     */
    @JvmField val positionAlgorithmProvider: Provider<SecKeyguardClockPositionAlgorithm> = single {
        SecKeyguardClockPositionAlgorithmFactory(Provider { context }, lockStarManagerProvider, Provider { callback },
            clockProviderProvider, welvaVikAttributeProvider, controllerProvider, Provider { displayLifeCycle },
            Provider { updateMonitor }, logStoreProvider, clockPositionManagerProvider, dozeTransitionManagerProvider,
            nioControllerProvider).get() as SecKeyguardClockPositionAlgorithm
    }
    /**
     * Receives subScreenStateSourceProvider itself, so the sub-screen source is looked up only
     * when the state provider asks for it. The AODTileStateController is new and owned by this
     * instance.
     */
    @JvmField val aodStateProvider: Provider<AODStateProvider> = single {
        AODStateProvider(context, clockProviderProvider.get(), callback, settingsHelperProvider.get(),
            controllerProvider.get(), subScreenStateSourceProvider, AODTileStateController(context, settingsHelperProvider.get()),
            runeWrapper)
    }

    /** The lock screen's view model, with every manager it drives. */
    @JvmField val welvaVikViewModelProvider: Provider<WelvaVikViewModel> = single {
        // The first get() of this provider builds nearly the whole graph, because each assignment
        // below calls another provider's get(); objects already built are reused. Every field is
        // set inside apply before DoubleCheck stores and returns the view model, so no holder sees
        // it with a dependency still unset.
        WelvaVikViewModel(context, runeWrapper).apply {
            mKeyguardStatusViewCallback = callback
            mLockStarStateManager = lockStarStateManagerProvider.get()
            mKeyguardUpdateMonitor = updateMonitor
            mPagesController = pagesControllerProvider.get()
            mClockRoamManager = clockRoamManagerProvider.get()
            mWelvaVikAttribute = welvaVikAttributeProvider.get()
            mWelvaVikWindowManager = windowManagerProvider.get()
            mCalendarManager = calendarManagerProvider.get()
            mWelvaVikClockProvider = clockProviderProvider.get()
            mKeyguardSidePadding = sidePaddingProvider.get()
            mKnoxStateMonitor = callback.knoxStateMonitor
            mKeyguardStatusCallback = callback.keyguardStatusCallback
            mSettingsHelper = settingsHelperProvider.get()
            mController = controllerProvider.get()
            mWelvaVikClockPositionAlgorithm = positionAlgorithmProvider.get()
            transitionSynchronizer = transitionSynchronizerProvider.get()
            mLogStore = logStoreProvider.get()
            mAODStateProvider = aodStateProvider.get()
            // Taken straight from app service 8 with no single wrapper; the property's type fixes
            // T. Because the view model itself is built only once, this lookup also runs once.
            musicControllerRegistry = fromApp(8)
            mWelvaVikDashBoardManager = dashBoardManagerProvider.get()
            mMusicPageShownManager = musicPageShownManagerProvider.get()
            mRemoteViewsManager = remoteViewsManagerProvider.get()
            mPluginLifeCycle = pluginLifeCycleProvider.get()
            mClockRectManager = clockRectManagerProvider.get()
            complicationManager = complicationViewControllerProvider.get()
            mComplicationViewModel = complicationViewModelProvider.get()
            mWelvaVikKeyguardNIOController = nioControllerProvider.get()
            mDisplayValues = displayValuesProvider.get()
            mKeyguardClockPositionManager = clockPositionManagerProvider.get()
            weatherManager = weatherManagerProvider.get()
            dozeTransitionManager = dozeTransitionManagerProvider.get()
            profileTransitionManager = profileTransitionManagerProvider.get()
            analytics = analyticsProvider.get()
            aodRunestoneManager = runestoneManagerProvider.get()
            // Captures the PowerManager instance at build time. Later reads of powerManager fetch
            // it from the context again.
            mPowerManager = powerManager
        }
    }
}
